package com.torvelix.droid.model.entity;

/**
 * 预约结果
 */
public class AppointmentEntity {
    private String appointmentId;

    public String getAppointmentId() {
        return appointmentId;
    }
}
