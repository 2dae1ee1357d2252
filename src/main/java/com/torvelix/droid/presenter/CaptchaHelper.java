/*
 * Loads a captcha image from the server into an ImageView and requests a phone verification code,
 * starting a countdown on the send button when the request succeeds. Both methods are static and
 * the class keeps no state of its own. When the code request fails, a fresh captcha is loaded into
 * the given image so that the user retries against a new one.
 */
package com.torvelix.droid.presenter;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.blankj.utilcode.util.EmptyUtils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.BitmapCallback;
import com.lzy.okgo.request.PostRequest;
import com.torvelix.droid.api.BaseResponse;
import com.torvelix.droid.api.callback.ApiCallback;
import com.torvelix.droid.api.endpoint.AccountApi;
import com.torvelix.droid.api.BaseUrlManager;
import com.torvelix.droid.util.LogUtil;
import com.torvelix.droid.widget.ButtonTimer;

import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 图形验证码辅助类
 */
public class CaptchaHelper extends BasePresenter {

    /**
     * 加载图形验证码
     */
    public static void loadCaptcha(final ImageView imageView) {
        // The request is a POST with no body parameters, and the response is decoded straight into
        // a Bitmap. It is tagged "code", and OkGo can cancel requests by tag.
        PostRequest request = OkGo.<Bitmap>post(BaseUrlManager.getBaseUrl() + "api/message/verify")

                .tag("code");
        request.execute(new BitmapCallback() {
            @Override
            public void onSuccess(Bitmap bitmap, Call call, Response response) {
                showBitmap(bitmap, call, response);
            }

            public void showBitmap(Bitmap bitmap, Call call, Response response) {
                imageView.setImageBitmap(bitmap);
            }
        });
    }

    /**
     * 发送验证码
     */
    public static void sendVerifyCode(Map<String, String> params, boolean needCaptcha, final ButtonTimer timer, final ImageView captchaImage) {
        AccountApi.getPhoneCode(params, new ApiCallback<BaseResponse<Void>>() {
            @Override
            public void onBusinessSuccess(BaseResponse<Void> response) {
                // Starts a 60-second countdown and disables the button while it runs, so the user
                // cannot ask for another code at once.
                timer.setTimes(60L);
                timer.startTimer();
                timer.setEnabled(false);
            }

            @Override
            public void handleFailure(Response httpResponse, Exception error) {
                super.handleFailure(httpResponse, error);
                LogUtil.debug("getPhone = onError="+error.getMessage());
                // The reload happens only when a captcha ImageView was passed in; EmptyUtils
                // treats null as empty, so callers without a captcha can pass null.
                if (EmptyUtils.isNotEmpty(captchaImage)) {
                    loadCaptcha(captchaImage);
                }
            }
        }, "code", needCaptcha);
    }
}
