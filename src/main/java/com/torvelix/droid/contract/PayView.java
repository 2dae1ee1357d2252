/*
 * Callbacks the payment presenter fires once a payment result has been classified.
 */
package com.torvelix.droid.contract;

/**
 * 功能：支付界面
 */
public interface PayView {
    void onPaySuccess();
    void onPayFailed();
}
