package com.torvelix.droid.model.entity;

/**
 * 启动配置
 */
public class InitEntity {
    private String agreement;
    private ShareEntity share;

    public String getAgreement() {
        return agreement;
    }

    public ShareEntity getShare() {
        return share;
    }
}
