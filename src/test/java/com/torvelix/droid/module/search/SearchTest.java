package com.torvelix.droid.module.search;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.torvelix.droid.R;
import com.torvelix.droid.module.collect.fragment.ArticlesCollectFragment;
import com.torvelix.droid.module.collect.fragment.ConsultantFragment;
import com.torvelix.droid.module.home.ScreenTest;
import com.torvelix.droid.module.home.activity.HomeActivity;
import com.torvelix.droid.module.main.MainActivity;
import com.torvelix.droid.module.search.fragment.SearchFragment;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

/**
 * The search page: hot words and history from the server, a search shown in the result tabs, clearing the
 * history. (The keyboard's search button asks a shell `ping` first, which must not run here: the taps below
 * post the same search without it.)
 */
public class SearchTest extends ScreenTest {

    @Test
    public void hotWordShowsResultsInTheTabs() {
        HomeActivity home = openSearch();
        View page = top(home, SearchFragment.class).getView();
        EditText box = page.findViewById(R.id.et_search_name);
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitForToast("请输入关键词");

        RecyclerView hot = page.findViewById(R.id.rv_hot_list);
        tap(row(hot, rowWith(hot, "焦虑"), 0));
        assertEquals("焦虑", box.getText().toString());
        assertEquals(View.VISIBLE, page.findViewById(R.id.ll_search_result).getVisibility());
        RecyclerView consultants = shown(home.getSupportFragmentManager(), ConsultantFragment.class).getView().findViewById(R.id.rv_collect_four);
        waitFor("the consultant found", () -> texts(consultants).contains("赵明"));
        RecyclerView articles = shown(home.getSupportFragmentManager(), ArticlesCollectFragment.class).getView().findViewById(R.id.rv_collect_one);
        waitFor("the articles, tests and questions found", () -> texts(articles).contains("焦虑"));
    }

    @Test
    public void historyComesFromTheServerAndIsCleared() {
        loginAs("zhaoming");
        HomeActivity home = openSearch();
        View page = top(home, SearchFragment.class).getView();
        RecyclerView hot = page.findViewById(R.id.rv_hot_list);
        tap(row(hot, rowWith(hot, "失眠"), 0));
        RecyclerView articles = shown(home.getSupportFragmentManager(), ArticlesCollectFragment.class).getView().findViewById(R.id.rv_collect_one);
        waitFor("the question found", () -> texts(articles).contains("总是担心考试考不好怎么办"));

        // emptying the box brings back the history, now with the search
        click(page.findViewById(R.id.iv_search_delete));
        RecyclerView history = page.findViewById(R.id.rv_history_list);
        tap(row(history, rowWith(history, "失眠"), 0));
        assertEquals(View.VISIBLE, page.findViewById(R.id.ll_search_result).getVisibility());

        // the search from the history tap reaches the server before the history is cleared
        waitForRequests();
        click(page.findViewById(R.id.rl_search_delete));
        waitFor("the history gone", () -> page.findViewById(R.id.ll_search_history).getVisibility() == View.GONE);
        click(page.findViewById(R.id.iv_search_delete));
        shortly();
        assertEquals(View.GONE, page.findViewById(R.id.ll_search_history).getVisibility());
    }

    private static HomeActivity openSearch() {
        MainActivity main = startOnFeed();
        click(three(main).findViewById(R.id.tv_three_search));
        return next(main, HomeActivity.class);
    }

}
