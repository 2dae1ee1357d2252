/*
 * Holds the navigation, login, touch and API helpers shared by the user page tests, on top of
 * AppTest (which provides waitFor, waitForRequests and server). Every screen is built by startMain
 * or open, which take the intent that the previous screen started, build it with Robolectric and
 * record its controller in `opened`. closeScreens ends all of them after each test. Tests chain
 * startMain, then openMe, then openEntry. click, tap and longPress send input the way a user
 * would, then run the main looper. call runs one of the app's API calls with a Reply and blocks
 * until a result comes back.
 */
package com.torvelix.droid.module.user;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;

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
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.function.Consumer;
import java.util.function.Predicate;

import okhttp3.Response;

import static org.robolectric.Shadows.shadowOf;

/**
 * The user pages' test helpers: the app's start to the Me page and its grid pages, fresh users, touches on list rows, and
 * the end of every screen a test opened (their EventBus subscribers would otherwise live on into later tests).
 */
public abstract class UserTestBase extends AppTest {

    /**
     * Controllers in start order. JUnit makes a new test instance for each method, so each test
     * starts with an empty list.
     */
    private final List<ActivityController<?>> opened = new ArrayList<>();

    @After
    public void closeScreens() {
        // Requests still in flight are allowed to finish first, so their callbacks run while the
        // screens still exist.
        waitForRequests();
        for (ActivityController<?> screen : opened) {
            // Lifecycle order. destroy lets each screen drop its EventBus subscribers before the
            // next test.
            screen.pause().stop().destroy();
        }
        // Runs the work posted during destruction now, not inside the next test.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The app's start: launcher → splash → main screen. */
    protected MainActivity startMain() {
        // setup() takes the splash screen through create, start and resume.
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
        opened.add(splash);
        // The splash screen starts main only after some work, hence the wait. Peeking leaves the
        // intent in place for open to take.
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
        // Fails if nothing was started or a different activity was started, and reports the intent
        // that was found.
        if (intent == null || !type.getName().equals(intent.getComponent().getClassName())) {
            throw new AssertionError("expected " + type.getSimpleName() + " to be started, got " + intent);
        }
        // Built from the started intent, so its extras reach the new screen as they would on a
        // device.
        ActivityController<T> c = Robolectric.buildActivity(type, intent).setup();
        opened.add(c);
        return c.get();
    }

    /** Logs a new user in through the app's third-party sign-in call: a fresh account without a phone. */
    protected static String loginNewUser() {
        // "E" plus five UUID characters makes a six-character nickname, within the 1-6 character
        // limit of the nickname page. The random uid makes every call create a new account.
        String nick = "E" + UUID.randomUUID().toString().substring(0, 5);
        AuthUser user = new AuthUser();
        user.setUid("e-" + UUID.randomUUID());
        user.setNickName(nick);
        user.setAuthType("weixin");
        new LoginPresenter(new LoginView() {
            // Left empty: success is detected by polling AccountModel below.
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
        // Null when the container holds no fragment.
        return host.getSupportFragmentManager().findFragmentById(R.id.base_container);
    }

    /** The view of the host's live page of the given type (a pager's tab, held by the page that shows the pager). */
    protected static View pageView(FragmentActivity host, Class<?> type) {
        View view = pageView(host.getSupportFragmentManager(), type);
        if (view == null) {
            throw new AssertionError("no live " + type.getSimpleName());
        }
        return view;
    }

    private static View pageView(FragmentManager manager, Class<?> type) {
        for (Fragment f : manager.getFragments()) {
            // A fragment of the type counts only once its view exists; otherwise the search goes
            // on into its child fragments, depth first.
            View view = type.isInstance(f) && f.getView() != null ? f.getView() : pageView(f.getChildFragmentManager(), type);
            if (view != null) {
                return view;
            }
        }
        return null;
    }

    protected static String title(Fragment page) {
        return ((TextView) page.getView().findViewById(R.id.base_title_text)).getText().toString();
    }

    protected static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** Waits until the list shows at least the given number of rows. */
    protected static void waitForRows(String what, RecyclerView list, int rows) {
        // isShown is false while the list or any ancestor is hidden, so the rows of a hidden tab
        // are not counted.
        waitFor(what, () -> list.isShown() && list.getChildCount() >= rows);
    }

    /** A click, then the main looper runs as between two real taps (ButterKnife takes one click a frame). */
    protected static void click(View view) {
        view.performClick();
        // Runs the work that the click posted before the caller looks at the result.
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static void tap(View list, int position) {
        // Throws ClassCastException if the view is not a RecyclerView.
        touch((RecyclerView) list, position, 0);
    }

    protected static void longPress(View list, int position) {
        // Held 100 ms past the system long-press timeout, so the long press fires before the
        // finger lifts.
        touch((RecyclerView) list, position, ViewConfiguration.getLongPressTimeout() + 100);
    }

    /** A finger down on the row's visible middle and up again after holdMs, sent through the window as a touch is. */
    private static void touch(RecyclerView list, int position, long holdMs) {
        // The adapter must hold the row. For position 4, at least five children are needed.
        waitForRows("row " + position, list, position + 1);
        list.scrollToPosition(position);
        Rect seen = new Rect();
        View root = list.getRootView();
        // Frames are drawn until the scroll settles. The row counts as on screen once its visible
        // rectangle is as wide as the row itself.
        waitFor("row " + position + " on screen", () -> {
            frame(root);
            View row = list.getLayoutManager().findViewByPosition(position);
            return row != null && row.getGlobalVisibleRect(seen) && seen.width() == row.getWidth();
        });
        // getGlobalVisibleRect gives window coordinates, which is what dispatching from the root
        // view expects.
        float x = seen.exactCenterX();
        float y = seen.exactCenterY();
        // Both events share this down time, which marks them as one gesture.
        long down = SystemClock.uptimeMillis();
        root.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        // The clock advances holdMs + 10 ms: 10 ms for a tap, past the long-press timeout for a
        // long press.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(holdMs + 10));
        root.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Draws the window once, as a display frame would: scrolls in flight (a pager's page change) move on. */
    protected static void frame(View root) {
        // The bitmap matches the root's size, so the whole window is drawn once.
        root.draw(new Canvas(Bitmap.createBitmap(
                root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888)));
    }

    /** The reply to one of the app's own API calls, parsed as the type it is made with. */
    protected abstract static class Reply<T> extends ApiCallback<T> {
        /**
         * Stays null until a success sets it. For Void calls it may stay null even then.
         */
        private T response;
        /**
         * Null while the call is pending, Boolean true on success, or the Exception on failure.
         * call() polls and inspects this one field.
         */
        private Object done;

        @Override
        public void onBusinessSuccess(T response) {
            this.response = response;
            done = true;
        }

        @Override
        public void handleFailure(Response http, Exception e) {
            // The HTTP response is dropped; only the exception is kept, and call() wraps it.
            done = e;
        }
    }

    /** Runs one of the app's own API calls as the app makes it and waits for its business result; returns the data. */
    protected static <D> D call(Reply<BaseResponse<D>> reply, Consumer<Reply<BaseResponse<D>>> request) {
        // The reply is passed to the request as its callback, so the app's own parsing fills it.
        request.accept(reply);
        waitFor("the API reply", () -> reply.done != null);
        if (reply.done instanceof Exception) {
            throw new AssertionError("API call failed", (Exception) reply.done);
        }
        // Returns the response's data field. Void calls give null here.
        return reply.response.data;
    }

    protected static TextView findText(View root, String text) {
        // Matches only the whole text exactly, not a substring.
        return (TextView) find(root, v -> v instanceof TextView && ((TextView) v).getText().toString().equals(text));
    }

    /** A click in the dialog that the app shows under UIHelper's tag "type". */
    protected static void clickInDialog(FragmentActivity host, int id) {
        // The dialog is waited for, clicked, then waited for again until it is gone, so the caller
        // sees the state after it closes.
        waitFor("the dialog", () -> host.getSupportFragmentManager().findFragmentByTag("type") != null);
        click(((DialogFragment) host.getSupportFragmentManager().findFragmentByTag("type")).getDialog().findViewById(id));
        waitFor("the dialog to close", () -> host.getSupportFragmentManager().findFragmentByTag("type") == null);
    }

    protected static <T extends View> T find(View root, Class<T> type) {
        return type.cast(find(root, type::isInstance));
    }

    /** The first view in the tree that matches, depth first. */
    private static View find(View root, Predicate<View> match) {
        // Pre-order: a matching group is returned before its children are searched, and null means
        // no match.
        if (match.test(root)) {
            return root;
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            View found = find(((ViewGroup) root).getChildAt(i), match);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /**
     * Puts a picture on the device's storage, taps the trigger, picks that picture in the picker and hands the
     * picker's result back to the host, as the system does.
     */
    protected void pickPicture(FragmentActivity host, View trigger, String name) throws IOException {
        // A Pictures folder on external storage, so the picker's grid lists the file.
        File dir = new File(Environment.getExternalStorageDirectory(), "Pictures");
        dir.mkdirs();
        File file = new File(dir, name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // An 8×8 PNG, enough to be a decodable image.
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888)
                    .compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Granted up front, so the picker reads storage without a permission prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        click(trigger);
        ImageGridActivity picker = open(host, ImageGridActivity.class);
        GridView grid = find(picker.getWindow().getDecorView(), GridView.class);
        waitFor("the pictures", () -> grid.getChildCount() > 0);
        // Matches on the absolute path, so other pictures in the folder are not selected.
        for (int i = 0; i < grid.getCount(); i++) {
            if (((ImageItem) grid.getItemAtPosition(i)).path.equals(file.getAbsolutePath())) {
                grid.performItemClick(grid.getChildAt(i), i, i);
            }
        }
        // The done button's label includes the picker's select limit, so it is built from
        // ImagePicker's setting, not written out in full.
        click(findText(picker.getWindow().getDecorView(), "完成(1/" + ImagePicker.getInstance().getSelectLimit() + ")"));
        // Robolectric does not pass the result back by itself. receiveResult matches the picker's
        // intent to the host's request and calls its onActivityResult with the picker's result
        // code and data.
        shadowOf(host).receiveResult(picker.getIntent(), shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
    }
}
