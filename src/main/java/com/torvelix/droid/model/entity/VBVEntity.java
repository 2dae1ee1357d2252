/*
 * Read-only pair of a name and an amount, both kept as text.
 */
package com.torvelix.droid.model.entity;

/**
 * 已解决问题滚动条目
 */
public class VBVEntity {
    private String name;
    private String money;

    public String getName() {
        return name;
    }

    public String getMoney() {
        return money;
    }
}
