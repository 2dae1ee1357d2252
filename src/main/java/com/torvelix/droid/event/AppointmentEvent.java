package com.torvelix.droid.event;

/**
 * 预约处理结果
 */
public class AppointmentEvent {
    private String type;

    public AppointmentEvent(String type) {
        this.type = type;
    }
}
