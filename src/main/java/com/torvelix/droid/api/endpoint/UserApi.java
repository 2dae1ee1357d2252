/*
 * Account, profile, upload, favourites and counsel-history calls, each a single static ApiClient
 * request like those in JieyouApi. Unlike that class, most methods here fix the boolean flag to
 * true instead of accepting it. getAboutUs fixes the flag to false, and only the two upload
 * methods and submitFeedback let the caller choose. Paths fall under api/ for common services and
 * jieyou/user for the user's own data.
 */
package com.torvelix.droid.api.endpoint;

import com.torvelix.droid.api.BaseResponse;
import com.torvelix.droid.api.callback.ApiCallback;
import com.torvelix.droid.api.client.ApiClient;
import com.torvelix.droid.model.entity.AboutEntity;
import com.torvelix.droid.model.entity.ArticlesEntity;
import com.torvelix.droid.model.entity.ConsultantEntity;
import com.torvelix.droid.model.entity.PicEntity;
import com.torvelix.droid.model.entity.RYToken;
import com.torvelix.droid.model.entity.UserEntity;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UserApi {

    /**
     * getAboutUs, bindPhone and bindPlatform take the tag as a String, while the other methods
     * accept any Object. Code that holds its tag as an Object will not compile against these three
     * without a cast.
     */
    public static void getAboutUs(ApiCallback<BaseResponse<AboutEntity>> callback, String tag) {
        ApiClient.post("api/common/about_us", callback, tag, false);
    }

    /**
     * Binding a phone or a platform forwards the caller's map unchanged. The keys it must contain
     * are not set here.
     */
    public static void bindPhone(Map<String, String> params,
            ApiCallback<BaseResponse<Void>> callback, String tag) {
        ApiClient.postJson("api/common/bind_phone", params, callback, tag, true);
    }

    public static void bindPlatform(Map<String, String> params,
            ApiCallback<BaseResponse<Void>> callback, String tag) {
        ApiClient.postJson("api/common/bind_platform", params, callback, tag, true);
    }

    public static void getUser(ApiCallback<BaseResponse<UserEntity>> callback, Object tag) {
        ApiClient.post("jieyou/user/get_user", callback, tag, true);
    }

    /**
     * Mirrors getUser but posts a caller-built map and declares Void, so the updated profile must
     * be fetched again with getUser.
     */
    public static void setUser(Map<String, String> params,
            ApiCallback<BaseResponse<Void>> callback, Object tag) {
        ApiClient.postJson("jieyou/user/set_user", params, callback, tag, true);
    }

    /**
     * Avatar and general uploads both return a list of PicEntity and differ only in path. An empty
     * file list passes through unchecked.
     */
    public static void uploadAvatar(List<File> files,
            ApiCallback<BaseResponse<List<PicEntity>>> callback, Object tag, boolean needToken) {
        ApiClient.postFiles("jieyou/user/up_avatar", files, callback, tag, needToken);
    }

    public static void uploadFiles(List<File> files,
            ApiCallback<BaseResponse<List<PicEntity>>> callback, Object tag, boolean needToken) {
        ApiClient.postFiles("api/upload/up", files, callback, tag, needToken);
    }

    public static void submitFeedback(Map<String, String> params,
            ApiCallback<BaseResponse<Void>> callback, Object tag, boolean needToken) {
        ApiClient.postJson("api/common/feedback", params, callback, tag, needToken);
    }

    /**
     * Shares its path and keys with getCollectedConsultants. The type value decides which kind of
     * collection the server returns, so it must match this method's ArticlesEntity list.
     */
    public static void getCollectedArticles(String type, String page,
            ApiCallback<BaseResponse<List<ArticlesEntity>>> callback, Object tag) {
        Map<String, String> params = new HashMap<>();
        params.put("type", type);
        params.put("page", page);
        ApiClient.postJson("jieyou/user/get_collect", params, callback, tag, true);
    }

    public static void getCollectedConsultants(String type, String page,
            ApiCallback<BaseResponse<List<ConsultantEntity>>> callback, Object tag) {
        Map<String, String> params = new HashMap<>();
        params.put("type", type);
        params.put("page", page);
        ApiClient.postJson("jieyou/user/get_collect", params, callback, tag, true);
    }

    /**
     * Takes the same type key as the collected-list calls, alongside art_id, so an item is removed
     * by its id within one kind of collection.
     */
    public static void deleteCollect(String artId, String type,
            ApiCallback<BaseResponse<Void>> callback, Object tag) {
        Map<String, String> params = new HashMap<>();
        params.put("art_id", artId);
        params.put("type", type);
        ApiClient.postJson("jieyou/user/del_collect", params, callback, tag, true);
    }

    public static void getCounsels(String page,
            ApiCallback<BaseResponse<List<ArticlesEntity>>> callback, Object tag) {
        Map<String, String> params = new HashMap<>();
        params.put("page", page);
        ApiClient.postJson("jieyou/user/get_counsel", params, callback, tag, true);
    }

    /**
     * Same single page key as getCounsels, but on the answer path. deleteCounselAnswer for this
     * list lives in JieyouApi.
     */
    public static void getCounselAnswers(String page,
            ApiCallback<BaseResponse<List<ArticlesEntity>>> callback, Object tag) {
        Map<String, String> params = new HashMap<>();
        params.put("page", page);
        ApiClient.postJson("jieyou/user/get_counsel_answer", params, callback, tag, true);
    }

    public static void deleteCounsel(String artId,
            ApiCallback<BaseResponse<Void>> callback, Object tag) {
        Map<String, String> params = new HashMap<>();
        params.put("art_id", artId);
        ApiClient.postJson("jieyou/user/del_counsel", params, callback, tag, true);
    }

    /**
     * Sends no parameters and fixes the flag to true, returning an RYToken.
     */
    public static void getRongToken(ApiCallback<BaseResponse<RYToken>> callback, Object tag) {
        ApiClient.post("jieyou/user/get_rong_token", callback, tag, true);
    }
}
