/*
 * Each test logs in a user and opens Me's entry at index 4, which shows AccountFragment inside a
 * ProfileActivity kept in page. view(id) always reads the fragment now on top, so it follows moves
 * to the bind page and back. The phone bind uses the captcha and SMS code the test server last
 * issued. The QQ bind fakes an installed QQ package and the UMShareAPI user info. Results are then
 * read back from the server with UserApi.getUser through call.
 */
package com.torvelix.droid.module.user;

import android.content.pm.PackageInfo;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.torvelix.droid.R;
import com.torvelix.droid.api.BaseResponse;
import com.torvelix.droid.api.endpoint.AccountApi;
import com.torvelix.droid.api.endpoint.UserApi;
import com.torvelix.droid.api.exception.ApiException;
import com.torvelix.droid.model.AccountModel;
import com.torvelix.droid.model.UserModel;
import com.torvelix.droid.model.entity.UserEntity;
import com.torvelix.droid.module.user.activity.ProfileActivity;
import com.torvelix.droid.module.user.fragment.AccountFragment;
import com.torvelix.droid.module.user.fragment.BindPhoenFragment;
import com.umeng.socialize.UMShareAPI;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The account page (Me → 账号管理, AccountFragment): its bound rows, binding a phone and QQ, logging out.
 */
public class AccountTest extends UserTestBase {

    private ProfileActivity page;

    /**
     * The lookup goes through top(page) on each call, so after navigation it reads views of the
     * new fragment.
     */
    private View view(int id) {
        return top(page).getView().findViewById(id);
    }

    @Test
    public void showsBindingsAndBindsAPhone() {
        String nick = loginNewUser();
        page = openEntry(openMe(startMain()), 4);
        assertTrue(view(R.id.tv_account_no_phone).isShown());
        // A new user's WeChat row shows the nickname that loginNewUser returned.
        assertEquals(nick, ((TextView) view(R.id.tv_account_wechat)).getText().toString());
        assertTrue(view(R.id.tv_account_no_qq).isShown());
        assertEquals("1.0.0", ((TextView) view(R.id.tv_account_version)).getText().toString());

        click(view(R.id.rl_account_phone));
        waitFor("the bind page", () -> top(page) instanceof BindPhoenFragment);
        ImageView captcha = (ImageView) view(R.id.iv_pic_code);
        waitFor("the captcha", () -> captcha.getDrawable() != null);
        // "139" plus a random number from 10000000 to 99999999 gives an 11-digit phone number.
        // Being random, it is unlikely to be bound already on a rerun.
        String phone = "139" + (10000000 + new Random().nextInt(90000000));
        ((EditText) view(R.id.et_phone_num)).setText(phone);
        ((EditText) view(R.id.et_pic_code)).setText(server.lastCaptchaCode());
        click(view(R.id.bt_phoen_code));
        // Waits until the server has issued an SMS code for this phone, then types that code.
        waitFor("the SMS code", () -> server.lastSmsCode(phone) != null);
        ((EditText) view(R.id.et_phone_code)).setText(server.lastSmsCode(phone));
        // The title bar's right text submits the binding.
        click(view(R.id.base_title_right_text));

        waitFor("the account page again", () -> top(page) instanceof AccountFragment && view(R.id.tv_account_phone).isShown());
        assertEquals(phone, ((TextView) view(R.id.tv_account_phone)).getText().toString());
        assertFalse(view(R.id.tv_account_no_phone).isShown());
        // Reads the user back from the server to check that the phone was stored there and not
        // only shown.
        UserEntity user = call(new Reply<BaseResponse<UserEntity>>() { }, cb -> UserApi.getUser(cb, "t"));
        assertEquals(phone, user.getPhone());
    }

    @Test
    public void bindsQqThroughTheSignInService() {
        loginNewUser();
        page = openEntry(openMe(startMain()), 4);
        PackageInfo qq = new PackageInfo();
        qq.packageName = "com.tencent.mobileqq";
        // Registers a package named like QQ in the shadow package manager, so a lookup for that
        // package finds it.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(qq);
        String openId = "qq" + System.nanoTime();
        Map<String, String> info = new HashMap<>();
        info.put("openid", openId);
        info.put("name", "QQ用户");
        // The fake sign-in result carries the openid checked on the server below. It is reset in
        // finally so later tests never see it, even when the wait fails.
        UMShareAPI.setTestUserInfo(info);
        try {
            click(view(R.id.rl_account_qq));
            waitFor("the QQ row bound", () -> view(R.id.tv_account_qq).isShown());
        } finally {
            UMShareAPI.setTestUserInfo(null);
        }
        assertEquals("QQ用户", ((TextView) view(R.id.tv_account_qq)).getText().toString());
        assertFalse(view(R.id.tv_account_no_qq).isShown());
        UserEntity user = call(new Reply<BaseResponse<UserEntity>>() { }, cb -> UserApi.getUser(cb, "t"));
        // The server's QQ id for the user must be the openid handed back by the sign-in.
        assertEquals(openId, user.getQqId());
    }

    @Test
    public void logOutClearsTheSession() {
        loginNewUser();
        String token = AccountModel.getInstance().getToken();
        page = openEntry(openMe(startMain()), 4);
        // Logging out must close the account page and clear both the login flag and the nickname.
        click(view(R.id.tv_login_out));
        waitFor("the account page to close", () -> page.isFinishing());
        assertFalse(AccountModel.getInstance().isLogin());
        assertEquals("", UserModel.getInstance().getNickname());
        // call turns a failed reply into an AssertionError with the ApiException as its cause.
        // Code -2 shows that the server refuses the old token after logout.
        AssertionError refused = assertThrows(AssertionError.class, () -> call(new Reply<BaseResponse<UserEntity>>() { },
                cb -> AccountApi.tokenLogin(Collections.singletonMap("tokenid", token), cb, "t")));
        assertEquals(-2, ((ApiException) refused.getCause()).getCode());
    }
}
