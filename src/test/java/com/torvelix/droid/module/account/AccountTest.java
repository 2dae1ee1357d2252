/*
 * Drives LoginActivity and the pages it opens by tapping and typing, with the backend server
 * answering, then checks the saved session, the user data and the toasts. Lookups wait until a
 * view is shown, because the register and reset pages are layered over the login form. Codes a
 * user would read come from the server: the captcha is found by the app's session cookie and the
 * SMS code by phone. Each test that registers uses a fresh phone number, because the server keeps
 * its users between tests.
 */
package com.torvelix.droid.module.account;

import android.app.Activity;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import com.lzy.okgo.OkGo;
import com.torvelix.droid.AppTest;
import com.torvelix.droid.R;
import com.torvelix.droid.api.BaseUrlManager;
import com.torvelix.droid.model.AccountModel;
import com.torvelix.droid.model.UMModel;
import com.torvelix.droid.model.UserModel;
import com.torvelix.droid.model.entity.WebEntity;
import com.torvelix.droid.module.UIHelper;
import com.torvelix.droid.module.account.activity.LoginActivity;
import com.torvelix.droid.module.main.MainActivity;
import com.torvelix.droid.module.start.SplashTest;
import com.torvelix.droid.module.start.StartTest;
import com.torvelix.droid.module.web.activity.WebViewActivity;
import com.umeng.socialize.UMShareAPI;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Cookie;
import okhttp3.HttpUrl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The account jobs on the login screen and the pages it opens: password login, register, forgotten
 * password, WeChat/QQ sign-in and the user agreement.
 */
public class AccountTest extends AppTest {

    @After
    public void resetUmeng() {
        // Clears the third-party user info, so the next test starts with none set.
        UMShareAPI.setTestUserInfo(null);
    }

    /** Opens the login screen the way the app's pages do. */
    static LoginActivity openLogin(Activity from) {
        // UIHelper starts the page from the given activity, and next then builds the activity it
        // started.
        UIHelper.goLoginPage(from);
        return next(from, LoginActivity.class);
    }

    static LoginActivity openLogin() {
        // A bare Activity serves as the starting page when no app screen is needed.
        return openLogin(Robolectric.buildActivity(Activity.class).setup().get());
    }

    /** The shown view with this id (pages below the top one stay in the tree, hidden). */
    static View view(Activity a, int id) {
        // Waits, up to waitFor's limit, for a shown view with this id, then looks it up once more
        // to return it.
        waitFor("the view " + a.getResources().getResourceEntryName(id), () -> find(a.getWindow().getDecorView(), id) != null);
        return find(a.getWindow().getDecorView(), id);
    }

