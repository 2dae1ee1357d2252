/*
 * Runs the consultant's own screens against the test server. Each test builds a fresh consultant
 * through the base helpers, opens MyConsultantActivity, and follows one link into
 * ConsultantInfoActivity, which shows the pane for that link. It then works the views, dialogs and
 * wheels, and checks both the screen text and the state read back through the endpoint helpers.
 * The static mine keeps the outer page open, so a test can check that it refreshes after the inner
 * page acts. Income is set up by having a second user reward an article and marking that order
 * paid on the server.
 */
package com.torvelix.droid.module.become;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.torvelix.droid.R;
import com.torvelix.droid.api.BaseResponse;
import com.torvelix.droid.api.endpoint.AccountApi;
import com.torvelix.droid.api.endpoint.JieyouApi;
import com.torvelix.droid.model.entity.ArticlesEntity;
import com.torvelix.droid.model.entity.PayEntity;
import com.torvelix.droid.model.entity.PublishEntity;
import com.torvelix.droid.model.entity.WeekEntity;
import com.torvelix.droid.module.UIHelper;
import com.torvelix.droid.module.become.activity.ConsultantInfoActivity;
import com.torvelix.droid.module.become.activity.MyConsultantActivity;
import com.torvelix.droid.module.home.activity.MeActivity;
import com.torvelix.droid.widget.address.ArrayWheelAdapter;
import com.torvelix.droid.widget.address.WheelView;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The consultant's own area: price, balance, withdrawals, published articles and appointment times.
 */
public class MyConsultantTest extends ConsultantTestBase {

    /**
     * Replaced by every open call, so it always holds the page of the current test.
     */
    private static MyConsultantActivity mine;

    /**
     * Builds a new outer page, clicks the link with this id, and returns the
     * ConsultantInfoActivity that the click started.
     */
    private static ConsultantInfoActivity open(int link) {
        mine = Robolectric.buildActivity(MyConsultantActivity.class).setup().get();
        click(mine.findViewById(link));
        return next(mine, ConsultantInfoActivity.class);
    }

    private static String screen(Activity page) {
        // The checks below match pieces of this text joined by " | ", as the balance test shows.
        return texts(page.getWindow().getDecorView());
    }

    private static void type(Activity page, int id, String text) {
        ((EditText) page.findViewById(id)).setText(text);
    }

    private static String publish(String title, String img) {
        Wait<BaseResponse<Void>> done = new Wait<BaseResponse<Void>>() { };
        JieyouApi.publishArticle(params("title", title, "content", "正文", "type", "情感", "img", img), done, TAG, true);
        done.get();
        // Returns the id of the first entry of the consultant's list, which the tests take as the
        // article just published.
        return myArticles().get(0).getId();
    }

    private static List<ArticlesEntity> myArticles() {
        Wait<BaseResponse<List<ArticlesEntity>>> list = new Wait<BaseResponse<List<ArticlesEntity>>>() { };
        JieyouApi.getMyPublishes(list, TAG, true);
        return list.get().data;
    }

    private static PublishEntity article(String id) {
        Wait<BaseResponse<PublishEntity>> w = new Wait<BaseResponse<PublishEntity>>() { };
        JieyouApi.getPublishDetail(id, w, TAG, true);
        return w.get().data;
    }

    private static List<WeekEntity> slots() {
        Wait<BaseResponse<List<WeekEntity>>> w = new Wait<BaseResponse<List<WeekEntity>>>() { };
        JieyouApi.getOrderTimes(w, TAG, true);
        return w.get().data;
    }

    /** A consultant (logged in) whose article another user rewarded with 20 yuan, paid. */
    private static String consultantWithIncome() {
        // Order matters. The consultant publishes first, then newUser logs in as a second user who
        // pays the reward. After the order is marked paid, the consultant logs back in, so the
        // caller continues as the consultant with 20.00 earned.
        String phone = newConsultant();
        String article = publish("赞赏" + phone, "");
        newUser();
        Wait<BaseResponse<PayEntity>> pay = new Wait<BaseResponse<PayEntity>>() { };
        JieyouApi.giveReward(params("art_id", article, "money", "20", "pay_type", "alipay"), pay, TAG, true);
        // markOrderPaid answers whether the order was found; without it the reward would never
        // count as income.
        assertTrue(server.markOrderPaid(pay.get().data.getOrderId()));
        logInAs(phone);
        return phone;
    }

