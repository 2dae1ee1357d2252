package com.torvelix.droid.event;

/**
 * 删除确认：type 与内容
 */
public class TimeDeleteEvent {
    private String type;
    private String content;

    public TimeDeleteEvent(String type, String content) {
        this.type = type;
        this.content = content;
    }

    public String getType() {
        return type;
    }

    /**
     * The content: for type "1" the time slot to delete.
     */
    public String getTime() {
        return content;
    }
}
