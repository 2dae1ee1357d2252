/*
 * The ask-a-question page is tested on a HomeActivity opened on Destination.QUESTIONS, or reached
 * from the main screen. It is tried free, with a reward paid through Alipay or WeChat, and with an
 * uploaded picture, plus the banner of solved questions. Results are checked against the server's
 * JSON through call, mine and listed. Every title typed is recorded with its user's token, and
 * after each test the question is deleted if the server holds it.
 */
package com.torvelix.droid.module.question;

import android.Manifest;
import android.content.Intent;
import android.os.Environment;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.lzy.imagepicker.ui.ImageGridActivity;
import com.torvelix.droid.R;
import com.torvelix.droid.api.BaseUrlManager;
import com.torvelix.droid.module.main.MainActivity;
import com.torvelix.droid.module.start.SplashTest;
import com.torvelix.droid.module.start.StartTest;
import com.torvelix.droid.api.Destination;
import com.torvelix.droid.model.entity.WebEntity;
import com.torvelix.droid.module.consultant.QuestionConsultantTestBase;
import com.torvelix.droid.module.home.activity.HomeActivity;
import com.torvelix.droid.module.web.activity.WxWebViewActivity;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Asking a question (QuestionFragment): free, with a reward paid by Alipay or WeChat, with pictures; the solved banner. */
public class QuestionTest extends QuestionConsultantTestBase {

    /**
     * Pairs of token and title, one per question this test may have created.
     */
    private final List<String[]> asked = new ArrayList<>();
    /**
     * The current test's login token. type() records it with each title, so it must be set before
     * type() runs.
     */
    private String token;

    /** The test's questions come off the server again, so that the shared question list stays as seeded. */
    @After
    public void unpaidAndDeleted() {
        // Questions the server never saved are skipped, because mine gives null for them.
        PayTask.setTestPaid(false);
        for (String[] question : asked) {
            JsonObject mine = mine(question[0], question[1]);
            if (mine != null) {
                call("user/del_counsel", question[0], "art_id", mine.get("id").getAsString());
            }
        }
    }

    static HomeActivity openQuestion() {
        // Opens the question page directly, without going through the main screen.
        return Robolectric.buildActivity(HomeActivity.class,
                HomeActivity.createIntent(RuntimeEnvironment.getApplication(), Destination.QUESTIONS)).setup().get();
    }

    String type(HomeActivity page) {
        // nanoTime keeps titles distinct, so the title lookups find this test's question only.
        String title = "问题" + System.nanoTime();
        asked.add(new String[]{token, title});
        ((EditText) page.findViewById(R.id.et_question_title)).setText(title);
        ((EditText) page.findViewById(R.id.et_question_conetnt)).setText("说来话长");
        return title;
    }

    /** The user's own question of this title as the server holds it, or null. */
    static JsonObject mine(String token, String title) {
        // Only the first page of the user's questions is searched.
        return find(call("user/get_counsel", token, "page", "1"), title);
    }

    /** The question of this title in the public list (only paid or free questions are listed), or null. */
    static JsonObject listed(String title) {
        // A null token fetches the public list without a login.
        return find(call("index/get_counsel_list", null, "page", "1"), title);
    }

