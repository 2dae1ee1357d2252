// Stand-in for OkGo 2.x AbsCallback (com.lzy.okgo.callback): turns the response into T and hears the outcome on the main thread.
package com.lzy.okgo.callback;

import okhttp3.Call;
import okhttp3.Response;

/**
 * convertSuccess runs on OkHttp's worker thread for a 2xx response; then onSuccess, or onError
 * (failure, non-2xx status, or a conversion that threw), and last onAfter run on the main thread.
 */
public abstract class AbsCallback<T> {

    /**
     * OkGo's class also has onBefore, onCacheSuccess and progress callbacks; none exist here.
     */
    public abstract T convertSuccess(Response response) throws Exception;

    public abstract void onSuccess(T t, Call call, Response response);

    /** response is null when no response came. */
    public void onError(Call call, Response response, Exception e) {
    }

    /** t is null after an error, e is null after success. */
    public void onAfter(T t, Exception e) {
    }
}
