/*
 * Checks the collects page reached from the Me page, against the test server. Setup collects one
 * item of each kind through the API, then the test walks the four tabs of ProfileActivity, opens a
 * collected question, and deletes a test with a long press. It confirms the deletion on the server
 * and checks that a pending pull leaves no row to tap. A second test starts from empty collects
 * and checks that the articles pane's button lands on the main screen's articles tab and its first
 * inner page. The blocking call and Reply come from UserTestBase; call fails with an
 * AssertionError that wraps the server's error.
 */
package com.torvelix.droid.module.collect;

import android.support.v4.app.FragmentTabHost;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;

import com.torvelix.droid.R;
import com.torvelix.droid.api.BaseResponse;
import com.torvelix.droid.api.endpoint.JieyouApi;
import com.torvelix.droid.api.endpoint.UserApi;
import com.torvelix.droid.api.exception.ApiException;
import com.torvelix.droid.model.entity.ArticlesEntity;
import com.torvelix.droid.model.entity.ConsultantEntity;
import com.torvelix.droid.module.collect.fragment.ArticlesCollectFragment;
import com.torvelix.droid.module.collect.fragment.ConsultantFragment;
import com.torvelix.droid.module.collect.fragment.QACollectFragment;
import com.torvelix.droid.module.collect.fragment.TestCollectFragment;
import com.torvelix.droid.module.home.activity.HomeActivity;
import com.torvelix.droid.module.main.MainActivity;
import com.torvelix.droid.module.user.UserTestBase;
import com.torvelix.droid.module.user.activity.ProfileActivity;

import org.junit.Test;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * My collects (Me → 我的收藏, MyCollectFragment): the four tabs list what the user collected, or their empty pane;
 * a row opens its item; a long press deletes.
 */
public class CollectTest extends UserTestBase {

    /**
     * The article, test and question collect calls share these parameters, with the same type of
     * 1.
     */
    private static Map<String, String> collectParams(String artId) {
        Map<String, String> params = new HashMap<>();
        params.put("art_id", artId);
        params.put("type", "1");
        return params;
    }

