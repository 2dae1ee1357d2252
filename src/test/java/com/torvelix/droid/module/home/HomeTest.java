/*
 * Drives the main screen's tabs through the ScreenTest helpers and checks their content against
 * the test server's data. The articles tab gets its weather either from the city picker or from
 * the device location: one test grants the requested permissions, seeds a last known network
 * location and installs PlaceShadow so the geocoder returns a chosen locality. The zodiac test
 * rewrites one entry of the server's seed horoscope JSON through reflection and restores it in a
 * finally block. The private helpers count an adapter's articles by title, search a view tree for
 * a text, and send a synthetic drag to a SpringView.
 */
package com.torvelix.droid.module.home;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.blankj.utilcode.util.TimeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonObject;
import com.liaoinstan.springview.widget.SpringView;
import com.torvelix.droid.R;
import com.torvelix.droid.model.entity.ArticlesEntity;
import com.torvelix.droid.module.account.activity.LoginActivity;
import com.torvelix.droid.module.consultant.Activity.ConsultantActivity;
import com.torvelix.droid.module.detail.fragment.ArticlesDetailFragemnt;
import com.torvelix.droid.module.home.activity.HomeActivity;
import com.torvelix.droid.module.home.activity.MeActivity;
import com.torvelix.droid.module.home.fragment.ArticlesFragment;
import com.torvelix.droid.module.home.fragment.ArticlesesFragment;
import com.torvelix.droid.module.home.fragment.FourFragment;
import com.torvelix.droid.module.home.fragment.TestListFragment;
import com.torvelix.droid.module.home.fragment.TwoFragment;
import com.torvelix.droid.module.main.MainActivity;
import com.torvelix.droid.module.question.fragment.QuestionFragment;
import com.torvelix.droid.module.search.fragment.SearchFragment;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The main screen's tabs: the question feed with its title bar, the consultant list, and the articles tab
 * (weather, of a picked or the located city, horoscope, category shortcuts, article list, tests).
 */
public class HomeTest extends ScreenTest {

    @Test
    public void questionFeedOpensTheQuestionsDetail() {
        MainActivity main = startOnFeed();
        HomeActivity home = openQuestion(main, "和室友相处不来");
        ArticlesDetailFragemnt page = detail(home);
        // The answer's text arriving shows the detail request finished before the title is
        // checked.
        waitFor("the answer", () -> texts(page.getView()).contains("可以约一个双方都平静的时间，具体说出你的需要。"));
        assertTrue(texts(page.getView()).contains("问答详情"));
    }

    @Test
    public void titleBarEntriesOpenTheirScreens() {
        MainActivity main = startOnFeed();
        View bar = three(main);
        bar.findViewById(R.id.tv_three_me).performClick();
        next(main, MeActivity.class);
        bar.findViewById(R.id.tv_three_search).performClick();
        top(next(main, HomeActivity.class), SearchFragment.class);
        bar.findViewById(R.id.tv_three_ask).performClick();
        // Asking needs a login; after logging in, the same bar view opens the question screen
        // instead.
        next(main, LoginActivity.class);

        login("xiaoyu", "123456");
        bar.findViewById(R.id.tv_three_ask).performClick();
        top(next(main, HomeActivity.class), QuestionFragment.class);
        bar.findViewById(R.id.tv_three_message).performClick();
        top(next(main, HomeActivity.class), TwoFragment.class);
    }

    @Test
    public void consultantTabOpensTheConsultant() {
        MainActivity main = startOnFeed();
        View one = tab(main, 1).getView();
        RecyclerView list = one.findViewById(R.id.rv_one_list);
        // Child 0 of the row that shows the name is tapped to open that consultant.
        tap(row(list, rowWith(list, "赵明"), 0));
        ConsultantActivity consultant = next(main, ConsultantActivity.class);
        waitFor("the consultant's page", () -> texts(consultant.getWindow().getDecorView()).contains("心理治疗师"));
    }

