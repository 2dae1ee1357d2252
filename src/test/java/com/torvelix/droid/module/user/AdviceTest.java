/*
 * Sets up data through direct JieyouApi calls made with call and Reply. Each test then opens Me's
 * entry 1 (consultations) or 2 (appointments) in a ProfileActivity. It checks the lists,
 * pull-to-refresh, long-press delete and the empty panes. params builds request maps from
 * alternating keys and values. The paid/unpaid test uses a consultant login to publish time slots,
 * then a new user books them and one booking is paid through server.markOrderPaid.
 */
package com.torvelix.droid.module.user;

import android.support.v4.app.FragmentTabHost;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.liaoinstan.springview.widget.SpringView;
import com.torvelix.droid.R;
import com.torvelix.droid.api.BaseResponse;
import com.torvelix.droid.api.endpoint.JieyouApi;
import com.torvelix.droid.model.AccountModel;
import com.torvelix.droid.model.entity.AppointmentEntity;
import com.torvelix.droid.model.entity.ArticlesEntity;
import com.torvelix.droid.model.entity.ConsultantDetailEntity;
import com.torvelix.droid.model.entity.CounselEntity;
import com.torvelix.droid.model.entity.PayEntity;
import com.torvelix.droid.module.main.MainActivity;
import com.torvelix.droid.module.user.activity.ProfileActivity;
import com.torvelix.droid.module.user.fragment.AnswerFragment;
import com.torvelix.droid.module.user.fragment.MyQuestionFragment;

import org.junit.Test;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Me → 我的咨询 (MyAdviceFragment: my questions, my answers) and Me → 我的预约 (MyMakeFragment: my appointments),
 * each with its empty pane.
 */
public class AdviceTest extends UserTestBase {

    /**
     * Pairs are read in steps of two, so params("a", "1", "b", "2") gives {a=1, b=2}. An odd count
     * makes kv[i + 1] throw ArrayIndexOutOfBoundsException.
     */
    private static Map<String, String> params(String... kv) {
        Map<String, String> map = new HashMap<>();
        for (int i = 0; i < kv.length; i += 2) {
            map.put(kv[i], kv[i + 1]);
        }
        return map;
    }

    @Test
    public void myQuestionsListAndDelete() {
        loginNewUser();
        String title = "E的问题" + new Random().nextInt(100000);
        // Posts the question through the API before the page opens, so the list loads it on first
        // show.
        call(new Reply<BaseResponse<CounselEntity>>() { }, cb -> JieyouApi.requestCounsel(params("title", title,
                "content", "想听听建议", "is_niming", "0", "is_urgent", "0", "img", "", "reward", ""), cb, "t", true));
        ProfileActivity page = openEntry(openMe(startMain()), 1);
        View tab = pageView(page, MyQuestionFragment.class);
        RecyclerView list = tab.findViewById(R.id.rv_question_list);
        waitForRows("my question", list, 1);
        assertTrue(texts(list).contains(title));
        // A long press on row 0 opens the delete dialog, and confirming it removes the only row,
        // so the empty view must appear.
        longPress(list, 0);
        clickInDialog(page, R.id.tv_delete_ok);
        waitFor("the empty view", () -> tab.findViewById(R.id.ll_content_null).isShown());
    }

    @Test
    public void myAnswersListAndDelete() {
        loginNewUser();
        // Answers the first question on list page "1", so this user's answer list has exactly one
        // entry.
        ArticlesEntity question = call(new Reply<BaseResponse<List<ArticlesEntity>>>() { },
                cb -> JieyouApi.getCounselList("1", cb, "t")).get(0);
        call(new Reply<BaseResponse<Void>>() { }, cb -> JieyouApi.commentIndex(
                params("art_id", question.getId(), "comment", "先把作息调整好"), cb, "t", true));
        ProfileActivity page = openEntry(openMe(startMain()), 1);
        click(findText(page.findViewById(R.id.stl_advice_tab), "我的回答"));
        RecyclerView list = pageView(page, AnswerFragment.class).findViewById(R.id.rv_answer_list);
        waitForRows("my answer", list, 1);
        assertTrue(texts(list), texts(list).contains("我的回答:先把作息调整好"));
        View spring = pageView(page, AnswerFragment.class).findViewById(R.id.sv_answer_list);
        // While the pull is held, the list must show no rows. After callFresh the single answer
        // must load again.
        assertEquals(0, rowsWhilePulling(spring, list));
        ((SpringView) spring).callFresh();
        waitForRows("my answer again", list, 1);
        longPress(list, 0);
        clickInDialog(page, R.id.tv_delete_ok);
        waitFor("the empty view", () -> pageView(page, AnswerFragment.class).findViewById(R.id.ll_content_null).isShown());
        // After the delete, both the empty view and a zero item count must hold.
        assertEquals(0, list.getAdapter().getItemCount());
    }

