// Stand-in for Alipay's PayTask (com.alipay.sdk.app): no payment here; every payment answers unpaid (6001) unless a test says otherwise.
package com.alipay.sdk.app;

import android.app.Activity;

/**
 * pay() answers at once, in the SDK's result form resultStatus={..};result={..};memo={..}:
 * 6001 (not paid, the user left the payment) by default; 9000 (paid, the order info echoed as
 * the result) only while the test hook setTestPaid(true) is on.
 */
public class PayTask {

    private static volatile boolean testPaid;

    public PayTask(Activity activity) {
    }

    /** Test hook, off (false) by default: while true, pay() answers paid. A test sets it back to false when done. */
    public static void setTestPaid(boolean paid) {
        testPaid = paid;
    }

    public String pay(String orderInfo, boolean isShowPayLoading) {
        if (testPaid) {
            return "resultStatus={9000};result={" + orderInfo + "};memo={}";
        }
        return "resultStatus={6001};result={};memo={用户中途取消}";
    }
}