    @Test
    public void articlesTabShowsWeatherHoroscopeAndEachArticleOnce() {
        MainActivity main = startOnFeed();
        ArticlesesFragment home = articles(main);
        View view = home.getView();
        RecyclerView list = view.findViewById(R.id.rv_home_list);
        // A short pause after the first load lets any second load land, so a count of 1 shows each
        // article is listed once.
        waitFor("the articles", () -> list.getAdapter().getItemCount() >= 4);
        shortly();
        assertEquals(1, count(list, "分手之后，如何照顾好自己"));

        // pull to refresh: the list is read again from page 1; at the end, pull up for the next page
        pull(view.findViewById(R.id.sv_home_list), 1);
        waitFor("the refreshed articles", () -> list.getAdapter().getItemCount() >= 4);
        ((ViewGroup) list.getParent().getParent()).scrollTo(0, 100000);
        pull(view.findViewById(R.id.sv_home_list), -1);
        shortly();
        // The next page's article must be added exactly once.
        assertEquals(1, count(list, "面对工作压力的三个小方法"));

        // The page shows the sign without its last character; for instance 白羊座 shows as 白羊.
        String sign = TimeUtils.getZodiac(TimeUtils.getNowMills());
        assertEquals(sign.substring(0, sign.length() - 1), text(view, R.id.tv_home_zodic));
        // Waits for a summary longer than five characters, i.e. the server's text and not a short
        // placeholder.
        waitFor("the horoscope", () -> text(view, R.id.tv_home_des).length() > 5);

        view.findViewById(R.id.tv_home_address).performClick();
        // Confirming the city picker without moving it must select 北京, whose weather the server
        // gives as 3℃.
        Dialog picker = ShadowDialog.getLatestDialog();
        find(picker.getWindow().getDecorView(), main.getString(R.string.txt_confirm)).performClick();
        waitFor("the weather of 北京", () -> text(view, R.id.tv_home_du).equals("3℃"));
        assertEquals("北京", text(view, R.id.tv_home_address));
    }

    /** The device's geocoder: the place that the test gives, for any point. */
    @Implements(Geocoder.class)
    public static class PlaceShadow {
        /**
         * Static so the test can set it before the shadow instance exists; it stays null until a
         * test sets it.
         */
        static String locality;

