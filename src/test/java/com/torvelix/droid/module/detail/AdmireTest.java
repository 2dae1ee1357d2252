/*
 * Drives the reward flow on an article's detail page end to end, using the ScreenTest helpers to
 * log in, open the article and walk through the reward fragment. Each test first registers a
 * payment app's package with the shadow package manager, then picks a pay method and an amount and
 * submits. Whether Alipay reports a payment is a static flag on PayTask that one test turns on, so
 * the @After hook sets it back to unpaid and later tests start from an unpaid Alipay.
 */
package com.torvelix.droid.module.detail;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.view.View;
import android.webkit.WebView;

import com.alipay.sdk.app.PayTask;
import com.torvelix.droid.R;
import com.torvelix.droid.module.detail.fragment.AdmireFragment;
import com.torvelix.droid.module.detail.fragment.ArticlesDetailFragemnt;
import com.torvelix.droid.module.home.ScreenTest;
import com.torvelix.droid.module.home.activity.HomeActivity;
import com.torvelix.droid.module.web.activity.WxWebViewActivity;
import com.torvelix.droid.module.web.fragment.WxWebFragment;

import org.junit.After;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Rewarding an article's author from its detail page: Alipay (unpaid, then paid through the stand-in's test
 * hook) and WeChat's pay page.
 */
public class AdmireTest extends ScreenTest {

    @After
    public void unpaid() {
        PayTask.setTestPaid(false);
    }

    @Test
    public void alipayUnpaidShowsTheFailureAndPaidClosesThePage() {
        HomeActivity home = openAdmire();
        installed("com.eg.android.AlipayGphone");
        View admire = top(home, AdmireFragment.class).getView();
        // A preset amount has to be chosen before submitting; the WeChat test shows what a submit
        // without one does.
        click(admire.findViewById(R.id.tv_admire_two));
        click(admire.findViewById(R.id.tv_pay_submit));
        waitForToast(home.getString(R.string.pay_cancel_fial));
        assertTrue(top(home, AdmireFragment.class).isVisible());

        // Only the paid flag changes between the two submits: the same fragment view and amount
        // are reused, and after a paid order the final top() call expects the article page back on
        // top.
        PayTask.setTestPaid(true);
        click(admire.findViewById(R.id.tv_pay_submit));
        waitForToast(home.getString(R.string.pay_success));
        top(home, ArticlesDetailFragemnt.class);
    }

    @Test
    public void wechatOpensTheOrdersPayPage() {
        HomeActivity home = openAdmire();
        installed("com.tencent.mm");
        View admire = top(home, AdmireFragment.class).getView();
        click(admire.findViewById(R.id.rl_pay_wechat));
        // rl_admire_five alone does not count as a chosen amount, so this first submit is expected
        // to stop at the toast asking for one.
        click(admire.findViewById(R.id.rl_admire_five));
        click(admire.findViewById(R.id.tv_pay_submit));
        waitForToast("请选择赞赏金额");

        click(admire.findViewById(R.id.tv_admire_four));
        click(admire.findViewById(R.id.tv_pay_submit));
        // The pay page is a separate activity, so the test waits until a started intent exists
        // before next() looks it up.
        waitFor("the pay page", () -> shadowOf(home).peekNextStartedActivity() != null);
        WxWebViewActivity pay = next(home, WxWebViewActivity.class);
        WebView web = top(pay, WxWebFragment.class).getView().findViewById(R.id.wv_url);
        // The web view must load a page under the test server's pages/pay/ path, not just any URL.
        assertTrue(loaded(web).startsWith(server.baseUrl() + "pages/pay/"));
        assertTrue(texts(pay.getWindow().getDecorView()).contains("微信支付"));
    }

    /** xiaoyu opens an article of linqing's and taps the reward button. */
    private static HomeActivity openAdmire() {
        loginAs("xiaoyu");
        HomeActivity home = openArticle(startOnFeed(), "分手之后，如何照顾好自己");
        ArticlesDetailFragemnt page = detail(home);
        pageLoaded(page);
        // Fails fast if the reward row is hidden for this reader, before the tap that opens the
        // reward fragment.
        assertEquals(View.VISIBLE, page.getView().findViewById(R.id.ll_detail_admire).getVisibility());
        page.getView().findViewById(R.id.tv_detail_admire).performClick();
        return home;
    }

    /**
     * Registers a minimal PackageInfo whose ApplicationInfo carries the same package name, so
     * lookups of that package on the shadow package manager find it.
     */
    private static void installed(String packageName) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
    }
}
