package com.torvelix.droid.model.entity;

import java.io.Serializable;

/**
 * 评论操作参数：type "1" 回复、"2" 评论；aId 文章，cId 评论，cIds 回复，uId 被回复用户，content 显示文字
 */
public class CEvent implements Serializable {
    private String type;
    private String aId;
    private String cId;
    private String cIds;
    private String uId;
    private String content;

    public CEvent(String type, String aId, String cId, String cIds, String uId, String content) {
        this.type = type;
        this.aId = aId;
        this.cId = cId;
        this.cIds = cIds;
        this.uId = uId;
        this.content = content;
    }

    public String getType() {
        return type;
    }

    public String getcId() {
        return cId;
    }

    public String getcIds() {
        return cIds;
    }

    public String getuId() {
        return uId;
    }

    public String getContent() {
        return content;
    }
}