    @Test
    public void tabsListTheCollectsAndALongPressDeletes() {
        loginNewUser();
        // The first consultant, article, test and question of page 1 are collected, so each tab
        // expects exactly that item.
        ConsultantEntity consultant = call(new Reply<BaseResponse<List<ConsultantEntity>>>() { },
                cb -> JieyouApi.getCounselors("1", cb, "t")).get(0);
        ArticlesEntity article = call(new Reply<BaseResponse<List<ArticlesEntity>>>() { },
                cb -> JieyouApi.getRecordList("", "1", cb, "t")).get(0);
        ArticlesEntity test = call(new Reply<BaseResponse<List<ArticlesEntity>>>() { },
                cb -> JieyouApi.getTestList("1", cb, "t")).get(0);
        ArticlesEntity question = call(new Reply<BaseResponse<List<ArticlesEntity>>>() { },
                cb -> JieyouApi.getCounselList("1", cb, "t")).get(0);
        call(new Reply<BaseResponse<Void>>() { }, cb -> JieyouApi.setAttention(consultant.getId(), "1", cb, "t", true));
        call(new Reply<BaseResponse<Void>>() { }, cb -> JieyouApi.collectRecord(collectParams(article.getId()), cb, "t", true));
        call(new Reply<BaseResponse<Void>>() { }, cb -> JieyouApi.collectTest(collectParams(test.getId()), cb, "t", true));
        call(new Reply<BaseResponse<Void>>() { }, cb -> JieyouApi.collectIndex(collectParams(question.getId()), cb, "t", true));

        // Entry 0 of the Me page opens the collects page, which shows the consultant tab first.
        ProfileActivity page = openEntry(openMe(startMain()), 0);
        RecyclerView consultants = pageView(page, ConsultantFragment.class).findViewById(R.id.rv_collect_four);
        waitForRows("the collected consultant", consultants, 1);
        assertTrue(texts(consultants).contains(consultant.getNickName()));
        // The tab labels, fragments and list ids are parallel arrays, indexed together in the
        // loop.
        String[][] tabs = {{"文章", article.getTitle()}, {"测试", test.getTitle()}, {"问答", question.getTitle()}};
        Class<?>[] pages = {ArticlesCollectFragment.class, TestCollectFragment.class, QACollectFragment.class};
        int[] lists = {R.id.rv_collect_one, R.id.rv_collect_two, R.id.rv_collect_three};
        for (int i = 0; i < tabs.length; i++) {
            click(findText(page.findViewById(R.id.stl_collect_tab), tabs[i][0]));
            RecyclerView list = pageView(page, pages[i]).findViewById(lists[i]);
            waitForRows(tabs[i][0], list, 1);
            assertTrue(tabs[i][0], texts(list).contains(tabs[i][1]));
        }
        // a collected question opens by the item's id, not the collect record's
        tap(pageView(page, QACollectFragment.class).findViewById(R.id.rv_collect_three), 0);
        WebView detail = open(page, HomeActivity.class).findViewById(R.id.wv_detail_content);
        waitFor("the question's page", () -> shadowOf(detail).getLastLoadedUrl() != null);
        // Taking the item's id from the list call proves that the row opened the question itself.
        assertTrue(shadowOf(detail).getLastLoadedUrl().endsWith("/article/" + question.getId()));

        click(findText(page.findViewById(R.id.stl_collect_tab), "测试"));
        RecyclerView tests = pageView(page, TestCollectFragment.class).findViewById(R.id.rv_collect_two);
        longPress(tests, 0);
        clickInDialog(page, R.id.tv_delete_ok);
        waitFor("the row removed", () -> tests.getChildCount() == 0);
        assertTrue(pageView(page, TestCollectFragment.class).findViewById(R.id.ll_content_null).isShown());
        // The server now answers this query with 暂无数据, which shows the long-press deletion reached
        // it. call reports that as an AssertionError caused by the ApiException.
        AssertionError none = assertThrows(AssertionError.class, () -> call(
                new Reply<BaseResponse<List<ArticlesEntity>>>() { }, cb -> UserApi.getCollectedArticles("2", "1", cb, "t")));
        assertEquals("暂无数据", ((ApiException) none.getCause()).getMsg());

        // a pull whose answer has not come: no row of the cleared list is left to tap
        String[] pulled = {"咨询师", "文章", "问答"};
        Class<?>[] pulledPages = {ConsultantFragment.class, ArticlesCollectFragment.class, QACollectFragment.class};
        // Each pair is the pull container and the list inside it; rowsWhilePulling starts a pull
        // on the first and counts the rows of the second.
        int[][] views = {{R.id.sv_collect_four, R.id.rv_collect_four}, {R.id.sv_collect_one, R.id.rv_collect_one},
                {R.id.sv_collect_three, R.id.rv_collect_three}};
        for (int i = 0; i < pulled.length; i++) {
            click(findText(page.findViewById(R.id.stl_collect_tab), pulled[i]));
            View shown = pageView(page, pulledPages[i]);
            waitForRows(pulled[i], shown.findViewById(views[i][1]), 1);
            assertEquals(pulled[i], 0, rowsWhilePulling(shown.findViewById(views[i][0]), shown.findViewById(views[i][1])));
        }
    }

    @Test
    public void aNewUsersTabsShowTheEmptyPaneAndTheArticlesButtonOpensTheArticlesTab() {
        loginNewUser();
        MainActivity main = startMain();
        // the user leaves the articles tab on its inner 测试 tab
        FragmentTabHost tabs = main.findViewById(R.id.ftb_main_bottom);
        // Tab 2 of the bottom bar is the articles tab, whose inner tab is then left on 测试 before
        // going back to tab 0.
        click(tabs.getTabWidget().getChildTabViewAt(2));
        click(findText(main.findViewById(R.id.stl_four_tab), "测试"));
        click(tabs.getTabWidget().getChildTabViewAt(0));
        ProfileActivity page = openEntry(openMe(main), 0);
        String[] titles = {"咨询师", "文章", "测试", "问答"};
        Class<?>[] pages = {ConsultantFragment.class, ArticlesCollectFragment.class, TestCollectFragment.class, QACollectFragment.class};
        for (int i = 0; i < titles.length; i++) {
            click(findText(page.findViewById(R.id.stl_collect_tab), titles[i]));
            View pane = pageView(page, pages[i]).findViewById(R.id.ll_content_null);
            waitFor("the empty pane of " + titles[i], pane::isShown);
        }
        click(findText(page.findViewById(R.id.stl_collect_tab), "文章"));
        click(pageView(page, ArticlesCollectFragment.class).findViewById(R.id.tv_content_null));
        // The empty pane's button switches the main screen back to tab 2.
        assertEquals(2, tabs.getCurrentTab());
        ViewPager inner = main.findViewById(R.id.vp_four_bottom);
        // The inner pager is reset to its first page, not the 测试 page the user left it on.
        assertEquals(0, inner.getCurrentItem());
    }
}
