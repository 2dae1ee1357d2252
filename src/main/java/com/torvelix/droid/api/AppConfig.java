/*
 * Holds app-wide settings as static members: a mutable session value, a signing key, fixed
 * third-party login identifiers and the download directory path.
 */
package com.torvelix.droid.api;

import android.os.Environment;

import java.io.File;

/**
 * 应用配置：第三方平台参数与下载目录
 */
public class AppConfig {

    public static String sessionValue = "";
    public static String signKey = "YOUR_SIGN_KEY";

    public static String getWechatAppId() {
        return "YOUR_WECHAT_APP_ID";
    }

    public static String getWechatAppSecret() {
        return "YOUR_WECHAT_APP_SECRET";
    }
    public static String getQqAppId() {
        return "YOUR_QQ_APP_ID";
    }

    public static String getQqAppKey() {
        return "YOUR_QQ_APP_KEY";
    }


    public static String getFolderName() {
        return "jieyou";
    }

    /**
     * Computed once when the class loads, as the external storage root plus jieyou/download/,
     * ending in a separator so file names can be appended directly.
     */
    public static final String downloadDir = Environment.getExternalStorageDirectory() + File.separator + getFolderName() + File.separator + "download" + File.separator;

}
