package com.torvelix.droid.model.entity;

/**
 * 文章 / 测试 / 问答列表项
 */
public class ArticlesEntity {
    private String id;
    private String artId;
    private String commentId;
    private String title;
    private String author;
    private String avatar;
    private String classify;
    private String articleContent;
    private String content;
    private String comment;
    private String thumbnailRrl;
    private String publishTime;
    private String grabTime;
    private String watchNum;
    private String commentNum;
    private String collectNum;
    private String isUrgent;
    private String reward;

    public String getId() {
        return id;
    }

    public String getArtId() {
        return artId;
    }

    public String getCommentId() {
        return commentId;
    }

    public String getTitle() {
        return title;
    }

    public String getAuthor() {
        return author;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getClassify() {
        return classify;
    }

    public String getArticleContent() {
        return articleContent;
    }

    public String getContent() {
        return content;
    }

    public String getComment() {
        return comment;
    }

    public String getThumbnailRrl() {
        return thumbnailRrl;
    }

    public String getPublishTime() {
        return publishTime;
    }

    public String getGrabTime() {
        return grabTime;
    }

    public String getWatchNum() {
        return watchNum;
    }

    public String getCommentNum() {
        return commentNum;
    }

    public String getCollectNum() {
        return collectNum;
    }

    public String getIsUrgent() {
        return isUrgent;
    }

    public String getReward() {
        return reward;
    }
}
