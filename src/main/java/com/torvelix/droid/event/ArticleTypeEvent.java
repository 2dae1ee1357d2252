package com.torvelix.droid.event;

/**
 * 选中的文章类型
 */
public class ArticleTypeEvent {
    private String type;

    public ArticleTypeEvent(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }
}
