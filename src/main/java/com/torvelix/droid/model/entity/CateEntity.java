package com.torvelix.droid.model.entity;

/**
 * 文章分类
 */
public class CateEntity {
    private String name;

    public String getName() {
        return name;
    }
}
