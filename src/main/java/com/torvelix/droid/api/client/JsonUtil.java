/*
 * Parses JSON into a caller-given Type through one Gson instance shared by both overloads.
 */
package com.torvelix.droid.api.client;

import com.google.gson.Gson;
import com.google.gson.JsonIOException;
import com.google.gson.JsonSyntaxException;
import com.google.gson.stream.JsonReader;

import java.lang.reflect.Type;

/**
 * @Description: 共用 Gson 实例的解析工具
 */

public class JsonUtil {
    /**
     * The Gson is created when the JVM first initializes this holder, on the first getGson call,
     * and is reused afterwards.
     */
    private static class GsonHolder {
        private static Gson gson = new Gson();
    }

    private static Gson getGson(){
        return GsonHolder.gson;
    }

    /** 将 JSON 字符串交给 Gson 解析为指定类型。
     **/
    public static <T> T fromJson(String json, Type classOfT) {
        return getGson().fromJson(json, classOfT);
    }
    /**  直接传入JsonReader对象，交给 Gson 解析为指定类型。 **/
    public static <T> T fromJson(JsonReader json, Type classOfT) throws JsonIOException, JsonSyntaxException {
        return getGson().fromJson(json, classOfT);
    }
}
