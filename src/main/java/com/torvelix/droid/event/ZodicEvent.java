package com.torvelix.droid.event;

/**
 * 选中的星座
 */
public class ZodicEvent {
    private String zodiac;

    public ZodicEvent(String zodiac) {
        this.zodiac = zodiac;
    }

    public String getZodiac() {
        return zodiac;
    }
}
