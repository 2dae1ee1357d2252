/*
 * Shared helpers let the home module's Robolectric tests drive real screens against the test
 * server. Touch helpers build a down/up pair of MotionEvents and hand it to the enclosing
 * RecyclerView. Lookups such as row, top, shown and dialog first pass a waitFor condition that the
 * wanted view exists, then return that view. Navigation helpers chain these: startOnFeed goes from
 * the splash to the first tab's feed, and openQuestion or openArticle tap a row and return the
 * HomeActivity that starts. Before each test the EventBus default is reset, and after it every
 * question made by newQuestion is deleted on the server.
 */
package com.torvelix.droid.module.home;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTabHost;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.torvelix.droid.AppTest;
import com.torvelix.droid.R;
import com.torvelix.droid.api.BaseResponse;
import com.torvelix.droid.api.callback.ApiCallback;
import com.torvelix.droid.api.endpoint.JieyouApi;
import com.torvelix.droid.api.endpoint.UserApi;
import com.torvelix.droid.model.AccountModel;
import com.torvelix.droid.model.UserModel;
import com.torvelix.droid.model.entity.CounselEntity;
import com.torvelix.droid.module.detail.fragment.ArticlesDetailFragemnt;
import com.torvelix.droid.module.home.activity.HomeActivity;
import com.torvelix.droid.module.home.fragment.ArticlesesFragment;
import com.torvelix.droid.module.home.fragment.ThreeFragment;
import com.torvelix.droid.module.main.MainActivity;
import com.torvelix.droid.module.start.splash.SplashActivity;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Supplier;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * Helpers of the home module's tests: taps as a finger gives them (list rows only take touches), the page
 * on top of a host, dialogs, toasts, the way from the start to a detail page, data of a test's own.
 */
public abstract class ScreenTest extends AppTest {

    /**
     * Ids of questions made by newQuestion. The field is static so the static helper can fill it,
     * and deleteOwnQuestions empties it after every test so no id carries over.
     */
    private static final List<String> questions = new ArrayList<>();

    /** Screens of earlier tests live on and would take this test's events: a bus of its own. */
    @Before
    public void newEventBus() throws Exception {
        // EventBus.getDefault builds its instance lazily while the static defaultInstance is null.
        // Clearing it by reflection makes the next getDefault create a new bus with no subscribers
        // from earlier screens.
        Field bus = EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        bus.set(null, null);
    }

    /** Down and up at the middle of the view, handed to the view's list as the screen would. */
    protected static void tap(View view) {
        // The view must lie inside a RecyclerView, because the walk climbs parents until it
        // reaches one.
        View list = view;
        while (!(list instanceof RecyclerView)) {
            list = (View) list.getParent();
        }
        int[] at = new int[2];
        int[] listAt = new int[2];
        view.getLocationOnScreen(at);
        list.getLocationOnScreen(listAt);
        // The centre in screen coordinates. For a 200x80 view at (100, 400) in a list at (0, 300),
        // the centre is (200, 440) on screen and (200, 140) in the list.
        float x = at[0] + view.getWidth() / 2f, y = at[1] + view.getHeight() / 2f;
        // The list gets both points: coordinates local to itself for hit testing, and the screen
        // point as the raw position.
        touch(list, x - listAt[0], y - listAt[1], x, y);
    }

    /** A click, then the main looper runs (ButterKnife takes one click per turn of the looper). */
    protected static void click(View view) {
        view.performClick();
        // Idling runs every task queued on the main looper, so whatever the click posted has
        // happened before the test goes on.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Down and up at (x, y) of the view; raw (screen) coordinates as given. */
    protected static void touch(View view, float x, float y, float rawX, float rawY) {
        // Both events share one down time, so the list sees a single gesture.
        long t = SystemClock.uptimeMillis();
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            // The event is made at the raw point. offsetLocation then moves getX/getY by the
            // difference to the view-local point, while the raw coordinates stay on the screen
            // point.
            MotionEvent e = MotionEvent.obtain(t, t, action, rawX, rawY, 0);
            e.offsetLocation(x - rawX, y - rawY);
            view.dispatchTouchEvent(e);
            // Each event is dispatched once and then returned to MotionEvent's pool.
            e.recycle();
        }
    }

    /** The view of the id in row `position` (the row for id 0), once shown. */
    protected static View row(RecyclerView list, int position, int id) {
        // findViewHolderForAdapterPosition gives null until the row has been laid out, so the
        // lookup waits for it before the holder is read.
        waitFor("row " + position, () -> list.findViewHolderForAdapterPosition(position) != null);
        View row = list.findViewHolderForAdapterPosition(position).itemView;
        return id == 0 ? row : row.findViewById(id);
    }