    private static List<WheelView> wheels(View view, List<WheelView> out) {
        // Collects wheels depth-first in layout order and does not look inside a wheel. The tests
        // address wheels by their index in this list.
        if (view instanceof WheelView) {
            out.add((WheelView) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                wheels(((ViewGroup) view).getChildAt(i), out);
            }
        }
        return out;
    }

    @Test
    public void setsThePriceFromTheMePage() {
        newConsultant();
        MeActivity me = Robolectric.buildActivity(MeActivity.class).setup().get();
        TextView enter = me.findViewById(R.id.tv_five_enter);
        // The label shows the consultant text only after the user's data has loaded, so clicking
        // earlier could lead elsewhere.
        waitFor("the consultant's label", () -> enter.getText().toString().equals("我是咨询师"));
        click(enter);
        EditText price = next(me, MyConsultantActivity.class).findViewById(R.id.et_consultant_money);
        waitFor("the saved price", () -> price.getText().toString().equals("120"));
        // the page's loads end first
        waitForRequests();
        // No save button is clicked: changing the field's text is what sends the new price, which
        // the poll below confirms from the server.
        price.setText("150");
        waitFor("the new price on the server", () -> myDetail().getPrice().equals("150"));
    }

    @Test
    public void balanceListsIncomeAndWithdrawals() {
        String phone = consultantWithIncome();
        // The withdrawal goes through the API first: an SMS code of type get_cash, then getCash
        // with that code, taking 5 from the 20 earned.
        new Wait<BaseResponse<Void>>() {
            { AccountApi.getPhoneCode(params("phone", phone, "type", "get_cash", "is_putaway", "1"), this, TAG, true); }
        }.get();
        new Wait<BaseResponse<Void>>() {
            { JieyouApi.getCash(params("ali_account", "a@b.cn", "money", "5", "name", "林", "phone", phone,
                    "phone_code", server.lastSmsCode(phone)), this, TAG, true); }
        }.get();
        ConsultantInfoActivity balance = open(R.id.tv_consultant_balance);
        // The income and withdrawal lists load separately, so the test waits until both rows are
        // on screen.
        waitFor("both lists", () -> screen(balance).contains("申请提现（处理中）") && screen(balance).contains("文章赞赏-赞赏" + phone));
        String shown = screen(balance);
        // Income shows 20.00 under the article's reward title; the expense shows 5.00 still in
        // progress, and its line carries -5.00.
        assertTrue(shown, shown.contains("收支明细 | ") && shown.contains("收入金额（元） | 20.00 | 文章赞赏-赞赏" + phone)
                && shown.contains("支出金额（元） | 5.00 | 申请提现（处理中） | ") && shown.contains(" | -5.00 | "));
    }

    @Test
    public void withdrawsTheBalanceWithAnSmsCode() {
        String phone = consultantWithIncome();
        ConsultantInfoActivity cash = open(R.id.tv_consultant_withdrawals);
        // This balance is on the outer page, not the withdrawal page; it must fall to 0.00 once
        // the inner page closes.
        TextView balance = mine.findViewById(R.id.tv_consultant_balance_money);
        waitFor("the available balance", () -> screen(cash).contains("可用余额 20.00元") && balance.getText().toString().equals("20.00"));
        // No amount is typed. The earnings reaching 0.00 afterwards show that this click put in
        // the whole 20.00.
        click(cash.findViewById(R.id.tv_with_all));
        type(cash, R.id.et_with_name, "林木");
        type(cash, R.id.et_with_account, "linmu@example.com");
        type(cash, R.id.et_with_phone, phone);
        click(cash.findViewById(R.id.bt_withdrawals_time));
        waitFor("the SMS code", () -> server.lastSmsCode(phone) != null);
        type(cash, R.id.et_withdrawals_code, server.lastSmsCode(phone));
        // Submitting closes the page on success; the server's earnings are checked afterwards as
        // well.
        click(cash.findViewById(R.id.tv_with_submit));
        waitFor("the page to close", cash::isFinishing);
        waitFor("the earnings after the withdrawal", () -> balance.getText().toString().equals("0.00"));
        assertEquals("0.00", me().getEarnings());
    }

