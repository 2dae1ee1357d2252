package com.torvelix.droid.contract;

/**
 * 功能：服务器检查
 */
public interface CheckView {
    void onCheckSuccess();
    void onCheckError();
}
