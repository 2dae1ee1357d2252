package com.torvelix.droid.event;

/**
 * 提现完成
 */
public class CashEvent {
    private String type;

    public CashEvent(String type) {
        this.type = type;
    }
}
