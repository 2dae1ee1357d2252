package com.torvelix.droid.event;

/**
 * 刷新个人信息
 */
public class ProfileRefreshEvent {
    private String type;

    public ProfileRefreshEvent(String type) {
        this.type = type;
    }
}
