// Stand-in for Umeng share's UMShareConfig (com.umeng.socialize): sign-in settings, kept but without effect here.
package com.umeng.socialize;

public class UMShareConfig {

    private boolean needAuthOnGetUserInfo;

    public void isNeedAuthOnGetUserInfo(boolean need) {
        needAuthOnGetUserInfo = need;
    }
}
