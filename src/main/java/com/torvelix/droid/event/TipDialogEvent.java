package com.torvelix.droid.event;

/**
 * 提示框选择
 */
public class TipDialogEvent {
    private String type;

    public TipDialogEvent(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }
}
