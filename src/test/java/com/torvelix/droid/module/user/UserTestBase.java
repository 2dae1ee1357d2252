package com.torvelix.droid.module.user;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.TextView;

import com.torvelix.droid.AppTest;
import com.torvelix.droid.R;
import com.torvelix.droid.api.BaseResponse;
import com.torvelix.droid.api.callback.ApiCallback;
import com.torvelix.droid.contract.LoginView;
import com.torvelix.droid.model.AccountModel;
import com.torvelix.droid.model.entity.AuthUser;
import com.torvelix.droid.module.home.activity.MeActivity;
import com.torvelix.droid.module.main.MainActivity;
import com.torvelix.droid.module.start.splash.SplashActivity;
import com.torvelix.droid.module.user.activity.ProfileActivity;
import com.torvelix.droid.presenter.LoginPresenter;

import org.junit.After;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import okhttp3.Response;

import static org.robolectric.Shadows.shadowOf;

/**
 * Module E's helpers: the app's start to the Me page and its grid pages, fresh users, touches on list rows, and
 * the end of every screen a test opened (their EventBus subscribers would otherwise live on into later tests).
 */
public abstract class UserTestBase extends AppTest {

    private final List<ActivityController<?>> opened = new ArrayList<>();

    @After
    public void closeScreens() {
        okhttp3.Dispatcher calls = com.lzy.okgo.OkGo.getInstance().getOkHttpClient().dispatcher();
        waitFor("the app's requests", () -> calls.runningCallsCount() + calls.queuedCallsCount() == 0);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        for (ActivityController<?> screen : opened) {
            try {
                screen.pause().stop().destroy();
            } catch (RuntimeException ignored) {
                // already gone with its task
            }
        }
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /** The app's start: launcher → splash → main screen. */
    protected MainActivity startMain() {
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
        opened.add(splash);
        waitFor("the main screen", () -> shadowOf(splash.get()).peekNextStartedActivity() != null);
        return open(splash.get(), MainActivity.class);
    }

    /** The Me page, reached from the Q&A tab's Me entry. */
    protected MeActivity openMe(MainActivity main) {
        click(main.findViewById(R.id.tv_three_me));
        return open(main, MeActivity.class);
    }

    /** Taps the Me page's grid entry and opens the page it starts. */
    protected ProfileActivity openEntry(MeActivity me, int position) {
        tap(me.findViewById(R.id.rv_four_list), position);
        return open(me, ProfileActivity.class);
    }

    /** Starts the activity that the given one started last, keeping it to end after the test. */
    protected <T extends Activity> T open(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null || !type.getName().equals(intent.getComponent().getClassName())) {
            throw new AssertionError("expected " + type.getSimpleName() + " to be started, got " + intent);
        }
        ActivityController<T> c = Robolectric.buildActivity(type, intent).setup();
        opened.add(c);
        return c.get();
    }

    /** Logs a new user in through the app's third-party sign-in call: a fresh account without a phone. */
    protected static String loginNewUser() {
        String nick = "E" + UUID.randomUUID().toString().substring(0, 5);
        AuthUser user = new AuthUser();
        user.setUid("e-" + UUID.randomUUID());
        user.setNickName(nick);
        user.setAuthType("weixin");
        new LoginPresenter(new LoginView() {
            @Override
            public void onLoginSuccess() {
            }

            @Override
            public void onLoginError() {
                throw new AssertionError("third-party login failed");
            }
        }).loginWithThirdParty(user);
        waitFor("the new user's login", () -> AccountModel.getInstance().isLogin());
        return nick;
    }

    /** The page on top of a BaseCommonActivity host. */
    protected static Fragment top(FragmentActivity host) {
        return host.getSupportFragmentManager().findFragmentById(R.id.base_container);
    }