        @Implementation
        protected static boolean isPresent() {
            return true;
        }

        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int max) {
            Address place = new Address(Locale.CHINA);
            place.setLocality(locality);
            return Collections.singletonList(place);
        }
    }

    @Test
    @Config(shadows = PlaceShadow.class)
    public void articlesTabShowsTheWeatherOfTheLocatedCity() throws Exception {
        // the user grants what the app asks for; the phone knows where it was last
        Application app = RuntimeEnvironment.getApplication();
        // Grants every permission the manifest requests, not just the location ones.
        shadowOf(app).grantPermissions(app.getPackageManager()
                .getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions);
        // (a device gives the last location only to an app that asks for it; the shadow does not check)
        assertEquals(PackageManager.PERMISSION_GRANTED, app.checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION));
        LocationManager locations = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        Location here = new Location(LocationManager.NETWORK_PROVIDER);
        // The coordinates only have to exist; PlaceShadow ignores them, so the locality alone
        // decides the city.
        here.setLatitude(31.23);
        here.setLongitude(121.47);
        shadowOf(locations).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        shadowOf(locations).setLastKnownLocation(LocationManager.NETWORK_PROVIDER, here);
        // Set before the tab opens, because the location is read when the articles tab loads.
        PlaceShadow.locality = "上海";

        View view = articles(startOnFeed()).getView();
        // 9℃ is the server's weather for 上海, so it tells this city apart from the picker's 北京.
        waitFor("the weather of 上海", () -> text(view, R.id.tv_home_du).equals("9℃"));
        assertEquals("上海", text(view, R.id.tv_home_address));
    }

    @Test
    public void zodiacDialogChangesTheHoroscope() {
        MainActivity main = startOnFeed();
        View view = articles(main).getView();
        waitFor("the horoscope", () -> text(view, R.id.tv_home_des).length() > 5);
        String before = text(view, R.id.tv_home_des);
        List<String> signs = Arrays.asList(main.getResources().getStringArray(R.array.zodic_txt));
        // Adding one modulo 12 wraps the last sign to the first: index 11 gives 0, and a sign not
        // in the array (index -1) also gives 0.
        String next = signs.get((signs.indexOf(TimeUtils.getZodiac(TimeUtils.getNowMills())) + 1) % 12);

        // the next sign's summary (on the server) is shorter than the five characters that the page highlights
        JsonObject rows = ((JsonObject) ReflectionHelpers.getField(ReflectionHelpers.getField(server, "backend"), "seed"))
                .getAsJsonObject("horoscope");
        // The original row is kept so the finally block can put it back.
        String row = rows.get(next).getAsString();
        rows.addProperty(next, "宜静心");
        try {
            view.findViewById(R.id.tv_home_toggel).performClick();
            View dialog = dialog(main, "content");
            View wheel = dialog.findViewById(R.id.wv_zodic);
            // a tap one row below the middle picks the next sign
            touch(wheel, wheel.getWidth() / 2f, wheel.getHeight() * 0.7f, 0, 0);
            dialog.findViewById(R.id.tv_zodic_select).performClick();
            // The page shows the first two characters of the chosen sign.
            waitFor("the next sign", () -> text(view, R.id.tv_home_zodic).equals(next.substring(0, 2)));
            waitFor("its horoscope", () -> text(view, R.id.tv_home_des).equals("宜静心"));
        } finally {
            // Restored even when an assertion fails, so later tests read the original seed.
            rows.addProperty(next, row);
        }
    }

    @Test
    public void categoryShortcutOpensThatCategorysArticles() {
        MainActivity main = startOnFeed();
        View view = articles(main).getView();
        waitFor("the articles", () -> ((RecyclerView) view.findViewById(R.id.rv_home_list)).getAdapter().getItemCount() > 0);
        view.findViewById(R.id.tv_home_one).performClick();
        HomeActivity category = next(main, HomeActivity.class);
        // The category shortcut passes its name in the intent's "type" extra.
        assertEquals("情感", category.getIntent().getStringExtra("type"));
        View page = top(category, ArticlesFragment.class).getView();
        RecyclerView list = page.findViewById(R.id.rv_articles_list);
        waitFor("the category's articles", () -> list.getAdapter().getItemCount() > 0);
        assertEquals(1, count(list, "分手之后，如何照顾好自己"));
        // Only that category's articles are listed: the emotion article once, the work-stress one
        // not at all.
        assertEquals(0, count(list, "面对工作压力的三个小方法"));
        waitFor("the rows shown", () -> list.getChildCount() > 0);
        // The rows are on screen first so that the helper's count of 0 refers to a laid-out list.
        assertEquals(0, rowsWhilePulling(page.findViewById(R.id.sv_articles_list), list));
    }

    @Test
    public void testsTabListsTestsAndOpensOne() {
        MainActivity main = startOnFeed();
        FourFragment four = (FourFragment) tab(main, 2);
        // The tab labelled 测试 is found by its text inside the tab strip, then its list fragment is
        // taken from the child fragment manager.
        find(four.getView().findViewById(R.id.stl_four_tab), "测试").performClick();
        TestListFragment tests = shown(four.getChildFragmentManager(), TestListFragment.class);
        RecyclerView list = tests.getView().findViewById(R.id.rv_test_list);
        tap(row(list, rowWith(list, "焦虑自评小测试"), 0));
        HomeActivity home = next(main, HomeActivity.class);
        // A test opens the detail screen with "2" in the "type" extra.
        assertEquals("2", home.getIntent().getStringExtra("type"));
        waitFor("the test's page", () -> texts(detail(home).getView()).contains("测试详情"));
    }

    /** How many rows of the list are the article with the given title. */
    private static int count(RecyclerView list, String title) {
        // Each adapter item is cast to ArticlesEntity; title.equals also copes with items whose
        // title is null.
        int n = 0;
        for (Object o : ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData()) {
            n += title.equals(((ArticlesEntity) o).getTitle()) ? 1 : 0;
        }
        return n;
    }

    /** The first view under root that shows the text. */
    private static View find(View root, String text) {
        // contentEquals compares any CharSequence, so styled text matches as well; the search is
        // depth-first, the parent before its children, and returns null when nothing shows the
        // text.
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = find(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** A finger drags the list's content down (1) or up (-1) far enough to refresh or load more. */
    private static void pull(SpringView spring, int down) {
        // One timestamp serves as down time and event time for every event of the gesture.
        long t = SystemClock.uptimeMillis();
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        // For down = 1 the y values are 800, 850, 1600, 1600; for -1 they are 800, 750, 0, 0, a
        // short first move then a long drag held at the release point.
        float[] ys = {800, 800 + down * 50, 800 + down * 800, 800 + down * 800};
        for (int i = 0; i < actions.length; i++) {
            // x stays at 50 and meta state is 0; each event is recycled right after dispatch.
            MotionEvent e = MotionEvent.obtain(t, t, actions[i], 50, ys[i], 0);
            spring.dispatchTouchEvent(e);
            e.recycle();
        }
    }
}
