/*
 * Booking time slot. time and isOrder are read only, and close is the one field with a setter, so
 * it is the value callers change after parsing.
 */
package com.torvelix.droid.model.entity;

/**
 * 预约时间段；close 由所在日期带入
 */
public class TimeEntity {
    private String time;
    private int isOrder;
    private boolean close;

    public String getTime() {
        return time;
    }

    public int getIsOrder() {
        return isOrder;
    }

    public boolean isClose() {
        return close;
    }

    public void setClose(boolean close) {
        this.close = close;
    }
}
