/*
 * Opens the settings page (grid entry 5) and drives four of its rows: feedback, clearing the
 * cache, the about page and sharing. Only the feedback test logs a user in; the other three reach
 * settings logged out. openSetting sets `page`, and view() always looks in whatever fragment is on
 * top of it, so the same helper keeps working after a row pushes a new page.
 */
package com.torvelix.droid.module.user;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.torvelix.droid.R;
import com.torvelix.droid.module.user.activity.ProfileActivity;
import com.torvelix.droid.module.user.fragment.AboutFragment;
import com.torvelix.droid.module.user.fragment.FeedBackFragment;
import com.torvelix.droid.module.user.fragment.SettingFragment;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The settings page (Me → 设置, SettingFragment): feedback, clearing the cache, the about page, sharing the app.
 */
public class SettingTest extends UserTestBase {

    private ProfileActivity page;

    private View view(int id) {
        // Reads the top fragment on every call, so after navigating it finds views in the new
        // page, not in settings.
        return top(page).getView().findViewById(id);
    }

    /** The settings page, then the row's page or dialog. */
    private void openSetting(int row) {
        // Reaches settings without a login check, as the cache, about and share tests rely on.
        page = openEntry(openMe(startMain()), 5);
        click(view(row));
    }

    @Test
    public void feedbackWithTypeTextPictureAndContactReachesTheServer() throws Exception {
        loginNewUser();
        openSetting(R.id.rl_setting_feedback);
        waitFor("the feedback page", () -> top(page) instanceof FeedBackFragment);
        // Checks run in order: the type is checked before the description, so an empty form gets
        // the type toast.
        click(view(R.id.tv_feedback_submit));
        assertEquals("请选择要反馈的类型", toast());
        // Two types are picked; they reach the server as one joined value in "type".
        click(view(R.id.rl_feedbac_one));
        click(view(R.id.rl_feedbac_three));
        click(view(R.id.tv_feedback_submit));
        assertEquals("请输入问题描述", toast());
        ((EditText) view(R.id.et_feedback_content)).setText("点了收藏没有反应");
        // The counter counts characters against 200: the eight-character text gives "8/200".
        assertEquals("8/200", ((TextView) view(R.id.tv_feedback_num)).getText().toString());
        pickPicture(page, view(R.id.iv_add_pic), "feedback.png");
        // The counter shows "1/3" only after the upload has finished, so the submit that follows
        // carries the picture.
        waitFor("the uploaded picture", () -> ((TextView) view(R.id.tv_pic_num)).getText().toString().equals("1/3"));
        ((EditText) view(R.id.et_feedback_contact)).setText("13911112222");
        click(view(R.id.tv_feedback_submit));

        waitFor("the settings page again", () -> top(page) instanceof SettingFragment);
        assertEquals("提交成功", toast());
        // The feedback body as the test server received it, parsed as JSON.
        JsonObject held = JsonParser.parseString(server.lastFeedback()).getAsJsonObject();
        assertEquals("功能异常其他问题", held.get("type").getAsString());
        assertEquals("点了收藏没有反应", held.get("content").getAsString());
        assertEquals("13911112222", held.get("contact").getAsString());
        // Only checked to be all digits.
        assertTrue(held.get("img").getAsString().matches("\\d+"));
    }

    @Test
    public void clearsTheCache() throws Exception {
        // A file placed in the app's cache directory, which clearing must delete.
        File cached = new File(RuntimeEnvironment.getApplication().getCacheDir(), "e-cached.bin");
        assertTrue(cached.createNewFile());
        openSetting(R.id.rl_setting_cache);
        clickInDialog(page, R.id.tv_delete_ok);
        // The toast can appear after the click returns, so it is polled.
        waitFor("the cache cleared", () -> "缓存已清除".equals(toast()));
        assertFalse(cached.exists());
    }

    @Test
    public void aboutPageShowsAboutUs() {
        openSetting(R.id.rl_setting_about);
        waitFor("the about page", () -> top(page) instanceof AboutFragment
                && ((TextView) view(R.id.tv_about_qq)).getText().length() > 0);
        assertEquals("1.0.0", ((TextView) view(R.id.tv_about_version)).getText().toString());
        assertEquals("10000", ((TextView) view(R.id.tv_about_qq)).getText().toString());
        assertEquals("service@example.com", ((TextView) view(R.id.tv_about_business)).getText().toString());
    }

    @Test
    public void sharingTheAppReportsUmengUnavailable() {
        openSetting(R.id.rl_setting_share);
        clickInDialog(page, R.id.tv_share_wechat);
        // Sharing cannot complete under the test runtime, so the failure toast is the expected
        // outcome.
        waitFor("the share result", () -> "分享失败".equals(toast()));
    }
}
