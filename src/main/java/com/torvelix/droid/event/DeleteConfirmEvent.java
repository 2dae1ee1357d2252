package com.torvelix.droid.event;

/**
 * 删除确认
 */
public class DeleteConfirmEvent {
    private String type;

    public DeleteConfirmEvent(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }
}
