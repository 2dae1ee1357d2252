/*
 * One day of booking slots: a title, its TimeEntity list and a mutable close flag, matching the
 * close flag each TimeEntity also carries.
 */
package com.torvelix.droid.model.entity;

import java.util.List;

/**
 * 某天的预约时间段
 */
public class WeekEntity {
    private String title;
    private List<TimeEntity> mTime;
    private boolean close;

    public String getTitle() {
        return title;
    }

    public List<TimeEntity> getmTime() {
        return mTime;
    }

    public boolean isClose() {
        return close;
    }

    public void setClose(boolean close) {
        this.close = close;
    }
}
