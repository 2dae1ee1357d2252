/*
 * Mutable bean for one picture cell. Every field has a setter, so callers can build entries
 * locally, such as the add button, as well as receive them from the server.
 */
package com.torvelix.droid.model.entity;

/**
 * 图片：服务器返回的 id 与地址；isAdd 非空表示添加按钮
 */
public class PicEntity {
    private String id;
    private String img;
    private String isAdd;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getIsAdd() {
        return isAdd;
    }

    public void setIsAdd(String isAdd) {
        this.isAdd = isAdd;
    }
}
