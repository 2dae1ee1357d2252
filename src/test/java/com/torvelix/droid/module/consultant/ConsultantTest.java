/*
 * Checks the consultant detail screen against the test server. Each test makes a new consultant
 * through the backend, opens ConsultantActivity by its intent and waits for the price, then clicks
 * follow, chat, book or a certificate. It checks the screen text, the toast, the started activity
 * or the server's own count. Tests that need a user call loginNewUser before opening the page; the
 * logged-out test skips it, so every action starts the login screen. BookingTest reuses
 * openConsultant to reach the booking screen through this page.
 */
package com.torvelix.droid.module.consultant;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.google.gson.JsonObject;
import com.SuperKotlin.pictureviewer.ImagePagerActivity;
import com.torvelix.droid.R;
import com.torvelix.droid.module.account.activity.LoginActivity;
import com.torvelix.droid.module.consultant.Activity.ConsultantActivity;
import com.torvelix.droid.module.consultant.Activity.MakeActivity;
import com.torvelix.droid.module.home.activity.ConversationActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The consultant page: the detail, follow, chat, certificates and the way to booking. */
public class ConsultantTest extends QuestionConsultantTestBase {

    /** Opens the page of a consultant as the lists do (UIHelper.goConsultantPage) and waits for the detail. */
    static ConsultantActivity openConsultant(JsonObject consultant) {
        // Returns once the price followed by "元/次" shows, meaning the detail has loaded; for
        // example, price "88" waits for "88元/次".
        ConsultantActivity page = Robolectric.buildActivity(ConsultantActivity.class, ConsultantActivity.createIntent(
                RuntimeEnvironment.getApplication(), consultant.get("id").getAsString())).setup().get();
        waitFor("the consultant's detail", () -> text(page).contains(consultant.get("price").getAsString() + "元/次"));
        return page;
    }

    @Test
    public void showsTheDetail() {
        JsonObject consultant = newConsultant("88", 0);
        ConsultantActivity page = openConsultant(consultant);
        String shown = text(page);
        String name = consultant.get("nickName").getAsString();
        // The header joins name, follower count and price with " | ", and a new consultant has 0
        // followers.
        assertTrue(shown, shown.contains(name + " | 0个粉丝关注 | 88元/次"));
        assertTrue(shown, shown.contains(consultant.get("intro").getAsString()));
        assertTrue(shown, shown.contains("心理咨询师") && shown.contains("倾听与陪伴"));
        // The bottom action bar shows even though no user is logged in.
        assertEquals(View.VISIBLE, page.findViewById(R.id.ll_consultant_bottom).getVisibility());
    }

    @Test
    public void followAndUnfollow() {
        JsonObject consultant = newConsultant("90", 0);
        loginNewUser();
        ConsultantActivity page = openConsultant(consultant);

        click(page, R.id.rl_consultant_collect);
        // After a follow, the count and the collected label change only once the page reloads, so
        // the test waits for both instead of reading right after the click.
        waitFor("the followed state", () -> text(page).contains("1个粉丝关注") && text(page).contains("已收藏"));
        assertEquals("收藏成功", toast());
        // The server's attentionNum confirms that the follow was stored, not only shown.
        assertEquals("1", call("index/get_counselor_detail", null, "id", consultant.get("id").getAsString())
                .getAsJsonObject().get("attentionNum").getAsString());

        // A second click on the same control unfollows, and the count drops back to 0.
        click(page, R.id.rl_consultant_collect);
        waitFor("the unfollowed state", () -> text(page).contains("0个粉丝关注") && !text(page).contains("已收藏"));
        assertEquals("取消成功", toast());
    }

    @Test
    public void followChatAndBookAskALoggedOutUserToLogIn() {
        ConsultantActivity page = openConsultant(newConsultant("91", 1));
        // getNextStartedActivity takes the intent it returns, so each loop turn sees only the
        // start caused by its own click.
        for (int id : new int[]{R.id.rl_consultant_collect, R.id.rl_consultant_dm, R.id.tv_consultant_make}) {
            click(page, id);
            Intent started = shadowOf(page).getNextStartedActivity();
            assertEquals(LoginActivity.class.getName(), started.getComponent().getClassName());
        }
    }

    @Test
    public void chatOpensTheConversationWithTheConsultant() {
        JsonObject consultant = newConsultant("92", 0);
        loginNewUser();
        ConsultantActivity page = openConsultant(consultant);

        click(page, R.id.rl_consultant_dm);
        Intent chat = shadowOf(page).getNextStartedActivity();
        // The chat intent addresses the consultant's uid, not its consultant id, as a targetId
        // query parameter of its data URI.
        assertEquals(consultant.get("uid").getAsString(), chat.getData().getQueryParameter("targetId"));
        // Resolving through the package manager checks that the manifest routes this URI to
        // ConversationActivity.
        ResolveInfo target = page.getPackageManager().resolveActivity(chat, 0);
        assertEquals(ConversationActivity.class.getName(), target.activityInfo.name);
        ConversationActivity conversation = Robolectric.buildActivity(ConversationActivity.class, chat).setup().get();
        assertTrue(text(conversation).contains(consultant.get("nickName").getAsString()));
    }

    @Test
    public void aCertificateOpensTheViewerOnceAfterFollowing() {
        JsonObject consultant = newConsultant("93", 0);
        loginNewUser();
        ConsultantActivity page = openConsultant(consultant);
        click(page, R.id.rl_consultant_collect);
        // Following reloads the page, so the test waits for that reload before tapping; the
        // certificate list tapped below is then the rebuilt one.
        waitFor("the reload after following", () -> text(page).contains("1个粉丝关注"));

        tap((RecyclerView) page.findViewById(R.id.rv_consultant_jobtitle), 0);
        ImagePagerActivity viewer = next(page, ImagePagerActivity.class);
        assertEquals(consultant.getAsJsonArray("papersList").get(0).getAsString(),
                viewer.getIntent().getStringArrayListExtra("pictureviewer_list").get(0));
        // No other start remains after the viewer, so one tap opened exactly one viewer.
        assertNull("one tap opens one viewer", shadowOf(page).getNextStartedActivity());
    }

    @Test
    public void bookOpensTheBookingPage() {
        JsonObject consultant = newConsultant("94", 1);
        loginNewUser();
        ConsultantActivity page = openConsultant(consultant);

        click(page, R.id.tv_consultant_make);
        MakeActivity make = next(page, MakeActivity.class);
        // The booking screen shows the same price, 94元, loaded for this consultant.
        waitFor("the booking page's price", () -> text(make).contains("94元"));
        assertFalse(make.isFinishing());
    }
}
