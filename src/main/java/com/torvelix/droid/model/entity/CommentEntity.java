package com.torvelix.droid.model.entity;

import java.util.List;

/**
 * 评论列表
 */
public class CommentEntity {
    private int count;
    private List<ReplyEntity> list;

    public int getCount() {
        return count;
    }

    public List<ReplyEntity> getList() {
        return list;
    }
}
