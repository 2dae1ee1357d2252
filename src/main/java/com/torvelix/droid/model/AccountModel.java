/*
 * Holds the current login state as one process-wide object that CacheStore persists under TAG. On
 * first use, getInstance loads the stored object, or creates and stores an empty one, and then
 * keeps returning that same instance. Setters only change the in-memory object, so callers must
 * call writeToCache afterwards to persist their changes, as the login flow does after a successful
 * response. reset and clearCache behave the same way: both blank every field and write the blanked
 * object back.
 */
package com.torvelix.droid.model;

import com.torvelix.droid.util.helper.CacheStore;

import java.io.Serializable;

/**
 * 功能：用户登录等个人信息
 */
public class AccountModel implements Serializable, Cloneable {
    private int loginType;
    private String sessionId;
    private String token;
    private boolean isLogin = false;
    private String uToken;

    /**
     * getInstance looks the stored object up by this key, so changing it makes earlier saved state
     * unreachable and the next start begins empty.
     */
    public static final String TAG = "account_aurora";

    private static AccountModel instance;

    public static AccountModel getInstance() {
        if (instance == null) {
            synchronized (AccountModel.class) {
                Object model = CacheStore.get(TAG);
                if (null == model) {
                    model = new AccountModel();
                    CacheStore.put(TAG, model);
                }
                instance = (AccountModel) model;
            }
        }
        return instance;
    }

    public void writeToCache() {
        CacheStore.put(TAG, this);
    }

    public void reset() {
        clearData();
        CacheStore.put(TAG, this);
    }

    public void clearCache() {
        clearData();
        CacheStore.put(TAG, this);
    }

    /**
     * Strings become empty rather than null, but a freshly created instance keeps null strings
     * until this has run once, so getters can return either.
     */
    private void clearData() {
        this.loginType = 0;
        this.sessionId = "";
        this.token = "";
        this.isLogin = false;
        this.uToken = "";
    }

    public int getLoginType() {
        return loginType;
    }

    public void setLoginType(int loginType) {
        this.loginType = loginType;
    }

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getuToken() {
        return uToken;
    }

    public void setuToken(String uToken) {
        this.uToken = uToken;
    }

    public boolean isLogin() {
        return isLogin;
    }

    public void setLogin(boolean login) {
        isLogin = login;
    }
}