    @Test
    public void aNewUsersAppointmentTabsShowTheEmptyPaneWhoseButtonOpensTheConsultants() {
        loginNewUser();
        MainActivity main = startMain();
        ProfileActivity page = openEntry(openMe(main), 2);
        ViewPager pager = page.findViewById(R.id.vp_make_bottom);
        View shown = null;
        for (String tab : new String[]{"全部", "待付款", "已付款"}) {
            click(findText(page.findViewById(R.id.stl_make_tab), tab));
            // The page shown after the tab click is fetched from the pager's adapter at the
            // current item.
            View list = ((android.support.v4.app.FragmentPagerAdapter) pager.getAdapter()).getItem(pager.getCurrentItem()).getView();
            waitFor("the empty pane of " + tab, () -> list.findViewById(R.id.ll_content_null).isShown());
            assertEquals("您还没有预约", ((TextView) list.findViewById(R.id.tv_conent_text)).getText().toString());
            shown = list;
        }
        // The button on the empty pane of the last tab visited must switch the main screen's
        // bottom tabs to index 1.
        click(shown.findViewById(R.id.tv_content_null));
        assertEquals(1, ((FragmentTabHost) main.findViewById(R.id.ftb_main_bottom)).getCurrentTab());
    }

    @Test
    public void myAppointmentTabsSplitUnpaidAndPaid() {
        login("zhaoming", "123456");
        ConsultantDetailEntity me = call(new Reply<BaseResponse<ConsultantDetailEntity>>() { },
                cb -> JieyouApi.getMyCounsellorDetail(cb, "t", true));
        // Current epoch minutes plus 1440 × (30 to 629) days, times 60, gives a whole-minute time
        // in seconds 30 to 629 days ahead. For example, with the random value 0 it lands 43200
        // minutes from now. The randomness keeps reruns from hitting taken slots, and slot + 3600
        // is one hour later.
        long slot = (System.currentTimeMillis() / 60000 + 1440 * (30 + new Random().nextInt(600))) * 60;
        for (long t : new long[]{slot, slot + 3600}) {
            call(new Reply<BaseResponse<Void>>() { }, cb -> JieyouApi.addOrderTime(params("time", "" + t), cb, "t", true));
        }
        // Clearing the cached account drops the consultant login, so loginNewUser books as a
        // separate user.
        AccountModel.getInstance().clearCache();
        loginNewUser();
        String[] booked = new String[2];
        for (int i = 0; i < 2; i++) {
            long t = slot + 3600 * i;
            booked[i] = call(new Reply<BaseResponse<AppointmentEntity>>() { }, cb -> JieyouApi.createAppointment(params(
                    "coun_id", me.getId(), "time", "" + t, "question", "情绪", "des", "睡不好", "true_name", "小E",
                    "age", "20", "sex", "1"), cb, "t", true)).getAppointmentId();
        }
        // Only the second booking gets an order and is marked paid, so the first stays unpaid.
        PayEntity order = call(new Reply<BaseResponse<PayEntity>>() { },
                cb -> JieyouApi.createAppointmentOrder(booked[1], "alipay", cb, "t", true));
        assertTrue(server.markOrderPaid(order.getOrderId()));

        ProfileActivity page = openEntry(openMe(startMain()), 2);
        ViewPager pager = page.findViewById(R.id.vp_make_bottom);
        String[] tabs = {"全部", "待付款", "已付款"};
        // Expected rows per tab: both bookings under all, one unpaid, one paid.
        int[] rows = {2, 1, 1};
        for (int i = 0; i < tabs.length; i++) {
            click(findText(page.findViewById(R.id.stl_make_tab), tabs[i]));
            RecyclerView list = ((android.support.v4.app.FragmentPagerAdapter) pager.getAdapter()).getItem(i)
                    .getView().findViewById(R.id.rv_make_list);
            waitForRows(tabs[i], list, rows[i]);
            assertEquals(tabs[i], rows[i], list.getAdapter().getItemCount());
            // The list's parent is passed as the pull view. While it is pulled, the list must show
            // no rows.
            assertEquals(tabs[i], 0, rowsWhilePulling(((View) list.getParent()), list));
        }
    }
}
