/*
 * Drives the search screen inside a HomeActivity opened from the main feed's search button. Each
 * test fills in or taps a word, fires the editor's search action, then waits for the RecyclerView
 * texts that the test server sends back. Views are read from the top SearchFragment, and the
 * result lists from child fragments of that fragment. Before a search, the "ping_address" entry in
 * the "settings" preferences is switched to steer the network check. openSearch and tab wrap the
 * two navigation steps every test repeats, and the ScreenTest helpers do the lookups and waiting.
 */
package com.torvelix.droid.module.search;

import android.content.SharedPreferences;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.EditText;

import com.torvelix.droid.R;
import com.torvelix.droid.module.collect.fragment.ArticlesCollectFragment;
import com.torvelix.droid.module.collect.fragment.ConsultantFragment;
import com.torvelix.droid.module.collect.fragment.QACollectFragment;
import com.torvelix.droid.module.collect.fragment.TestCollectFragment;
import com.torvelix.droid.module.home.ScreenTest;
import com.torvelix.droid.module.home.activity.HomeActivity;
import com.torvelix.droid.module.main.MainActivity;
import com.torvelix.droid.module.search.fragment.SearchFragment;

import org.junit.Test;

import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The search page: hot words and history from the server, a typed search shown in the result tabs (each tab its
 * own kind), a search with no hits, clearing the history. The keyboard's search pings the `ping_address` setting.
 */
public class SearchTest extends ScreenTest {

    @Test
    public void aGuestSeesNoHistoryAndAHotWordShowsResults() {
        // No login happens before this point, so the page is checked as it first opens for a
        // guest.
        HomeActivity home = openSearch();
        View page = top(home, SearchFragment.class).getView();
        // The history block stays hidden until the server has history to show.
        assertEquals(View.GONE, page.findViewById(R.id.ll_search_history).getVisibility());
        EditText box = page.findViewById(R.id.et_search_name);
        // A search with an empty box must end in a toast and not in results.
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitForToast("请输入关键词");

        RecyclerView hot = page.findViewById(R.id.rv_hot_list);
        // Taps the first child of the row that holds the hot word. The asserts that follow show
        // that this one tap both fills the box and runs the search.
        tap(row(hot, rowWith(hot, "焦虑"), 0));
        assertEquals("焦虑", box.getText().toString());
        assertEquals(View.VISIBLE, page.findViewById(R.id.ll_search_result).getVisibility());
        // The consultant list is tab 0 and shows without a tap. It belongs to a child fragment, so
        // it is found through SearchFragment's child fragment manager.
        RecyclerView consultants = shown(top(home, SearchFragment.class).getChildFragmentManager(), ConsultantFragment.class).getView().findViewById(R.id.rv_collect_four);
        waitFor("the consultant found", () -> texts(consultants).contains("赵明"));
    }

