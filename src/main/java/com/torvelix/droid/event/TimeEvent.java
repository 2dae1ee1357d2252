package com.torvelix.droid.event;

/**
 * 预约时间操作
 */
public class TimeEvent {
    private String type;
    private String time;

    public TimeEvent(String type, String time) {
        this.type = type;
        this.time = time;
    }

    public String getType() {
        return type;
    }

    public String getTime() {
        return time;
    }
}
