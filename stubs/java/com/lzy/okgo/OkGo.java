// Stand-in for OkGo 2.x (com.lzy.okgo): the entry point; hands every request on to OkHttp 3.
package com.lzy.okgo;

import android.app.Application;
import android.content.Context;

import com.lzy.okgo.cookie.store.CookieStore;
import com.lzy.okgo.model.HttpHeaders;
import com.lzy.okgo.request.BaseRequest;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okgo.request.PostRequest;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;

/**
 * Settings (timeouts in milliseconds, retry count, cookie store, common headers) live on the one
 * instance; the OkHttpClient is built from them on first use and again after a setting changes.
 */
public class OkGo {

    private static Application context;
    private static OkGo instance;

    /**
     * -1 keeps OkHttp's own 10 s default for that timeout; OkGo's own builder starts all three at
     * 60 s.
     */
    private long connectTimeout = -1;
    private long readTimeout = -1;
    private long writeTimeout = -1;
    private int retryCount;
    private CookieStore cookieStore;
    private final HttpHeaders commonHeaders = new HttpHeaders();
    private OkHttpClient client;

    public static void init(Application app) {
        context = app;
        instance = new OkGo();
    }

    public static Context getContext() {
        return context;
    }

    public static OkGo getInstance() {
        if (instance == null) {
            instance = new OkGo();
        }
        return instance;
    }

    /** Cancels every request made with this tag; their callbacks do not run. */
    public void cancelTag(Object tag) {
        BaseRequest.cancelTag(tag);
    }

    public static <T> GetRequest get(String url) {
        return new GetRequest(url);
    }

    public static <T> PostRequest post(String url) {
        return new PostRequest(url);
    }

    public OkGo setConnectTimeout(long millis) {
        connectTimeout = millis;
        client = null;
        return this;
    }

    public OkGo setReadTimeOut(long millis) {
        readTimeout = millis;
        client = null;
        return this;
    }

    public OkGo setWriteTimeOut(long millis) {
        writeTimeout = millis;
        client = null;
        return this;
    }

    public OkGo setRetryCount(int retryCount) {
        this.retryCount = retryCount;
        return this;
    }

    public int getRetryCount() {
        return retryCount;
    }

    public OkGo setCookieStore(CookieStore cookieStore) {
        this.cookieStore = cookieStore;
        client = null;
        return this;
    }

    /** Later values replace earlier ones of the same name. */
    public OkGo addCommonHeaders(HttpHeaders headers) {
        commonHeaders.put(headers);
        return this;
    }

    public HttpHeaders getCommonHeaders() {
        return commonHeaders;
    }

    public synchronized OkHttpClient getOkHttpClient() {
        if (client == null) {
            OkHttpClient.Builder builder = new OkHttpClient.Builder();
            if (connectTimeout >= 0) builder.connectTimeout(connectTimeout, TimeUnit.MILLISECONDS);
            if (readTimeout >= 0) builder.readTimeout(readTimeout, TimeUnit.MILLISECONDS);
            if (writeTimeout >= 0) builder.writeTimeout(writeTimeout, TimeUnit.MILLISECONDS);
            final CookieStore store = cookieStore;
            if (store != null) {
                builder.cookieJar(new CookieJar() {
                    @Override
                    public void saveFromResponse(HttpUrl url, List<Cookie> cookies) {
                        store.saveCookies(url, cookies);
                    }

                    @Override
                    public List<Cookie> loadForRequest(HttpUrl url) {
                        List<Cookie> cookies = store.loadCookies(url);
                        return cookies != null ? cookies : Collections.<Cookie>emptyList();
                    }
                });
            }
            client = builder.build();
        }
        return client;
    }
}
