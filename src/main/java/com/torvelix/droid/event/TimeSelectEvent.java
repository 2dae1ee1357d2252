package com.torvelix.droid.event;

/**
 * 点击的时间段（秒）
 */
public class TimeSelectEvent {
    private String time;

    public TimeSelectEvent(String time) {
        this.time = time;
    }

    public String getTime() {
        return time;
    }
}