    @Test
    public void publishesAnArticleWithTypeAndPictures() {
        newConsultant();
        ConsultantInfoActivity release = open(R.id.rl_consultant_release);
        waitFor("the empty pane", () -> screen(release).contains("您暂时还没发布任何信息!"));
        click(textView(release.getWindow().getDecorView(), "立即发布"));
        type(release, R.id.et_articles_title, "如何面对焦虑");
        type(release, R.id.et_articles_conetnt, "先接纳它。");
        click(release.findViewById(R.id.rl_articles_type));
        // One row below the wheel's middle picks the type that the saved article reports as 婚恋.
        tapWheel(dialogView().findViewById(R.id.wv_article), 1);
        click(dialogView().findViewById(R.id.tv_zodic_select));
        click(release.findViewById(R.id.iv_articles_add_pic));
        pickImages(release, 2);
        RecyclerView pics = release.findViewById(R.id.rv_articles_pic);
        waitFor("two pictures", () -> pics.getChildCount() == 2);
        // A short tap on a picture opens the viewer with the whole list of both pictures, not only
        // the tapped one.
        touch(pics.getChildAt(0), false);
        assertEquals(2, shadowOf(release).getNextStartedActivity().getStringArrayListExtra("pictureviewer_list").size());
        // With two pictures the add button stays shown; the edit test below sees it gone with
        // three.
        assertEquals(View.VISIBLE, release.findViewById(R.id.iv_articles_add_pic).getVisibility());
        click(textView(release.getWindow().getDecorView(), "发布"));

        // The title field leaving the window shows that the pane went back to the list after
        // publishing.
        waitFor("the list", () -> release.findViewById(R.id.et_articles_title) == null && screen(release).contains("如何面对焦虑"));
        ArticlesEntity saved = myArticles().get(0);
        assertEquals("如何面对焦虑|婚恋", saved.getTitle() + "|" + saved.getClassify());
        assertEquals(2, article(saved.getId()).getImgList().size());
    }

    @Test
    public void editsAnArticleFromTheLongPressMenu() {
        newConsultant();
        // One picture's id, repeated three times and joined with commas, gives an article with
        // three pictures.
        String pic = upload().getId();
        String id = publish("旧标题", pic + "," + pic + "," + pic);
        ConsultantInfoActivity release = open(R.id.rl_consultant_release);
        waitFor("the article", () -> screen(release).contains("旧标题"));
        // The long press opens the row's menu, and tv_delete_edit in it opens the form filled from
        // the server.
        touch(((RecyclerView) release.findViewById(R.id.rv_release_list)).getChildAt(0), true);
        click(dialogView().findViewById(R.id.tv_delete_edit));
        EditText title = release.findViewById(R.id.et_articles_title);
        waitFor("the saved article", () -> title.getText().toString().equals("旧标题"));
        // With three pictures the add button is hidden.
        assertEquals(View.GONE, release.findViewById(R.id.iv_articles_add_pic).getVisibility());
        touch(((RecyclerView) release.findViewById(R.id.rv_articles_pic)).getChildAt(0), false);
        Intent viewer = shadowOf(release).getNextStartedActivity();
        List<String> urls = article(id).getImgList();
        assertEquals(urls, viewer.getStringArrayListExtra("pictureviewer_list"));

        title.setText("新标题");
        click(textView(release.getWindow().getDecorView(), "发布"));
        waitFor("the list", () -> release.findViewById(R.id.et_articles_title) == null && screen(release).contains("新标题"));
        PublishEntity saved = article(id);
        // The ids are compared in their printed list form. This checks that the edit kept all
        // three pictures and the type 情感 given at publish.
        assertEquals("新标题|情感|" + Arrays.asList(pic, pic, pic), saved.getTitle() + "|" + saved.getClassify() + "|" + saved.getImgId());
    }

    @Test
    public void deletesAnArticleAfterTwoConfirmations() {
        newConsultant();
        publish("要删除的文章", "");
        ConsultantInfoActivity release = open(R.id.rl_consultant_release);
        waitFor("the article", () -> screen(release).contains("要删除的文章"));
        touch(((RecyclerView) release.findViewById(R.id.rv_release_list)).getChildAt(0), true);
        // The first click is on the menu. It opens a confirmation dialog, which dialogView then
        // returns as the newest, with the same button id.
        click(dialogView().findViewById(R.id.tv_delete_ok));
        assertEquals("删除文章后，此条文章将不可恢复", ((TextView) dialogView().findViewById(R.id.tv_delete_tip)).getText().toString());
        click(dialogView().findViewById(R.id.tv_delete_ok));
        waitFor("the empty pane", () -> release.findViewById(R.id.ll_content_null).isShown());
    }

