package com.torvelix.droid.event;

/**
 * 选中的性别
 */
public class SexChangedEvent {
    private String sex;

    public SexChangedEvent(String sex) {
        this.sex = sex;
    }

    public String getSex() {
        return sex;
    }
}