    private static JsonObject find(JsonElement list, String title) {
        for (JsonElement e : list.getAsJsonArray()) {
            if (e.getAsJsonObject().get("title").getAsString().equals(title)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** Types a question with this reward tab and publishes it: the pay dialog. */
    static DialogFragment publishWithReward(HomeActivity page, int rewardTab) {
        // Opens the reward panel, picks the amount tab and publishes. With a reward set, the pay
        // dialog shows under the tag "pay".
        click(page, R.id.tv_three_reward);
        click(page, rewardTab);
        click(page, R.id.base_title_right_text);
        return dialog(page, "pay");
    }

    @Test
    public void withoutARewardTheTipOffersToSetOneOrToPublishFree() {
        token = loginNewUser();
        MainActivity main = StartTest.startApp();
        click(main, R.id.tv_three_ask);
        HomeActivity page = next(main, HomeActivity.class);
        // Publishing with an empty title only shows a toast.
        click(page, R.id.base_title_right_text);
        assertEquals("请输入标题", toast());

        String title = type(page);
        click(page, R.id.base_title_right_text);
        // With no reward a tip shows under "type". Its ok button keeps the page open and shows the
        // reward panel, and nothing is saved yet.
        click(dialog(page, "type"), R.id.tv_delete_ok);
        assertEquals(View.VISIBLE, page.findViewById(R.id.ll_qestion_money).getVisibility());
        assertNull(mine(token, title));

        // The old tip must be gone first, or dialog() could return the one that is closing.
        waitFor("the tip to close", () -> page.getSupportFragmentManager().findFragmentByTag("type") == null);
        click(page, R.id.base_title_right_text);
        // The cancel button publishes the question free: the page closes, the server stores an
        // empty reward and the public list shows it.
        click(dialog(page, "type"), R.id.tv_cache_cancel);
        waitFor("the page to close", page::isFinishing);
        assertEquals("", mine(token, title).get("reward").getAsString());
        assertTrue(listed(title) != null);
        // the feed shows it without a pull
        waitFor("the question in the feed", () -> text(main).contains(title));
    }

    @Test
    public void aRewardPaidWithAlipayAnsweringUnpaidShowsTheFailureAndStaysUnlisted() {
        // Each payment test installs the payment app's package first.
        install("com.eg.android.AlipayGphone");
        token = loginNewUser();
        HomeActivity page = openQuestion();
        String title = type(page);
        DialogFragment pay = publishWithReward(page, R.id.tv_money_two);
        // The second amount tab gives a reward of 5 with a total of 5.
        assertTrue(texts(pay.getDialog().getWindow().getDecorView()).contains("赏金：5元 | 订单总计:￥5"));

        // While unpaid, the page stays open and the question is stored with reward 5 but not
        // listed.
        click(pay, R.id.tv_pay_confirm);
        waitFor("the failure", () -> "支付已取消".equals(toast()));
        assertFalse(page.isFinishing());
        assertEquals("5", mine(token, title).get("reward").getAsString());
        assertNull(listed(title));
    }

    @Test
    public void aRewardPaidWithAlipayAnsweringPaidClosesThePage() {
        install("com.eg.android.AlipayGphone");
        // The paid switch is set before publishing, so the payment succeeds and the page closes.
        PayTask.setTestPaid(true);
        token = loginNewUser();
        HomeActivity page = openQuestion();
        type(page);
        click(publishWithReward(page, R.id.tv_money_three), R.id.tv_pay_confirm);
        waitFor("the page to close", page::isFinishing);
        assertEquals("支付成功", toast());
    }

    @Test
    public void anUrgentRewardPaidWithWechatIsListedOnceTheServerHasThePayment() {
        install("com.tencent.mm");
        token = loginNewUser();
        HomeActivity page = openQuestion();
        String title = type(page);
        click(page, R.id.tb_question_urgent);
        DialogFragment pay = publishWithReward(page, R.id.tv_money_three);
        // With urgent on, the reward of 10 shows a total of 20.0.
        assertTrue(texts(pay.getDialog().getWindow().getDecorView()).contains("赏金：10元 | 订单总计:￥20.0"));
        // Choosing the WeChat row, then confirming, starts WxWebViewActivity with the order
        // instead of paying in place.
        click(pay, R.id.rl_pay_wechat);
        click(pay, R.id.tv_pay_confirm);

        waitFor("the pay page", () -> shadowOf(page).peekNextStartedActivity() != null);
        Intent intent = shadowOf(page).getNextStartedActivity();
        assertEquals(WxWebViewActivity.class.getName(), intent.getComponent().getClassName());
        WebEntity order = (WebEntity) intent.getSerializableExtra("webview");
        assertEquals("提问", order.getName());
        // The pay URL ends with pages/pay/ followed by the order id. Until the server has the
        // payment, the question stays unlisted.
        assertTrue(order.getUrl(), order.getUrl().endsWith("pages/pay/" + order.getOrderId()));
        assertNull(listed(title));

        // Marking the order paid on the server, then pausing and resuming the pay page, brings up
        // a dialog under "type". Its ok button closes the question page.
        ActivityController<WxWebViewActivity> wx = Robolectric.buildActivity(WxWebViewActivity.class, intent).setup();
        assertTrue(server.markOrderPaid(order.getOrderId()));
        wx.pause().resume();
        click(dialog(wx.get(), "type"), R.id.tv_pay_ok);
        waitFor("the question page to close", page::isFinishing);
        JsonObject question = listed(title);
        assertEquals("10", question.get("reward").getAsString());
        // Once paid, the listed question carries reward 10 and the urgent flag 1.
        assertEquals("1", question.get("isUrgent").getAsString());
    }

    @Test
    public void aPickedPictureIsUploadedAndSentWithTheQuestion() throws Exception {
        // Each run writes a new picture to the external Pictures folder for the picker to show.
        File picture = new File(Environment.getExternalStorageDirectory(), "Pictures/q" + System.nanoTime() + ".png");
        picture.getParentFile().mkdirs();
        Files.write(picture.toPath(), png());
        // Without this permission the picker cannot read the picture.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        token = loginNewUser();
        HomeActivity page = openQuestion();

        // the first upload fails (the server out of reach): no picture, and the three slots stay free
        for (String url : new String[]{SplashTest.deadUrl(), server.baseUrl().replaceAll("/$", "")}) {
            BaseUrlManager.saveBaseUrlList(Collections.singletonList(url));
            click(page, R.id.rl_question_add);
            // The add button starts the picker for a result. The captured intent builds the
            // picker, and its result is delivered back to the page.
            ShadowActivity.IntentForResult request = shadowOf(page).getNextStartedActivityForResult();
            ImageGridActivity picker = Robolectric.buildActivity(ImageGridActivity.class, request.intent).setup().get();
            GridView grid = find(picker.getWindow().getDecorView(), GridView.class);
            grid.performItemClick(grid.getAdapter().getView(0, null, grid), 0, 0);
            // "完成(1/3)" is the picker's button text once one picture of three is chosen.
            find(picker.getWindow().getDecorView(), TextView.class, "完成(1/3)").performClick();
            shadowOf(page).receiveResult(request.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
            waitForRequests();
        }

        RecyclerView pictures = page.findViewById(R.id.rv_question_pic);
        // Exactly one picture shows, so the failed first upload added none.
        waitFor("the uploaded picture", () -> pictures.getAdapter().getItemCount() == 1);
        String title = type(page);
        click(page, R.id.base_title_right_text);
        click(dialog(page, "type"), R.id.tv_cache_cancel);
        waitFor("the page to close", page::isFinishing);
        // A non-empty thumbnailRrl shows the uploaded picture went out with the question.
        assertNotEquals("", mine(token, title).get("thumbnailRrl").getAsString());
    }

    @Test
    public void theBannerShowsSolvedQuestions() {
        // Index 1 of each new user is passed to call as the token; the asker's index 0 goes into
        // the title and into the expected banner text.
        String[] asker = newUser();
        String[] helper = newUser();
        // The question is made free straight on the server and recorded so it is deleted
        // afterwards.
        String id = call("index/counsel", asker[1], "title", "解决了吗" + asker[0], "content", "", "reward", "",
                "img", "", "is_niming", "0", "is_urgent", "0").getAsJsonObject().get("counsel_id").getAsString();
        asked.add(new String[]{asker[1], "解决了吗" + asker[0]});
        // The helper answers, and the asker marks the first answer useful, which solves the
        // question.
        call("index/comment", helper[1], "art_id", id, "comment", "多运动");
        JsonArray answers = call("index/get_comment", asker[1], "art_id", id).getAsJsonObject().getAsJsonArray("list");
        call("index/is_useful", asker[1], "comment_id", answers.get(0).getAsJsonObject().get("id").getAsString());

        // A new user opens the page; the banner names the asker with the amount 0, since the
        // reward was empty.
        loginNewUser();
        HomeActivity page = openQuestion();
        waitFor("the solved question in the banner", () -> texts(page.findViewById(R.id.vbv_quesiton_inform))
                .contains(asker[0] + "0元的咨询问题已解决"));
    }

    private static <T extends View> T find(View view, Class<T> type) {
        return find(view, type, null);
    }

    /**
     * The search is depth-first, testing the view itself before its children. When a text is
     * given, the type must be a TextView or a subclass, because of the cast.
     */
    private static <T extends View> T find(View view, Class<T> type, String text) {
        if (type.isInstance(view) && (text == null || text.equals(((TextView) view).getText().toString()))) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type, text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