    @Test
    public void addsAnAppointmentTimeTwoDaysAhead() {
        newConsultant();
        ConsultantInfoActivity times = open(R.id.rl_consultant_bespeak);
        waitFor("the empty pane", () -> screen(times).contains("您暂时还没设置任何预约信息!"));
        click(textView(times.getWindow().getDecorView(), "立即添加"));
        List<WheelView> date = wheels(dialogView(), new ArrayList<>());
        // The index selected before the tap; tapping two rows below should move it by exactly 2.
        int day = date.get(2).getCurrentItem();
        tapWheel(date.get(2), 2);
        if (date.get(2).getCurrentItem() != day + 2) {
            // the month's end: any later month is past the range, which ends six days ahead
            int month = date.get(1).getCurrentItem();
            tapWheel(date.get(1), 1);
            // If the middle wheel did not move, the test moves the first wheel one row instead.
            if (date.get(1).getCurrentItem() == month) {
                tapWheel(date.get(0), 1);
            }
        }
        click(textView(dialogView(), "确定"));
        waitFor("the new time", () -> screen(times).contains("可约"));
        // A single group holding a single time shows that the confirmation added exactly one slot.
        assertEquals(1, slots().size());
        assertEquals(1, slots().get(0).getmTime().size());
    }

    @Test
    public void deletesAnAppointmentTime() {
        newConsultant();
        // Whole minutes from now plus two days of minutes, times 60, give seconds. For example,
        // 1,000,000,000,000 ms becomes 16,666,666 + 2,880 = 16,669,546 minutes, that is
        // 1,000,172,760 seconds.
        long time = (System.currentTimeMillis() / 60000 + 2 * 24 * 60) * 60;
        new Wait<BaseResponse<Void>>() {
            { JieyouApi.addOrderTime(params("time", String.valueOf(time)), this, TAG, true); }
        }.get();
        ConsultantInfoActivity times = open(R.id.rl_consultant_bespeak);
        waitFor("the time", () -> screen(times).contains("可约"));
        click(times.findViewById(R.id.tv_manage_detele));
        // The manage button enters delete mode and shows 取消 while in it; the close icon only acts
        // in that mode.
        assertEquals("取消", ((TextView) times.findViewById(R.id.tv_manage_detele)).getText().toString());
        click(times.findViewById(R.id.iv_time_close));
        click(dialogView().findViewById(R.id.tv_delete_ok));
        // Deleting the last time brings the empty pane back, and the list must no longer show a
        // free slot.
        waitFor("the empty pane", () -> times.findViewById(R.id.ll_content_null).isShown());
        waitFor("the deleted time gone from the list", () -> !screen(times).contains("可约"));
    }

    @Test
    public void theTimeDialogOffersTheDaysFromToday() throws Exception {
        newConsultant();
        ConsultantInfoActivity times = open(R.id.rl_consultant_bespeak);
        // The dialog is opened directly, without the add button, so only its wheels are checked.
        UIHelper.showManageTimeDialog(times);
        idle();
        List<WheelView> wheels = wheels(dialogView(), new ArrayList<>());
        // WheelView keeps its adapter in a private field, read here by reflection to see the
        // offered items.
        Field adapter = WheelView.class.getDeclaredField("adapter");
        adapter.setAccessible(true);
        Calendar now = Calendar.getInstance();
        // Calendar months start at 0, hence the +1. On 5 March, for example, the expected items
        // are "03月" with a padded month and "5日" with an unpadded day.
        String[] first = {String.format("%02d月", now.get(Calendar.MONTH) + 1), now.get(Calendar.DAY_OF_MONTH) + "日"};
        for (int i = 0; i < wheels.size(); i++) {
            ArrayWheelAdapter<?> items = (ArrayWheelAdapter<?>) adapter.get(wheels.get(i));
            assertTrue("wheel " + i, items.getItemsCount() > 0);
            if (i < first.length) {
                assertEquals(first[i], items.getItem(0));
            }
        }
        // The count is checked after the loop, so a missing wheel is reported here and not as an
        // index error above.
        assertEquals(4, wheels.size());
    }
}