    /** The row whose texts contain the given text, scrolled to if need be. */
    protected static int rowWith(RecyclerView list, String text) {
        // Each poll scrolls through positions from 0, one per step, and idles the looper so new
        // rows get bound. It stops once find sees the text or every adapter position has been
        // tried.
        waitFor("a row with " + text, () -> {
            for (int i = 0; find(list, text) < 0 && i < list.getAdapter().getItemCount(); i++) {
                list.scrollToPosition(i);
                shadowOf(Looper.getMainLooper()).idle();
            }
            return find(list, text) >= 0;
        });
        // An adapter position, not a child index, so row() can use it directly.
        return find(list, text);
    }

    /**
     * Only rows attached to the list are searched, which is why rowWith scrolls first. The result
     * is -1 when no attached row's texts contain the text.
     */
    private static int find(RecyclerView list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (texts(list.getChildAt(i)).contains(text)) {
                return list.getChildAdapterPosition(list.getChildAt(i));
            }
        }
        return -1;
    }

    /** The page on top of a single-page host (HomeActivity and the like). */
    @SuppressWarnings("unchecked")
    protected static <T extends Fragment> T top(FragmentActivity host, Class<T> type) {
        // The last visible fragment in base_container, in the manager's order, is taken as the top
        // page. Hidden fragments and those in other containers are ignored.
        Supplier<Fragment> top = () -> {
            Fragment last = null;
            for (Fragment f : host.getSupportFragmentManager().getFragments()) {
                if (f.getId() == R.id.base_container && f.isVisible()) {
                    last = f;
                }
            }
            return last;
        };
        // The wait also requires the view to exist, so a caller can search getView() at once.
        waitFor(type.getSimpleName() + " on top", () -> type.isInstance(top.get()) && top.get().getView() != null);
        return (T) top.get();
    }

    /** The first fragment of the type that the manager shows. */
    @SuppressWarnings("unchecked")
    protected static <T extends Fragment> T shown(FragmentManager manager, Class<T> type) {
        // A fragment of the type whose view is not yet created is skipped, so the first one
        // returned always has a view.
        Supplier<Fragment> found = () -> manager.getFragments().stream()
                .filter(f -> type.isInstance(f) && f.getView() != null).findFirst().orElse(null);
        waitFor(type.getSimpleName(), () -> found.get() != null);
        return (T) found.get();
    }

    /** The dialog shown under the tag. */
    protected static View dialog(FragmentActivity host, String tag) {
        // The supplier gives null while no fragment has the tag, while the fragment is not a
        // DialogFragment, or while its dialog is not yet made.
        Supplier<Dialog> dialog = () -> {
            Fragment f = host.getSupportFragmentManager().findFragmentByTag(tag);
            return f instanceof DialogFragment ? ((DialogFragment) f).getDialog() : null;
        };
        waitFor("the dialog " + tag, () -> dialog.get() != null && dialog.get().isShowing());
        // The decor view is returned so tests can find the dialog's views by id.
        return dialog.get().getWindow().getDecorView();
    }

    protected static void waitForToast(String text) {
        // Only the latest toast is compared, so an earlier toast with this text no longer counts
        // once another one has followed.
        waitFor("the toast " + text, () -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Lets any further answers of the server arrive. */
    protected static void shortly() {
        // The condition passes only once 1500 ms of wall-clock time have gone by.
        long end = System.currentTimeMillis() + 1500;
        waitFor("a moment", () -> System.currentTimeMillis() > end);
    }

    protected static String text(View root, int id) {
        // The view under the id must be a TextView, or the cast throws.
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** What the web view was asked to load last. */
    protected static String loaded(WebView web) {
        // The shadow's last loaded URL stays null until the app calls a load method.
        return shadowOf(web).getLastLoadedUrl();
    }

    /** The app's start (as the launcher runs it), then the question feed of the first tab. */
    protected static MainActivity startOnFeed() {
        // setup() takes the splash through create, start and resume, as a launch does. The wait
        // then holds until the splash has started its next activity.
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        waitFor("the splash to open the main screen", () -> shadowOf(splash).peekNextStartedActivity() != null);
        MainActivity main = next(splash, MainActivity.class);
        // A non-empty adapter means the first page of questions has arrived.
        waitFor("the question feed", () -> feed(main).getAdapter().getItemCount() > 0);
        return main;
    }

    /** The question feed's page (tab 0) of the main screen. */
    protected static View three(MainActivity main) {
        // The tab host tags each tab fragment with its entry of main_tab_txt, so entry 0 finds the
        // feed's fragment.
        return ((ThreeFragment) main.getSupportFragmentManager().findFragmentByTag(
                main.getResources().getStringArray(R.array.main_tab_txt)[0])).getView();
    }

    protected static RecyclerView feed(MainActivity main) {
        return three(main).findViewById(R.id.rv_three_list);
    }

    /** Taps the question with the given title in the feed and opens its detail page. */
    protected static HomeActivity openQuestion(MainActivity main, String title) {
        // rowWith brings the titled row on screen, row waits for its holder, and tap hands the
        // touch to the feed list.
        tap(row(feed(main), rowWith(feed(main), title), 0));
        HomeActivity home = next(main, HomeActivity.class);
        // Questions open the detail host with the extra type "3".
        assertEquals("3", home.getIntent().getStringExtra("type"));
        return home;
    }

    /** Taps the article with the given title in the articles tab and opens its detail page. */
    protected static HomeActivity openArticle(MainActivity main, String title) {
        // The articles tab's list, reached after articles() has switched to tab 2.
        RecyclerView list = articles(main).getView().findViewById(R.id.rv_home_list);
        tap(row(list, rowWith(list, title), 0));
        return next(main, HomeActivity.class);
    }

    /** Logs out whoever is in, then logs the user in. */
    protected static void loginAs(String username) {
        // Clearing both caches drops the current session first. All seeded accounts share the
        // fixed password.
        AccountModel.getInstance().clearCache();
        UserModel.getInstance().clearCache();
        login(username, "123456");
    }

    /** A new free question of xiaoyu's (deleted after the test, so the feed stays as seeded); its id. */
    protected static String newQuestion(String title) {
        loginAs("xiaoyu");
        Map<String, String> params = new HashMap<>();
        params.put("title", title);
        params.put("content", "测试用的问题");
        // An empty reward makes the question free.
        params.put("reward", "");
        // A one-slot array lets the anonymous callback hand the id back. Only onBusinessSuccess is
        // handled, so on a failed request the id stays null and the wait below never passes.
        String[] id = new String[1];
        JieyouApi.requestCounsel(params, new ApiCallback<BaseResponse<CounselEntity>>() {
            @Override
            public void onBusinessSuccess(BaseResponse<CounselEntity> response) {
                id[0] = response.data.getCounselId();
            }
        }, "test", true);
        waitFor("the new question", () -> id[0] != null);
        questions.add(id[0]);
        return id[0];
    }

    /**
     * For each id the asker's account is logged in again, since the test may have switched users
     * in between.
     */
    @After
    public void deleteOwnQuestions() {
        for (String id : questions) {
            loginAs("xiaoyu");
            boolean[] done = new boolean[1];
            UserApi.deleteCounsel(id, new ApiCallback<BaseResponse<Void>>() {
                @Override
                public void onBusinessSuccess(BaseResponse<Void> response) {
                    done[0] = true;
                }
            }, "test");
            waitFor("the question deleted", () -> done[0]);
        }
        questions.clear();
    }

    /** The logged-in user answers a question, or replies to the answer commentId. */
    protected static void answer(String questionId, String commentId, String text) {
        // art_id names the question. comment_id is added only when replying, so that without it
        // the text goes in as a plain answer.
        Map<String, String> params = new HashMap<>();
        params.put("art_id", questionId);
        params.put("comment", text);
        if (commentId != null) {
            params.put("comment_id", commentId);
        }
        boolean[] done = new boolean[1];
        JieyouApi.commentIndex(params, new ApiCallback<BaseResponse<Void>>() {
            @Override
            public void onBusinessSuccess(BaseResponse<Void> response) {
                done[0] = true;
            }
        }, "test", true);
        waitFor("the answer " + text, () -> done[0]);
    }

    /**
     * Clicking the tab's view switches the FragmentTabHost. The wait then covers the fragment,
     * which appears under the tab's name, until its view has been created.
     */
    protected static Fragment tab(MainActivity main, int index) {
        FragmentTabHost tabs = main.findViewById(R.id.ftb_main_bottom);
        tabs.getTabWidget().getChildTabViewAt(index).performClick();
        String tag = main.getResources().getStringArray(R.array.main_tab_txt)[index];
        waitFor("tab " + index, () -> main.getSupportFragmentManager().findFragmentByTag(tag) != null
                && main.getSupportFragmentManager().findFragmentByTag(tag).getView() != null);
        return main.getSupportFragmentManager().findFragmentByTag(tag);
    }

    protected static ArticlesesFragment articles(MainActivity main) {
        // The articles list lives in the child fragment manager of tab 2's fragment.
        return shown(tab(main, 2).getChildFragmentManager(), ArticlesesFragment.class);
    }

    /** The detail page of the host, once the detail has come. */
    protected static ArticlesDetailFragemnt detail(HomeActivity home) {
        // The detail counts as arrived once the comments list has an adapter, which the wait below
        // checks.
        ArticlesDetailFragemnt page = top(home, ArticlesDetailFragemnt.class);
        RecyclerView comments = page.getView().findViewById(R.id.rv_comments_list);
        waitFor("the detail", () -> comments.getAdapter() != null);
        return page;
    }

    /** The page's web view finishes loading, as the browser engine would report it. */
    protected static void pageLoaded(ArticlesDetailFragemnt page) {
        // Robolectric's WebView loads nothing and reports no progress. Once the app has asked for
        // a URL, the page's own WebViewClient is therefore called with it by hand, and the looper
        // is idled so any posted work runs.
        WebView web = page.getView().findViewById(R.id.wv_detail_content);
        waitFor("the page url", () -> loaded(web) != null);
        shadowOf(web).getWebViewClient().onPageFinished(web, loaded(web));
        shadowOf(Looper.getMainLooper()).idle();
    }
}
