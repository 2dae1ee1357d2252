/*
 * Keeps the uToken, horoscope, xy and a ShareEntity in one process-wide object that CacheStore
 * persists under its own TAG, separate from AccountModel's key. getInstance returns the cached
 * object, creating and storing an empty one on first use. The login flows read its uToken and send
 * it as um_token. Setter changes stay in memory until writeToCache is called; reset and clearCache
 * both blank the fields and store the result.
 */
package com.torvelix.droid.model;

import com.torvelix.droid.model.entity.ShareEntity;
import com.torvelix.droid.util.helper.CacheStore;

import java.io.Serializable;

/**
 * 功能：友盟相关参数保存类
 */
public class UMModel implements Serializable, Cloneable {
    private String uToken;
    private String horoscope;
    private String xy;
    private ShareEntity share;

    public static final String TAG = "account_mm";

    private static UMModel instance;

    public static UMModel getInstance() {
        if (instance == null) {
            synchronized (UMModel.class) {
                Object model = CacheStore.get(TAG);
                if (null == model) {
                    model = new UMModel();
                    CacheStore.put(TAG, model);
                }
                instance = (UMModel) model;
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

    private void clearData() {
        this.uToken = "";
        this.horoscope = "";
        this.xy = "";
        // share becomes null rather than empty, so getShare callers must handle null after a reset
        // as well as before the first setShare.
        this.share = null;
    }

    public String getuToken() {
        return uToken;
    }

    public void setuToken(String uToken) {
        this.uToken = uToken;
    }

    public String getHoroscope() {
        return horoscope;
    }

    public void setHoroscope(String horoscope) {
        this.horoscope = horoscope;
    }

    public String getXy() {
        return xy;
    }

    public void setXy(String xy) {
        this.xy = xy;
    }

    public ShareEntity getShare() {
        return share;
    }

    public void setShare(ShareEntity share) {
        this.share = share;
    }
}
