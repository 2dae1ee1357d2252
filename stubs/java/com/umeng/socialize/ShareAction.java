// Stand-in for Umeng share's ShareAction (com.umeng.socialize): a share that reports the platform unavailable.
package com.umeng.socialize;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMWeb;

/**
 * share() answers, on the main thread, onStart and then onError; onResult only while the test
 * hook UMShareAPI.setTestShareSucceeds(true) is on.
 */
public class ShareAction {

    private UMShareListener listener;
    private SHARE_MEDIA platform;

    public ShareAction(Activity activity) {
    }

    /** Nothing is sent anywhere, so the page is not kept. */
    public ShareAction withMedia(UMWeb web) {
        return this;
    }

    public ShareAction setCallback(UMShareListener listener) {
        this.listener = listener;
        return this;
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        this.platform = platform;
        return this;
    }

    public void share() {
        final UMShareListener l = listener;
        final SHARE_MEDIA p = platform;
        final boolean succeeds = UMShareAPI.isTestShareSucceeds();
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                l.onStart(p);
                if (succeeds) {
                    l.onResult(p);
                } else {
                    l.onError(p, UMShareAPI.unavailable(p));
                }
            }
        });
    }
}
