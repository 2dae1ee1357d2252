/*
 * Callbacks the login presenter fires after an account request succeeds or fails.
 */
package com.torvelix.droid.contract;

/**
 * 功能：登录等相关界面
 */
public interface LoginView {
    void onLoginSuccess();
    void onLoginError();
}
