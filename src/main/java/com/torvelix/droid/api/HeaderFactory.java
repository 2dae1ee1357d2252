/*
 * Builds the header set sent with each request: the package name as appcode, the platform, a token
 * and a signature over those values plus a salt, with the guest variant sending an empty token.
 */
package com.torvelix.droid.api;

import android.content.Context;

import com.lzy.okgo.model.HttpHeaders;
import com.torvelix.droid.AppContext;
import com.torvelix.droid.model.AccountModel;
import com.torvelix.droid.util.SignUtil;

/**
 * @Description: 请求头工厂
 */
public class HeaderFactory {
    // 未登录请求头，tokenid 为空
    public static HttpHeaders createGuestHeaders(Context context) {

        // The signed text is "appcode=<package>&platform=android" followed directly by the salt,
        // so any change to these values must match the check the server makes.
        String sign = SignUtil.sign("appcode=" + AppContext.getInstance().getPackageName() + "&platform="
                + "android" + "YOUR_SIGN_SALT");

        HttpHeaders headers = new HttpHeaders();
        headers.put("appcode", AppContext.getInstance().getPackageName());
        headers.put("platform", "android");
        headers.put("tokenid","");
        headers.put("app-sign", sign);


        return headers;
    }

    // 登录后请求头，携带当前账号的 token
    public static HttpHeaders createAuthHeaders(Context context) {

        // Here "&tokenid" and the current token are inserted before the salt, and the same token
        // goes into the tokenid header.
        String sign = SignUtil.sign("appcode=" + AppContext.getInstance().getPackageName() + "&platform="
                + "android" + "&tokenid" + AccountModel.getInstance().getToken() + "YOUR_SIGN_SALT");

        HttpHeaders headers = new HttpHeaders();
        headers.put("appcode", AppContext.getInstance().getPackageName());
        headers.put("platform", "android");
        headers.put("tokenid", AccountModel.getInstance().getToken());
        headers.put("app-sign",sign);

        return headers;
    }
}
