package com.torvelix.droid.api.callback;

import com.lzy.okgo.callback.AbsCallback;
import com.torvelix.droid.api.client.JsonUtil;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import okhttp3.Response;

/**
 * 把返回的 JSON 解析为子类声明的类型
 */
public abstract class Callback<T> extends AbsCallback<T> {
    @Override
    public T convertSuccess(Response response) throws Exception {
        Type type = ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
        return JsonUtil.fromJson(response.body().string(), type);
    }
}
