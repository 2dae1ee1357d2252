package com.torvelix.droid.event;

/**
 * 入驻资料选项：type "xl" 学历、"id" 证件类型
 */
public class EnterSelectEvent {
    private String type;
    private String value;

    public EnterSelectEvent(String type, String value) {
        this.type = type;
        this.value = value;
    }

    public String getType() {
        return type;
    }

    public String getValue() {
        return value;
    }
}
