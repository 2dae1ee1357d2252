package com.torvelix.droid.event;

/**
 * 刷新列表
 */
public class RefreshEvent {
    private String type;

    public RefreshEvent(String type) {
        this.type = type;
    }
}
