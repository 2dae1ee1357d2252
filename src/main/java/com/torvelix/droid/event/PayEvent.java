package com.torvelix.droid.event;

/**
 * 支付结果：type "1" 成功
 */
public class PayEvent {
    private String type;

    public PayEvent(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }
}
