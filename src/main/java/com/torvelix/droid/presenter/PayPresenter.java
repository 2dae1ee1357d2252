/*
 * Starts an Alipay payment from a signed order string and reports the result to a PayView along
 * with a toast. pay2 records the payment type and, for type "1", passes the entity to
 * launchAlipay. launchAlipay calls the SDK's blocking PayTask.pay on a new thread. That thread
 * posts the raw result string to handler, which runs on the thread that built this presenter.
 * There the string is parsed with PayResult, and its status decides the toast and the view
 * callback.
 */
package com.torvelix.droid.presenter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.alipay.sdk.app.PayTask;
import com.torvelix.droid.model.entity.PayEntity;
import com.torvelix.droid.contract.PayView;
import com.torvelix.droid.util.PayResult;
import com.torvelix.droid.util.toast.ToastUtil;
import com.torvelix.droid.R;

public class PayPresenter extends BasePresenter {
    private Activity activity;
    private PayView view;
    /**
     * This must be set before launchAlipay runs, which pay2 does before it calls it.
     */
    private String payType;

    public PayPresenter(Activity activity,PayView view){
        this.activity = activity;
        this.view = view;
    }

    public void pay2(final PayEntity entity, String type){
        payType = type;
        if (type.equals("1")){
            launchAlipay(entity);
        }
    }

    public void launchAlipay(PayEntity entity){
        if(payType.equals("2")){

        }else if(payType.equals("1")){
            final String sign = entity.getSign();
            Runnable payRunnable = new Runnable() {

                @Override
                public void run() {
                    PayTask alipay = new PayTask(activity);
                    // pay blocks until the SDK returns its result string, which is why this runs
                    // off the thread that owns handler.
                    String result = alipay.pay(sign, true);
                    Message msg = new Message();
                    // handleMessage acts only when what is 1 and ignores every other value.
                    msg.what = 1;
                    msg.obj = result;
                    handler.sendMessage(msg);
                }
            };

            // 必须异步调用
            Thread payThread = new Thread(payRunnable);
            payThread.start();
        }
    }


    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1: {
                    PayResult payResult = new PayResult((String) msg.obj);
                    // 同步返回需要验证的信息
                    payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    // Only status "9000" counts as success. Every other status, including ones not
                    // listed here, ends in onPayFailed with its own toast. On success the view is
                    // called before the toast; on failure the toast comes first.
                    if (TextUtils.equals(resultStatus, "9000")) {
                        view.onPaySuccess();
                        ToastUtil.show(activity.getResources().getString(R.string.pay_success));
                    } else {
                        if (TextUtils.equals(resultStatus, "8000")) {
                            ToastUtil.show(activity.getResources().getString(R.string.pay_in));
                            view.onPayFailed();
                        }else if (TextUtils.equals(resultStatus, "4000")) {
                            ToastUtil.show(activity.getResources().getString(R.string.pay_fial));
                            view.onPayFailed();
                        }else if (TextUtils.equals(resultStatus, "6001")) {
                            ToastUtil.show(activity.getResources().getString(R.string.pay_cancel_fial));
                            view.onPayFailed();
                        }else if (TextUtils.equals(resultStatus, "6002")) {
                            ToastUtil.show(activity.getResources().getString(R.string.pay_network_fial));
                            view.onPayFailed();
                        }else if (TextUtils.equals(resultStatus, "6004")) {
                            ToastUtil.show(activity.getResources().getString(R.string.pay_handle_fial));
                            view.onPayFailed();
                        }else{
                            ToastUtil.show(activity.getResources().getString(R.string.pay_other_fial));
                            view.onPayFailed();
                        }
                    }
                    break;
                }
                default:
                    break;
            }
        }
    };

}
