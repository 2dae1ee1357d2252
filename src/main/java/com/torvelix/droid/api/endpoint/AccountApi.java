/*
 * Maps account operations to fixed server paths: each method forwards the caller's parameters,
 * callback and tag to ApiClient, and the callback's type fixes the expected BaseResponse payload.
 * Only quit always sends auth headers and getPhoneCode lets the caller choose; every other method
 * sends guest headers.
 */
package com.torvelix.droid.api.endpoint;

import com.torvelix.droid.api.BaseResponse;
import com.torvelix.droid.api.callback.ApiCallback;
import com.torvelix.droid.api.client.ApiClient;
import com.torvelix.droid.model.entity.InitEntity;
import com.torvelix.droid.model.entity.UserEntity;

import java.util.Map;

public class AccountApi {

    public static void getPlatformSwitch(ApiCallback<BaseResponse<InitEntity>> callback, String tag) {
        // Uses the bodyless post, so the request carries only headers and, when logged in, the
        // session query parameter.
        ApiClient.post("api/common/platform_switch", callback, tag, false);
    }

    /**
     * 获取短信
     *
     * @param parameter Map<k,v>
     * @param callback
     */
    public static void getPhoneCode(Map<String, String> parameter, ApiCallback<BaseResponse<Void>> callback, String tag, boolean isAuth) {
        // isAuth picks either auth headers signed with the current token or guest headers with an
        // empty token.
        ApiClient.postJson("api/message/get_phone_code", parameter, callback, tag, isAuth);
    }

    /**
     * 用户名登录
     */
    public static void usernameLogin(Map<String, String> parameter, ApiCallback<BaseResponse<UserEntity>> callback, String tag) {
        ApiClient.postJson("api/common/username_login", parameter, callback, tag, false);
    }

    /**
     * 用户名注册
     */
    public static void usernameRegister(Map<String, String> parameter, ApiCallback<BaseResponse<UserEntity>> callback, String tag) {
        ApiClient.postJson("api/common/username_register", parameter, callback, tag, false);
    }

    /**
     * 忘记密码
     */
    public static void fixPassword(Map<String, String> parameter, ApiCallback<BaseResponse<Void>> callback, String tag) {
        ApiClient.postJson("api/common/fix_pass", parameter, callback, tag, false);
    }

    public static void tokenLogin(Map<String, String> parameter, ApiCallback<BaseResponse<UserEntity>> callback, String tag) {
        ApiClient.postJson("api/common/token_login", parameter, callback, tag, false);
    }

    public static void thirdLogin(Map<String, String> parameter, ApiCallback<BaseResponse<UserEntity>> callback, String tag) {
        ApiClient.postJson("api/common/third_login", parameter, callback, tag, false);
    }

    public static void quit(Map<String, String> parameter, ApiCallback<BaseResponse<Void>> callback, String tag) {
        // Uses auth headers, so the tokenid header and the signature carry the current account's
        // token.
        ApiClient.postJson("api/common/quit", parameter, callback, tag, true);
    }

}
