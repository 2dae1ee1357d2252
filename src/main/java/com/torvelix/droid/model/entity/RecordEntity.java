/*
 * Read-only income or expense entry: a name, the amount and creation time kept as text, and an int
 * status.
 */
package com.torvelix.droid.model.entity;

/**
 * 收支记录
 */
public class RecordEntity {
    private String name;
    private String money;
    private String createTime;
    private int status;

    public String getName() {
        return name;
    }

    public String getMoney() {
        return money;
    }

    public String getCreateTime() {
        return createTime;
    }

    public int getStatus() {
        return status;
    }
}
