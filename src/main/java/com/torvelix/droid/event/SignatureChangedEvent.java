package com.torvelix.droid.event;

/**
 * 签名已修改
 */
public class SignatureChangedEvent {
    private String type;

    public SignatureChangedEvent(String type) {
        this.type = type;
    }
}
