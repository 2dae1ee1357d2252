package com.torvelix.droid.event;

import com.torvelix.droid.model.entity.CEvent;

/**
 * 文章页评论操作：action "1" 删除、"2" 回复
 */
public class ArticleActionEvent {
    private String action;
    private CEvent event;

    public ArticleActionEvent(String action, CEvent event) {
        this.action = action;
        this.event = event;
    }

    public String getAction() {
        return action;
    }

    public CEvent getEvent() {
        return event;
    }
}
