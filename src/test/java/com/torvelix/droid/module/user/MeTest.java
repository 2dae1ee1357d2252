/*
 * Drives the Me page through the app's real start (splash, then main screen, then Me) with the
 * UserTestBase helpers, against the test server in `server`. The logged-out test checks that the
 * header row and the first five grid entries all lead to LoginActivity. The logged-in test makes a
 * fresh user and sets its avatar on the server before Me opens, then opens each of the six grid
 * entries and checks the page ProfileActivity shows. The last test collects a question, deletes it
 * from the collect page so the empty view shows, and expects that view's tap to switch main to tab
 * 0 and finish the collect page.
 */
package com.torvelix.droid.module.user;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTabHost;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.torvelix.droid.R;
import com.torvelix.droid.api.BaseResponse;
import com.torvelix.droid.api.endpoint.JieyouApi;
import com.torvelix.droid.api.endpoint.UserApi;
import com.torvelix.droid.model.UserModel;
import com.torvelix.droid.model.entity.ArticlesEntity;
import com.torvelix.droid.module.account.activity.LoginActivity;
import com.torvelix.droid.module.collect.fragment.QACollectFragment;
import com.torvelix.droid.module.home.activity.MeActivity;
import com.torvelix.droid.module.main.MainActivity;
import com.torvelix.droid.module.user.activity.ProfileActivity;
import com.torvelix.droid.module.user.fragment.AccountFragment;
import com.torvelix.droid.module.user.fragment.AccountInfoFragment;
import com.torvelix.droid.module.user.fragment.MyAdviceFragment;
import com.torvelix.droid.module.user.fragment.MyCollectFragment;
import com.torvelix.droid.module.user.fragment.MyMakeFragment;
import com.torvelix.droid.module.user.fragment.SettingFragment;

import org.junit.Test;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The Me page (MeActivity, from the Q&A tab's Me entry): its header and its six grid entries, logged out and in,
 * and the collect page's empty-view jump back to a main tab.
 */
public class MeTest extends UserTestBase {

    @Test
    public void loggedOutEntriesOpenTheLoginPage() {
        MeActivity me = openMe(startMain());
        assertEquals("立即登录", ((TextView) me.findViewById(R.id.tv_four_name)).getText().toString());
        click(me.findViewById(R.id.rl_four_name));
        // getNextStartedActivity removes the intent it returns, so each later check sees only the
        // screen its own tap started.
        assertEquals(LoginActivity.class.getName(), shadowOf(me).getNextStartedActivity().getComponent().getClassName());
        // Positions 0 to 4 only: entry 5, the settings page, is opened without a login in
        // SettingTest.
        for (int i = 0; i < 5; i++) {
            tap(me.findViewById(R.id.rv_four_list), i);
            assertEquals("entry " + i, LoginActivity.class.getName(),
                    shadowOf(me).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void loggedInShowsTheUserAndOpensTheSixPages() {
        String nick = loginNewUser();
        String avatar = server.baseUrl() + "files/share.png";
        Map<String, String> props = new HashMap<>();
        props.put("avatar", avatar);
        // The empty braces make an anonymous subclass, which keeps the reply's generic type for
        // parsing. The avatar is set before Me opens, so the page reads it with the rest of the
        // user.
        call(new Reply<BaseResponse<Void>>() { }, cb -> UserApi.setUser(props, cb, "t"));
        MeActivity me = openMe(startMain());
        TextView name = me.findViewById(R.id.tv_four_name);
        // The name comes from an asynchronous load, so it is polled rather than read at once.
        waitFor("the user's name", () -> name.getText().toString().equals(nick));
        assertEquals(avatar, UserModel.getInstance().getAvatar());
        // When logged in, the header row is disabled, so it no longer leads to the login page.
        assertTrue(!me.findViewById(R.id.rl_four_name).isEnabled());

        // Rows are in grid order: row i is what grid position i must open.
        Object[][] pages = {{MyCollectFragment.class, "我的收藏"}, {MyAdviceFragment.class, "我的咨询"},
                {MyMakeFragment.class, "我的预约"}, {AccountInfoFragment.class, "基本信息"},
                {AccountFragment.class, "账号管理"}, {SettingFragment.class, "设置"}};
        for (int i = 0; i < pages.length; i++) {
            // Each entry starts its own ProfileActivity; openEntry consumes that intent and
            // records the screen, so all six are ended after the test.
            ProfileActivity page = openEntry(me, i);
            Fragment shown = top(page);
            assertEquals(pages[i][0], shown.getClass());
            assertEquals(pages[i][1], title(shown));
        }
    }

    @Test
    public void collectEmptyViewGoEndsOnTheMatchingMainTab() {
        loginNewUser();
        // At least one question must come back, since the first is collected.
        List<ArticlesEntity> questions = call(new Reply<BaseResponse<List<ArticlesEntity>>>() { }, cb -> JieyouApi.getCounselList("1", cb, "t"));
        Map<String, String> params = new HashMap<>();
        params.put("art_id", "" + questions.get(0).getId());
        params.put("type", "1");
        // The new user's only collected question, so the Q&A tab later holds exactly one row.
        call(new Reply<BaseResponse<Void>>() { }, cb -> JieyouApi.collectIndex(params, cb, "t", true));

        MainActivity main = startMain();
        FragmentTabHost tabs = main.findViewById(R.id.ftb_main_bottom);
        // The main screen is moved off tab 0 first, so reaching tab 0 at the end proves that the
        // empty view switched it.
        tabs.setCurrentTab(1);
        ProfileActivity collects = openEntry(openMe(main), 0);
        TextView qaTab = findText(collects.findViewById(R.id.stl_collect_tab), "问答");
        click(qaTab);
        // The tab's fragment sits in a child fragment manager, which pageView searches.
        View qa = pageView(collects, QACollectFragment.class);
        RecyclerView list = qa.findViewById(R.id.rv_collect_three);
        waitForRows("the collected question", list, 1);
        // A long press brings up the delete dialog; clickInDialog confirms it and waits until it
        // closes, leaving the list empty.
        longPress(list, 0);
        clickInDialog(collects, R.id.tv_delete_ok);
        View empty = qa.findViewById(R.id.tv_content_null);
        waitFor("the empty view", empty::isShown);

        click(empty);
        // The tab switch comes after the click returns, so it is polled on the same tab host that
        // was set to 1 above.
        waitFor("the main screen's Q&A tab", () -> tabs.getCurrentTab() == 0);
        assertTrue(collects.isFinishing());
    }
}
