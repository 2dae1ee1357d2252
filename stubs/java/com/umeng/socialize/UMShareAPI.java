// Stand-in for Umeng share's UMShareAPI (com.umeng.socialize): no QQ or WeChat here, so every platform reports itself unavailable.
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashMap;
import java.util.Map;

/**
 * getPlatformInfo answers, on the main thread, onStart and then onError with the platform
 * unavailable. Only the test hooks below (off by default) make a sign-in or a share complete.
 */
public class UMShareAPI {

    private static UMShareAPI instance;
    private static Map<String, String> testUserInfo;
    private static boolean testShareSucceeds;

    public static UMShareAPI get(Context context) {
        if (instance == null) {
            instance = new UMShareAPI();
        }
        return instance;
    }

    /**
     * Test hook, off (null) by default: while set, getPlatformInfo completes with a copy of this
     * user info (keys as the SDK gives them, e.g. "openid", "name", "iconurl", "gender").
     * A test sets it back to null when done.
     */
    public static void setTestUserInfo(Map<String, String> userInfo) {
        testUserInfo = userInfo;
    }

    /**
     * Test hook, off (false) by default: while true, ShareAction.share() reports the share done
     * (onResult). A test sets it back to false when done.
     */
    public static void setTestShareSucceeds(boolean succeeds) {
        testShareSucceeds = succeeds;
    }

    static boolean isTestShareSucceeds() {
        return testShareSucceeds;
    }

    /** Sign-in settings take no effect here. */
    public void setShareConfig(UMShareConfig config) {
    }

    /**
     * Umeng's class also has doOauthVerify, deleteOauth and isInstall; none exist here.
     */
    public void getPlatformInfo(Activity activity, final SHARE_MEDIA platform, final UMAuthListener listener) {
        final Map<String, String> userInfo = testUserInfo != null ? new HashMap<>(testUserInfo) : null;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onStart(platform);
                if (userInfo != null) {
                    listener.onComplete(platform, UMAuthListener.ACTION_GET_PROFILE, userInfo);
                } else {
                    listener.onError(platform, UMAuthListener.ACTION_GET_PROFILE, unavailable(platform));
                }
            }
        });
    }

    /** No platform screen is ever opened here, so there is no result to take. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    static Throwable unavailable(SHARE_MEDIA platform) {
        return new IllegalStateException(platform + " is not available");
    }
}
