// Stand-in for Umeng share's UMShareConfig (com.umeng.socialize): sign-in settings, without effect here.
package com.umeng.socialize;

public class UMShareConfig {

    public void isNeedAuthOnGetUserInfo(boolean need) {
    }
}
