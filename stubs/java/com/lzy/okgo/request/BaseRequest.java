// Stand-in for OkGo 2.x BaseRequest (com.lzy.okgo.request): one request, sent with OkHttp's enqueue.
package com.lzy.okgo.request;

import android.os.Handler;
import android.os.Looper;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.AbsCallback;
import com.lzy.okgo.model.HttpHeaders;

import java.io.IOException;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;

/**
 * The common headers and the retry count are copied from OkGo when the request is created, so a
 * later change to them does not reach a request already made. A failed call (IOException) is
 * tried again up to the retry count. A request that cannot be built reaches onError with a null
 * call.
 */
@SuppressWarnings("unchecked")
public abstract class BaseRequest<R extends BaseRequest> {

    /** The calls made and not yet answered on the main thread, for cancelTag. */
    private static final Set<Call> CALLS = Collections.synchronizedSet(new HashSet<Call>());

    protected final String url;
    protected Object tag;
    protected final HttpHeaders headers = new HttpHeaders();
    private final int retryCount;

    /**
     * OkGo also copies the common params and sets a cache mode here; neither exists in this class.
     */
    protected BaseRequest(String url) {
        this.url = url;
        headers.put(OkGo.getInstance().getCommonHeaders());
        retryCount = OkGo.getInstance().getRetryCount();
    }

    public R tag(Object tag) {
        this.tag = tag;
        return (R) this;
    }

    /** The OkHttp request: the method and body are the subclass's. */
    protected abstract Request generateRequest(Request.Builder builder);

    /**
     * Only this asynchronous form; OkGo also has a blocking execute() that returns the Response.
     */
    public <T> void execute(final AbsCallback<T> callback) {
        Request request;
        try {
            Request.Builder builder = new Request.Builder().url(url).tag(tag);
            for (String name : headers.getNames()) {
                builder.header(name, headers.get(name));
            }
            request = generateRequest(builder);
        } catch (IllegalArgumentException e) {
            // a URL that is no http(s) URL, or a header value OkHttp refuses
            deliverError(callback, null, null, e);
            return;
        }
        Call call = OkGo.getInstance().getOkHttpClient().newCall(request);
        CALLS.add(call);
        call.enqueue(new Callback() {
            private int retried;

            @Override
            public void onFailure(Call call, IOException e) {
                // Any IOException is retried here; OkGo 2.x retries only after a socket timeout.
                if (retried < retryCount && !call.isCanceled()) {
                    retried++;
                    CALLS.remove(call);
                    Call next = call.clone();
                    CALLS.add(next);
                    next.enqueue(this);
                    return;
                }
                deliverError(callback, call, null, e);
            }

            @Override
            public void onResponse(Call call, Response response) {
                // Every non-2xx status is an error here; OkGo 2.x fails only 404 and 5xx and
                // converts other codes.
                if (!response.isSuccessful()) {
                    response.close();
                    deliverError(callback, call, response, new IllegalStateException("HTTP " + response.code() + " " + response.message()));
                    return;
                }
                T result;
                try {
                    result = callback.convertSuccess(response);
                } catch (Exception e) {
                    deliverError(callback, call, response, e);
                    return;
                } finally {
                    response.close();
                }
                deliverSuccess(callback, result, call, response);
            }
        });
    }

    /** Cancels the calls made with this tag, also those whose answer waits for the main thread: no callback then runs. */
    public static void cancelTag(Object tag) {
        synchronized (CALLS) {
            for (Call call : CALLS) {
                if (tag.equals(call.request().tag())) {
                    call.cancel();
                }
            }
        }
    }

    /** False for a cancelled call: its callback is not run. */
    private static boolean finish(Call call) {
        CALLS.remove(call);
        return call == null || !call.isCanceled();
    }

    private static <T> void deliverSuccess(final AbsCallback<T> callback, final T result, final Call call, final Response response) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (!finish(call)) {
                    return;
                }
                callback.onSuccess(result, call, response);
                callback.onAfter(result, null);
            }
        });
    }

    private static <T> void deliverError(final AbsCallback<T> callback, final Call call, final Response response, final Exception e) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (!finish(call)) {
                    return;
                }
                callback.onError(call, response, e);
                callback.onAfter(null, e);
            }
        });
    }
}
