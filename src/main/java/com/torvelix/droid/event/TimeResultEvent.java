package com.torvelix.droid.event;

/**
 * 选定的预约时间（秒）
 */
public class TimeResultEvent {
    private String time;

    public TimeResultEvent(String time) {
        this.time = time;
    }
}