    @Test
    public void typedSearchesListEachKindInItsTabAndGoToTheHistory() {
        // The nanoTime suffix makes the question unique on each run, so the QA tab cannot match a
        // leftover from an earlier run.
        String question = "情感上的困惑" + System.nanoTime();
        // The question is created before the search page opens, so the server already holds it
        // when the search runs.
        newQuestion(question);
        HomeActivity home = openSearch();
        View page = top(home, SearchFragment.class).getView();
        EditText box = page.findViewById(R.id.et_search_name);
        box.setText("情感");
        // no network (an address that ping refuses at once, sending nothing): the no-network pane; back
        // online, the search hides it again
        SharedPreferences settings = home.getSharedPreferences("settings", 0);
        // commit writes the setting synchronously, so the value is in place before the next line
        // fires the search.
        settings.edit().putString("ping_address", "255.255.255.255").commit();
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertTrue(page.findViewById(R.id.ll_no_network).isShown());
        // Switching to loopback lets the network check pass, so the same search now hides the
        // no-network pane.
        settings.edit().putString("ping_address", "127.0.0.1").commit();
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertFalse(page.findViewById(R.id.ll_no_network).isShown());
        RecyclerView consultants = shown(top(home, SearchFragment.class).getChildFragmentManager(), ConsultantFragment.class).getView().findViewById(R.id.rv_collect_four);
        waitFor("the consultant found", () -> texts(consultants).contains("林清"));
        // found[i] is the title expected only in result tab i+1. It lines up by position with tabs
        // and lists.
        String[] found = {"分手之后，如何照顾好自己", "你的依恋类型是哪一种", question};
        List<Class<? extends Fragment>> tabs = Arrays.asList(ArticlesCollectFragment.class, TestCollectFragment.class, QACollectFragment.class);
        int[] lists = {R.id.rv_collect_one, R.id.rv_collect_two, R.id.rv_collect_three};
        // Tabs 1 to 3 are visited. Tab 0, the consultants, was already checked above.
        for (int i = 0; i < tabs.size(); i++) {
            RecyclerView list = tab(home, page, i + 1, tabs.get(i)).findViewById(lists[i]);
            // rowWith finds the row holding the expected title. Its result is thrown away, so here
            // it only checks that the row is there.
            rowWith(list, found[i]);
            for (int other = 0; other < found.length; other++) {
                // For other == i the condition is false and the assert passes on its own. Only the
                // other two titles are checked for absence in this tab.
                assertFalse(found[other] + " in tab " + (i + 1), other != i && texts(list).contains(found[other]));
            }
        }

        // a test opens as a test
        RecyclerView tests = tab(home, page, 2, TestCollectFragment.class).findViewById(R.id.rv_collect_two);
        // Tapping a test row must open a new HomeActivity whose "type" extra is "2".
        tap(row(tests, rowWith(tests, found[1]), 0));
        HomeActivity detail = next(home, HomeActivity.class);
        assertEquals("2", detail.getIntent().getStringExtra("type"));
        WebView web = detail.findViewById(R.id.wv_detail_content);
        waitFor("the test's page", () -> loaded(web) != null);

        // a word with no hits: the no-result pane, not the rows of the last search
        String none = "无此内容" + System.nanoTime();
        box.setText(none);
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // Tab 2 is chosen again because the last search showed found[1] there. This proves that
        // its old rows give way to the empty pane.
        View shownTab = tab(home, page, 2, TestCollectFragment.class);
        waitFor("the no-result pane", () -> shownTab.findViewById(R.id.ll_search_null).isShown());
        // The whole page is searched, not just the tab, so no stale copy of the row may stay
        // anywhere.
        assertFalse(texts(page).contains(found[1]));

        // emptying the box shows the history from the server, with both words
        click(page.findViewById(R.id.iv_search_delete));
        RecyclerView history = page.findViewById(R.id.rv_history_list);
        // The history must hold the no-hit word as well as the first search word.
        rowWith(history, none);
        rowWith(history, "情感");
    }

    @Test
    public void historyComesFromTheServerAndIsCleared() {
        // A logged-in account is used so the history is kept on the server for this user.
        loginAs("zhaoming");
        HomeActivity home = openSearch();
        View page = top(home, SearchFragment.class).getView();
        RecyclerView hot = page.findViewById(R.id.rv_hot_list);
        tap(row(hot, rowWith(hot, "失眠"), 0));
        // Tab 3 holds the question results.
        RecyclerView questions = tab(home, page, 3, QACollectFragment.class).findViewById(R.id.rv_collect_three);
        waitFor("the question found", () -> texts(questions).contains("总是担心考试考不好怎么办"));

        // emptying the box brings back the history, now with the search
        click(page.findViewById(R.id.iv_search_delete));
        RecyclerView history = page.findViewById(R.id.rv_history_list);
        tap(row(history, rowWith(history, "失眠"), 0));
        assertEquals(View.VISIBLE, page.findViewById(R.id.ll_search_result).getVisibility());

        // the search from the history tap reaches the server before the history is cleared
        waitForRequests();
        // rl_search_delete clears the history. The page then hides the history block.
        click(page.findViewById(R.id.rl_search_delete));
        waitFor("the history gone", () -> page.findViewById(R.id.ll_search_history).getVisibility() == View.GONE);
        // Emptying the box would normally reload the history. After shortly() it must still be
        // gone, which shows the server's copy was cleared too.
        click(page.findViewById(R.id.iv_search_delete));
        shortly();
        assertEquals(View.GONE, page.findViewById(R.id.ll_search_history).getVisibility());
    }

    /**
     * Starts on the feed, taps the search button in the feed tab's fragment, and returns the
     * HomeActivity that opened.
     */
    private static HomeActivity openSearch() {
        MainActivity main = startOnFeed();
        click(three(main).findViewById(R.id.tv_three_search));
        return next(main, HomeActivity.class);
    }

    /** Taps the result tab and gives its page's view. */
    private static View tab(HomeActivity home, View page, int index, Class<? extends Fragment> type) {
        // The tab strip's first child holds the tab views, so getChildAt(index) picks tab index.
        // The shown fragment of the given type is then looked up again through the child fragment
        // manager.
        click(((ViewGroup) ((ViewGroup) page.findViewById(R.id.stl_search_tab)).getChildAt(0)).getChildAt(index));
        return shown(top(home, SearchFragment.class).getChildFragmentManager(), type).getView();
    }
}
