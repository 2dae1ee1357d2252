/*
 * PayPresenter.pay2 is driven with a bare Activity and a PayView that records each outcome in
 * order. PayTask.setTestPaid chooses whether the payment reports success or cancel. A third result
 * string is then sent straight to the presenter's private handler. Every outcome is checked
 * together with the toast it shows, and the paid switch is reset after the test.
 */
package com.torvelix.droid.module.main;

import android.app.Activity;
import android.os.Handler;

import com.alipay.sdk.app.PayTask;
import com.google.gson.Gson;
import com.torvelix.droid.AppTest;
import com.torvelix.droid.contract.PayView;
import com.torvelix.droid.model.entity.PayEntity;
import com.torvelix.droid.presenter.PayPresenter;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;

/**
 * PayPresenter with Alipay's stand-in: the result status decides success, cancel or another failure.
 */
public class PayTest extends AppTest {

    /**
     * Outcomes in call order. Each payAndWait adds exactly one, so the test can index them 0, 1
     * and 2.
     */
    private final List<String> outcomes = new ArrayList<>();

    @After
    public void unpaid() {
        // The paid switch is static, so it is reset for later tests.
        PayTask.setTestPaid(false);
    }

    private PayPresenter presenter() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        return new PayPresenter(activity, new PayView() {
            @Override
            public void onPaySuccess() {
                outcomes.add("paid");
            }

            @Override
            public void onPayFailed() {
                outcomes.add("failed");
            }
        });
    }

    private void payAndWait(PayPresenter presenter) {
        int before = outcomes.size();
        // A PayEntity parsed from JSON with only a sign is enough for pay2 to start a payment.
        presenter.pay2(new Gson().fromJson("{\"sign\":\"app_id=1&sign=abc\"}", PayEntity.class), "1");
        // The result arrives asynchronously, so the wait is for a count beyond the one seen before
        // the call.
        waitFor("the pay result", () -> outcomes.size() > before);
    }

    @Test
    public void resultStatusDecidesTheOutcome() throws Exception {
        PayPresenter presenter = presenter();
        payAndWait(presenter);
        // While unpaid, the result is a cancel: onPayFailed and the cancel toast.
        assertEquals("failed", outcomes.get(0));
        assertEquals("支付已取消", ShadowToast.getTextOfLatestToast());

        PayTask.setTestPaid(true);
        payAndWait(presenter);
        assertEquals("paid", outcomes.get(1));
        assertEquals("支付成功", ShadowToast.getTextOfLatestToast());

        // another status, as Alipay gives it, reaches the presenter's own result handler
        Field field = PayPresenter.class.getDeclaredField("handler");
        field.setAccessible(true);
        Handler handler = (Handler) field.get(presenter);
        // A status other than the paid and cancelled ones above must end in onPayFailed with the
        // general failure toast.
        handler.obtainMessage(1, "resultStatus={4000};result={};memo={系统繁忙}").sendToTarget();
        waitFor("the pay result", () -> outcomes.size() > 2);
        assertEquals("failed", outcomes.get(2));
        assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
    }
}
