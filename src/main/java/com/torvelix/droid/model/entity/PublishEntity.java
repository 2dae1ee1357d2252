/*
 * Read-only details of one published post: its title, category and body, and its images.
 */
package com.torvelix.droid.model.entity;

import java.util.List;

/**
 * 我的发布详情
 */
public class PublishEntity {
    private String title;
    private String classify;
    private String articleContent;
    /**
     * Images come as two separate lists, addresses in imgList and ids in imgId. Each getter
     * returns the held list itself.
     */
    private List<String> imgList;
    private List<String> imgId;

    public String getTitle() {
        return title;
    }

    public String getClassify() {
        return classify;
    }

    public String getArticleContent() {
        return articleContent;
    }

    public List<String> getImgList() {
        return imgList;
    }

    public List<String> getImgId() {
        return imgId;
    }
}
