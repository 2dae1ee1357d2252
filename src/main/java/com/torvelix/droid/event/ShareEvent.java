package com.torvelix.droid.event;

/**
 * 分享方式
 */
public class ShareEvent {
    private String type;

    public ShareEvent(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }
}
