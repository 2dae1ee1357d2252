/*
 * Mutable menu entry pairing a title with an int resource id, read and written through the
 * getmResId and setmResId accessors.
 */
package com.torvelix.droid.model.entity;

/**
 * 个人中心菜单项
 */
public class ProfileEntity {
    private String title;
    private int mResId;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getmResId() {
        return mResId;
    }

    public void setmResId(int mResId) {
        this.mResId = mResId;
    }
}
