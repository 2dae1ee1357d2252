/*
 * Sends POST requests through OkGo: each method picks guest or auth headers, registers them as
 * common headers on the shared OkGo instance rather than on the request alone, resolves the
 * relative path against the current base URL and hands the callback to OkGo. The caller's tag is
 * passed to OkGo with each request.
 */
package com.torvelix.droid.api.client;

import android.text.TextUtils;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpHeaders;
import com.torvelix.droid.AppContext;
import com.torvelix.droid.api.BaseUrlManager;
import com.torvelix.droid.api.HeaderFactory;
import com.torvelix.droid.api.callback.Callback;
import com.torvelix.droid.model.AccountModel;

import java.io.File;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * @Description: 发起请求
 */

public class ApiClient {

    public static void postJson(String url, Map<String, String> parameter, Callback callback, Object tag, boolean isAuth) {
        // Each map entry becomes a string field of one JSON object, which is sent as the request
        // body.
        JSONObject jsonObject = new JSONObject(parameter);

        OkGo.getInstance().addCommonHeaders(getHeaders(isAuth));
        OkGo.post(buildUrl(url))
                .tag(tag)
                .upJson(jsonObject)
                .execute(callback);
    }

    public static void post(String url, Callback callback, Object tag, boolean isAuth) {
        OkGo.getInstance().addCommonHeaders(getHeaders(isAuth));
        OkGo.post(buildUrl(url))
                .tag(tag)
                .execute(callback);
    }

    public static void postFiles(String url, List<File> files, Callback callback, Object tag, boolean isAuth) {
        OkGo.getInstance().addCommonHeaders(getHeaders(isAuth));
        // All files go under the single multipart field name "image[]".
        OkGo.post(buildUrl(url))
                .tag(tag)
                .addFileParams("image[]", files)
                .execute(callback);
    }

    private static HttpHeaders getHeaders(boolean isAuth) {
        return isAuth ? HeaderFactory.createAuthHeaders(AppContext.getInstance()) : HeaderFactory.createGuestHeaders(AppContext.getInstance());
    }

    private static String buildUrl(String url) {

        // url is relative; the base supplies the host and the trailing slash.
        String fullUrl = BaseUrlManager.getBaseUrl() + url;

        // The session id is added as a query parameter only when logged in and non-empty; for
        // example, base "h/" and path "api/common/quit" with session s give
        // "h/api/common/quit?session_id=s".
        if (AccountModel.getInstance().isLogin() && !TextUtils.isEmpty(AppContext.getInstance().getSessionId())) {
            fullUrl += "?session_id=" + AppContext.getInstance().getSessionId();
        }

        return fullUrl;
    }
}
