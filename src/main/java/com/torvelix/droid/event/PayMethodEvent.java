package com.torvelix.droid.event;

/**
 * 选中的支付方式
 */
public class PayMethodEvent {
    private String type;

    public PayMethodEvent(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }
}