    private static View find(View v, int id) {
        // isShown is false when the view or any ancestor is hidden, so hidden pages and their
        // children are skipped.
        if (!v.isShown()) {
            return null;
        }
        if (v.getId() == id) {
            return v;
        }
        // Searches depth-first and returns the first shown match in child order.
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = find(((ViewGroup) v).getChildAt(i), id);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    static void type(Activity a, int id, String text) {
        ((EditText) view(a, id)).setText(text);
    }

    /** A tap; the looper then runs what the tap posted (ButterKnife takes clicks again only after that). */
    static void click(Activity a, int id) {
        // performClick returns true only when a click listener ran, so tapping a view that has
        // none fails here.
        assertTrue(view(a, id).performClick());
        shadowOf(Looper.getMainLooper()).idle();
    }

    static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    static void waitForToast(String text) {
        waitFor("the toast " + text, () -> text.equals(toast()));
    }

    /** The code on the captcha that the image view shows, looked up by the app's session cookie. */
    static String captcha(Activity a, int imageId) {
        ImageView image = (ImageView) view(a, imageId);
        waitFor("the captcha image", () -> image.getDrawable() != null);
        // The sid cookie that the server set for its base URL identifies the session whose captcha
        // the image shows.
        for (Cookie c : OkGo.getInstance().getOkHttpClient().cookieJar().loadForRequest(HttpUrl.parse(server.baseUrl()))) {
            if (c.name().equals("sid")) {
                return server.captchaCode(c.value());
            }
        }
        throw new AssertionError("no session cookie");
    }

    static String uniquePhone() {
        // Eleven digits built from the current microseconds, e.g. a count ending in 00001234 gives
        // 13900001234.
        return "139" + String.format("%08d", (System.nanoTime() / 1000) % 100000000L);
    }

    /** Registers a new user on the register page opened from the login screen; returns {phone, name}. */
    static String[] register(LoginActivity login, String password) {
        // The same submit id is tapped once before the form is filled and again to send it.
        click(login, R.id.tv_register_submit);
        String phone = uniquePhone();
        String name = "u" + phone;
        type(login, R.id.et_register_name, name);
        type(login, R.id.et_register_phone, phone);
        type(login, R.id.et_register_pwd, password);
        type(login, R.id.et_register_confirm, password);
        // Typed in before the code button is tapped, so the captcha is already in the form when
        // the SMS code is requested.
        type(login, R.id.et_register_verify, captcha(login, R.id.iv_register_verify));
        click(login, R.id.bt_register_code);
        // The server records the code it would text, and the test types it in as a user would.
        waitFor("the SMS code", () -> server.lastSmsCode(phone) != null);
        type(login, R.id.et_register_code, server.lastSmsCode(phone));
        click(login, R.id.tv_register_submit);
        // A successful registration logs the user in, which ends this wait.
        waitFor("the registration", () -> AccountModel.getInstance().isLogin());
        return new String[]{phone, name};
    }

    @Test
    public void passwordLoginSavesTheSessionAndClosesThePage() {
        LoginActivity login = openLogin();
        type(login, R.id.et_login_phone, "linqing");
        type(login, R.id.et_login_pwd, "123456");
        click(login, R.id.tv_login_submit);
        waitFor("the login", () -> login.isFinishing());
        assertTrue(AccountModel.getInstance().isLogin());
        assertFalse(AccountModel.getInstance().getToken().isEmpty());
        assertEquals("linqing", UserModel.getInstance().getUsername());
    }

    @Test
    public void wrongPasswordShowsTheServersMessage() {
        LoginActivity login = openLogin();
        type(login, R.id.et_login_phone, "zhaoming");
        type(login, R.id.et_login_pwd, "wrong-pass");
        click(login, R.id.tv_login_submit);
        // The toast shows the server's own error text for a wrong password.
        waitForToast("密码错误");
        assertFalse(AccountModel.getInstance().isLogin());
        assertFalse(login.isFinishing());
    }

    @Test
    public void networkErrorShowsItsToast() throws Exception {
        // Only this test sees the dead URL: pointAppAtServer saves the real one again before the
        // next test.
        BaseUrlManager.saveBaseUrlList(Collections.singletonList(SplashTest.deadUrl()));
        LoginActivity login = openLogin();
        type(login, R.id.et_login_phone, "linqing");
        type(login, R.id.et_login_pwd, "123456");
        click(login, R.id.tv_login_submit);
        waitForToast("网络错误");
        assertFalse(AccountModel.getInstance().isLogin());
    }

    @Test
    public void formsCheckTheirInputBeforeSending() {
        LoginActivity login = openLogin();
        click(login, R.id.tv_login_submit);
        // Checked right after the tap with no wait, so these messages come from the form itself,
        // before any request is sent.
        assertEquals("请输入用户名或手机号", toast());
        type(login, R.id.et_login_phone, "linqing");
        click(login, R.id.tv_login_submit);
        assertEquals("请输入密码", toast());

        click(login, R.id.tv_register_submit);
        type(login, R.id.et_register_name, "u13900000001");
        type(login, R.id.et_register_pwd, "abcdef");
        type(login, R.id.et_register_confirm, "abcdeg");
        click(login, R.id.tv_register_submit);
        assertEquals("两次输入的密码不一致", toast());
        // Leaves the register page for the login form before the reset page is opened.
        login.onBackPressed();

        click(login, R.id.tv_forget_pwd);
        type(login, R.id.et_resetpwd_phone, "1234");
        click(login, R.id.bt_resetpwd_code);
        assertEquals("手机号格式不正确", toast());
        type(login, R.id.et_resetpwd_phone, "13900000001");
        type(login, R.id.et_resetpwd_verify, "x");
        type(login, R.id.et_resetpwd_code, "1");
        type(login, R.id.et_resetpwd_pwd, "abcdef");
        type(login, R.id.et_resetpwd_confirm, "abcdeg");
        click(login, R.id.tv_resetpwd_submit);
        assertEquals("两次输入的密码不一致", toast());

        // a wrong captcha: the server's message, and a new captcha to read
        String first = captcha(login, R.id.iv_resetpwd_verify);
        // Appending a digit makes the typed code differ from the real one.
        type(login, R.id.et_resetpwd_verify, first + "0");
        click(login, R.id.bt_resetpwd_code);
        waitForToast("图形验证码错误");
        // Polls until the session's captcha code changes, which shows that the page fetched a new
        // captcha.
        waitFor("a new captcha", () -> !first.equals(captcha(login, R.id.iv_resetpwd_verify)));
        assertFalse(AccountModel.getInstance().isLogin());
    }

    @Test
    public void registerWithCaptchaAndSmsCodeLogsIn() {
        LoginActivity login = openLogin();
        String[] user = register(login, "secret1");
        assertTrue(login.isFinishing());
        assertEquals(user[1], UserModel.getInstance().getUsername());
        assertEquals(user[0], UserModel.getInstance().getPhone());
    }

    @Test
    public void forgottenPasswordIsResetAndTheNewOneLogsIn() {
        String phone = register(openLogin(), "first1")[0];
        // Clearing both caches logs the new user out, as at the start of a test.
        AccountModel.getInstance().clearCache();
        UserModel.getInstance().clearCache();

        LoginActivity login = openLogin();
        click(login, R.id.tv_forget_pwd);
        type(login, R.id.et_resetpwd_phone, phone);
        type(login, R.id.et_resetpwd_verify, captcha(login, R.id.iv_resetpwd_verify));
        click(login, R.id.bt_resetpwd_code);
        waitFor("the SMS code", () -> server.lastSmsCode(phone) != null);
        type(login, R.id.et_resetpwd_code, server.lastSmsCode(phone));
        type(login, R.id.et_resetpwd_pwd, "second2");
        type(login, R.id.et_resetpwd_confirm, "second2");
        click(login, R.id.tv_resetpwd_submit);
        // The login fields are typed into next, so after the reset the login form must be shown
        // again.
        waitForToast("密码修改成功");

        type(login, R.id.et_login_phone, phone);
        type(login, R.id.et_login_pwd, "second2");
        click(login, R.id.tv_login_submit);
        waitFor("the login with the new password", () -> login.isFinishing());
        assertEquals(phone, UserModel.getInstance().getPhone());
    }

    @Test
    public void thirdPartySignInFailuresAreShown() {
        LoginActivity login = openLogin();
        click(login, R.id.iv_login_wechat);
        // With no client package installed, each sign-in stops at its install toast.
        waitForToast("请先安装微信客户端");
        click(login, R.id.iv_login_qq);
        waitForToast("请先安装QQ客户端");

        install("com.tencent.mm");
        click(login, R.id.iv_login_wechat);
        // WeChat is now installed but no test user info is set, so fetching the user fails.
        waitForToast("获取用户信息失败");
        assertFalse(AccountModel.getInstance().isLogin());
        assertFalse(login.isFinishing());
    }

    @Test
    public void weChatAndQqSignInLogTheUserIn() {
        install("com.tencent.mm");
        install("com.tencent.mobileqq");
        // nanoTime makes the open id new for this run of the server.
        String id = "open" + System.nanoTime();
        signIn(R.id.iv_login_wechat, id, "微信用户");
        assertEquals(id, UserModel.getInstance().getWxId());
        assertEquals("微信用户", UserModel.getInstance().getWxName());

        // Logs out so the QQ sign-in starts logged out, using the same open id.
        AccountModel.getInstance().clearCache();
        signIn(R.id.iv_login_qq, id, "QQ用户");
        assertEquals(id, UserModel.getInstance().getQqId());
        assertEquals("QQ用户", UserModel.getInstance().getQqName());
    }

    private void signIn(int button, String openId, String name) {
        Map<String, String> info = new HashMap<>();
        info.put("openid", openId);
        info.put("name", name);
        info.put("gender", "男");
        // The user info that the sign-in then receives; resetUmeng clears it after the test.
        UMShareAPI.setTestUserInfo(info);
        LoginActivity login = openLogin();
        click(login, button);
        waitFor("the sign-in", () -> login.isFinishing());
        assertTrue(AccountModel.getInstance().isLogin());
    }

    private static void install(String packageName) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        // Registers the package with the shadow package manager, so the app sees the client as
        // installed.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
    }

    @Test
    public void agreementLinkOpensTheServersAgreementPage() {
        // Started through the app, so the server's config, which holds the agreement path, gets
        // loaded.
        MainActivity main = StartTest.startApp();
        LoginActivity login = openLogin(main);
        // The path arrives with the config after the launch, so the test waits for it before
        // tapping.
        waitFor("the agreement path", () -> "pages/agreement".equals(UMModel.getInstance().getXy()));
        click(login, R.id.ll_login_xy);
        WebViewActivity web = next(login, WebViewActivity.class);
        WebEntity entity = (WebEntity) web.getIntent().getSerializableExtra("webview");
        // The expected URL is the server's base URL with the path appended directly.
        assertEquals(server.baseUrl() + "pages/agreement", entity.getUrl());
        // Checks both the URL handed over in the intent and the one the WebView actually loaded.
        assertEquals(server.baseUrl() + "pages/agreement",
                shadowOf((android.webkit.WebView) view(web, R.id.wv_url)).getLastLoadedUrl());
    }
}
