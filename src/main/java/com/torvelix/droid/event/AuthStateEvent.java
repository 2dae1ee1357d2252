package com.torvelix.droid.event;

/**
 * 登录/认证状态变化
 */
public class AuthStateEvent {
    private String type;

    public AuthStateEvent(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }
}
