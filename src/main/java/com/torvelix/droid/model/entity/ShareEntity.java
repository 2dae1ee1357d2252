/*
 * Serializable share setting that holds only an image value.
 */
package com.torvelix.droid.model.entity;

import java.io.Serializable;

/**
 * 分享配置
 */
public class ShareEntity implements Serializable {
    private String image;

    public String getImage() {
        return image;
    }
}
