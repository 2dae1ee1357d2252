package com.torvelix.droid.event;

/**
 * 选中的预约时间（秒）
 */
public class AppointmentTimeEvent {
    private String time;

    public AppointmentTimeEvent(String time) {
        this.time = time;
    }

    public String getTime() {
        return time;
    }
}
