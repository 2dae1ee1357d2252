/*
 * Turns OkGo callbacks into business outcomes: a parsed BaseResponse with code 0 goes to
 * onBusinessSuccess, any other code becomes an ApiException, and transport errors join the same
 * handleFailure path. Subclasses implement only onBusinessSuccess and may override handleFailure.
 */
package com.torvelix.droid.api.callback;

import com.torvelix.droid.api.BaseResponse;
import com.torvelix.droid.api.exception.ApiException;
import com.torvelix.droid.model.AccountModel;
import com.torvelix.droid.model.UserModel;
import com.torvelix.droid.util.toast.ToastUtil;

import okhttp3.Call;
import okhttp3.Response;

/**
 * @Description: 业务回调处理类
 */

public abstract class ApiCallback<T> extends Callback<T> {
    @Override
    public void onSuccess(T result, Call call, Response response) {
        // A result that is not a BaseResponse reaches neither onBusinessSuccess nor handleFailure.
        if (result instanceof BaseResponse) {
            BaseResponse baseResponse = (BaseResponse) result;
            if (baseResponse.code == 0) {
                onBusinessSuccess(result);
            } else {
                handleFailure(response, new ApiException(baseResponse.code, baseResponse.msg));
            }
        }
    }

    @Override
    public void onError(Call call, Response response, Exception e) {
        super.onError(call, response, e);
        handleFailure(response, e);
    }

    public abstract void onBusinessSuccess(T t);

    // 错误码 -2 时清除登录信息，其余情况提示错误信息
    public void handleFailure(Response response, Exception e) {
        if (e instanceof ApiException) {
            // Code -2 clears both the cached user and account data and shows no toast, while other
            // server codes show the server's message.
            if (((ApiException) e).getCode() == -2) {
                UserModel.getInstance().clearCache();
                AccountModel.getInstance().clearCache();
            } else {
                ToastUtil.show(((ApiException) e).getMsg());
            }
        } else {
            ToastUtil.show("网络错误");
        }
    }
}
