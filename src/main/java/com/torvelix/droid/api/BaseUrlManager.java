/*
 * Keeps a list of server base URLs in shared preferences as a Gson JSON array and caches the
 * chosen entry in a static field that request URLs are built from. saveBaseUrlList must run first,
 * since both readers parse the stored list; it also clears the cache so getBaseUrl falls back to
 * the first entry, while selectBaseUrl picks another entry by position.
 */
package com.torvelix.droid.api;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.torvelix.droid.AppContext;

import java.util.List;

/**
 * @Description: 获取Host
 */
public class BaseUrlManager {
    private static Context appContext = AppContext.getInstance();
    /**
     * Cached base URL with its trailing slash; null means none has been chosen since the last
     * saved list.
     */
    private static String currentBaseUrl;

    //从base_url_list中取对应index的base_url
    public static void selectBaseUrl(int index) {
        List<String> baseUrlList = new Gson().fromJson(
                appContext.getSharedPreferences("sp_base_url", Context.MODE_PRIVATE).getString("sp_base_url_list", ""),
                new TypeToken<List<String>>() {
                }.getType()
        );
        // index must lie within the saved list. Like getBaseUrl, a trailing slash is added.
        currentBaseUrl = baseUrlList.get(index) + "/";
    }

    //存入base_url_list
    public static void saveBaseUrlList(List<String> baseUrlList) {
        SharedPreferences sharedPreferences = appContext.getSharedPreferences("sp_base_url", Context.MODE_PRIVATE);
        String sp_base_url_list = new Gson().toJson(baseUrlList);
        sharedPreferences.edit().putString("sp_base_url_list", sp_base_url_list).apply();
        currentBaseUrl = null; // a new list: the next getBaseUrl takes its first entry
    }


    //获取当前base_url用来拼接网络请求，未选择时取列表第一个
    public static String getBaseUrl() {
        // The null check sits outside the lock, so the list is parsed only while no base is
        // cached; for example, a stored ["a","b"] gives "a/".
        if (null == currentBaseUrl) {
            synchronized (BaseUrlManager.class) {
                List<String> baseUrlList = new Gson().fromJson(
                        appContext.getSharedPreferences("sp_base_url", Context.MODE_PRIVATE).getString("sp_base_url_list", ""),
                        new TypeToken<List<String>>() {
                        }.getType()
                );
                currentBaseUrl = baseUrlList.get(0) + "/";
            }
        }
        return currentBaseUrl;
    }

}