    /** The view of the host's live page of the given type (a pager's tab). */
    protected static View pageView(FragmentActivity host, Class<?> type) {
        for (Fragment f : host.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f) && f.getView() != null) {
                return f.getView();
            }
        }
        throw new AssertionError("no live " + type.getSimpleName());
    }

    protected static String title(Fragment page) {
        return ((TextView) page.getView().findViewById(R.id.base_title_text)).getText().toString();
    }

    protected static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** Waits until the list shows at least the given number of rows. */
    protected static void waitForRows(String what, RecyclerView list, int rows) {
        waitFor(what, () -> list.isShown() && list.getChildCount() >= rows);
    }

    /** A click, then the main looper runs as between two real taps (ButterKnife takes one click a frame). */
    protected static void click(View view) {
        view.performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    protected static void tap(View list, int position) {
        touch((RecyclerView) list, position, 0);
    }

    protected static void longPress(View list, int position) {
        touch((RecyclerView) list, position, ViewConfiguration.getLongPressTimeout() + 100);
    }

    /** A finger down on the row's visible middle and up again after holdMs, sent through the window as a touch is. */
    private static void touch(RecyclerView list, int position, long holdMs) {
        waitForRows("row " + position, list, position + 1);
        list.scrollToPosition(position);
        android.graphics.Rect seen = new android.graphics.Rect();
        View root = list.getRootView();
        waitFor("row " + position + " on screen", () -> {
            frame(root);
            View row = list.getLayoutManager().findViewByPosition(position);
            return row != null && row.getGlobalVisibleRect(seen) && seen.width() == row.getWidth();
        });
        float x = seen.exactCenterX();
        float y = seen.exactCenterY();
        long down = SystemClock.uptimeMillis();
        root.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(holdMs + 10));
        root.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /** Draws the window once, as a display frame would: scrolls in flight (a pager's page change) move on. */
    protected static void frame(View root) {
        root.draw(new android.graphics.Canvas(android.graphics.Bitmap.createBitmap(
                root.getWidth(), root.getHeight(), android.graphics.Bitmap.Config.ARGB_8888)));
    }

    /** The reply to one of the app's own API calls, parsed as the type it is made with. */
    protected abstract static class Reply<T> extends ApiCallback<T> {
        private T response;
        private Object done;

        @Override
        public void onBusinessSuccess(T response) {
            this.response = response;
            done = true;
        }

        @Override
        public void handleFailure(Response http, Exception e) {
            done = e;
        }
    }

    /** Runs one of the app's own API calls as the app makes it and waits for its business result; returns the data. */
    protected static <D> D call(Reply<BaseResponse<D>> reply, java.util.function.Consumer<Reply<BaseResponse<D>>> request) {
        request.accept(reply);
        waitFor("the API reply", () -> reply.done != null);
        if (reply.done instanceof Exception) {
            throw new AssertionError("API call failed", (Exception) reply.done);
        }
        return reply.response.data;
    }

    protected static TextView findText(android.view.View root, String text) {
        if (root instanceof TextView && ((TextView) root).getText().toString().equals(text)) {
            return (TextView) root;
        }
        if (root instanceof android.view.ViewGroup) {
            android.view.ViewGroup g = (android.view.ViewGroup) root;
            for (int i = 0; i < g.getChildCount(); i++) {
                TextView found = findText(g.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    protected static void clickInDialog(android.support.v4.app.FragmentActivity host, int id) {
        waitFor("the dialog", () -> host.getSupportFragmentManager().findFragmentByTag("type") != null);
        android.support.v4.app.DialogFragment d =
                (android.support.v4.app.DialogFragment) host.getSupportFragmentManager().findFragmentByTag("type");
        click(d.getDialog().findViewById(id));
        waitFor("the dialog to close", () -> host.getSupportFragmentManager().findFragmentByTag("type") == null);
    }

    /** The first view of the given type in the tree, depth first. */
    protected static <T extends View> T find(View root, Class<T> type) {
        if (type.isInstance(root)) {
            return type.cast(root);
        }
        if (root instanceof android.view.ViewGroup) {
            android.view.ViewGroup g = (android.view.ViewGroup) root;
            for (int i = 0; i < g.getChildCount(); i++) {
                T found = find(g.getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Puts a picture on the device's storage, taps the trigger, picks that picture in the picker and hands the
     * picker's result back to the host, as the system does.
     */
    protected void pickPicture(FragmentActivity host, View trigger, String name) throws java.io.IOException {
        java.io.File dir = new java.io.File(android.os.Environment.getExternalStorageDirectory(), "Pictures");
        dir.mkdirs();
        java.io.File file = new java.io.File(dir, name);
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(file)) {
            android.graphics.Bitmap.createBitmap(8, 8, android.graphics.Bitmap.Config.ARGB_8888)
                    .compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(org.robolectric.RuntimeEnvironment.getApplication())
                .grantPermissions(android.Manifest.permission.READ_MEDIA_IMAGES);
        click(trigger);
        com.lzy.imagepicker.ui.ImageGridActivity picker = open(host, com.lzy.imagepicker.ui.ImageGridActivity.class);
        android.widget.GridView grid = find(picker.getWindow().getDecorView(), android.widget.GridView.class);
        waitFor("the pictures", () -> grid.getChildCount() > 0);
        for (int i = 0; i < grid.getCount(); i++) {
            if (((com.lzy.imagepicker.bean.ImageItem) grid.getItemAtPosition(i)).path.equals(file.getAbsolutePath())) {
                grid.performItemClick(grid.getChildAt(i), i, i);
            }
        }
        click(findText(picker.getWindow().getDecorView(),
                "完成(1/" + com.lzy.imagepicker.ImagePicker.getInstance().getSelectLimit() + ")"));
        shadowOf(host).receiveResult(picker.getIntent(), shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
    }
}
