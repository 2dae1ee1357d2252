package com.torvelix.droid.event;

import com.torvelix.droid.model.entity.CEvent;

/**
 * 评论编辑完成
 */
public class CommentEditEvent {
    private String type;
    private CEvent event;

    public CommentEditEvent(String type, CEvent event) {
        this.type = type;
        this.event = event;
    }

    public String getType() {
        return type;
    }

    public CEvent getEvent() {
        return event;
    }
}
