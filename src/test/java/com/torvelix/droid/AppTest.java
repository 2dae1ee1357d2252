/*
 * Shared base of the Robolectric tests. Before each test it gives EventBus a new default instance,
 * starts the in-process BackendServer once per JVM, points the app's settings and saved base URL
 * list at it, and logs out both models; after each test it drains the main looper. The static
 * helpers drive the app and wait on the main looper while replies arrive from OkHttp's threads.
 */
package com.torvelix.droid;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.liaoinstan.springview.widget.SpringView;
import com.lzy.okgo.OkGo;
import com.torvelix.droid.api.BaseUrlManager;
import com.torvelix.droid.contract.LoginView;
import com.torvelix.droid.model.AccountModel;
import com.torvelix.droid.model.UserModel;
import com.torvelix.droid.presenter.LoginPresenter;
import com.torvelix.stub.server.BackendServer;

import okhttp3.Call;
import okhttp3.Dispatcher;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.lang.reflect.Field;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.time.Duration;
import java.util.Collections;
import java.util.function.BooleanSupplier;

import static org.robolectric.Shadows.shadowOf;

/**
 * Base of the app's tests: the backend stand-in runs in-process on 127.0.0.1 (one for the whole run,
 * since the app keeps the server address it first picks), the splash's config setting and the saved
 * server list point at it, and every test starts logged out. The server's state lives on across tests:
 * each test makes its own data where it changes any.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    protected static BackendServer server;

    /**
     * A fresh event bus, as a new process has: the screens of earlier tests in this JVM are never destroyed, so
     * they would still take the events (and sticky events) on the old one.
     */
    @Before
    public void freshEventBus() throws Exception {
        // Clearing the static field makes EventBus.getDefault() build a new bus on its next call.
        Field field = EventBus.class.getDeclaredField("defaultInstance");
        field.setAccessible(true);
        field.set(null, null);
    }

    /** Lets ButterKnife's click debouncing turn back on (it does so from a posted task), for the next test. */
    @After
    public void idleMainLooper() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Before
    public void pointAppAtServer() throws Exception {
        if (server == null) {
            // Port 0 lets the system choose a free port; the server is kept for later tests in the
            // same JVM.
            server = BackendServer.start(0);
        }
        RuntimeEnvironment.getApplication().getSharedPreferences("settings", 0).edit()
                .putString("config_url", server.configUrl()).putString("ping_address", "127.0.0.1").commit();
        // The trailing slash is cut from the server's base URL before it is saved.
        BaseUrlManager.saveBaseUrlList(Collections.singletonList(server.baseUrl().replaceAll("/$", "")));
        AccountModel.getInstance().clearCache();
        UserModel.getInstance().clearCache();
    }

    /** Logs in through the app's own presenter, as the login screen does, and waits for the saved session. */
    protected static void login(String username, String password) {
        AccountModel.getInstance().clearCache();
        new LoginPresenter(new LoginView() {
            @Override
            public void onLoginSuccess() {
            }

            @Override
            public void onLoginError() {
                // Reached only if the presenter reports an error; it is thrown on the main looper,
                // which waitFor drives.
                throw new AssertionError("login failed for " + username);
            }
        }).loginWithPassword(username, password);
        waitFor("the login of " + username, () -> AccountModel.getInstance().isLogin());
    }

    /** Runs the main looper (and its clock) until the condition holds; network replies come from other threads. */
    protected static void waitFor(String what, BooleanSupplier condition) {
        // 15 seconds of real time, not of the looper clock.
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for " + what);
            }
            // Each round moves the looper clock on by 100 ms so delayed posts also fire, then
            // sleeps 10 ms so other threads can deliver their replies.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Waits until the app has no request in flight, and runs the answers on the main looper. */
    protected static void waitForRequests() {
        Dispatcher calls = OkGo.getInstance().getOkHttpClient().dispatcher();
        // Counts both running and queued calls, so a request still waiting for a dispatcher slot
        // keeps the wait going.
        waitFor("the app's requests", () -> calls.runningCallsCount() + calls.queuedCallsCount() == 0);
        // A final idle runs the callbacks posted just as the last call ended.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Pulls the page's list to refresh while its answer is still to come; the rows that the list then shows (a tap
     * on one reads the emptied list). Other requests finish first; the pull's goes to a port that takes the
     * connection and never answers, and is dropped after the count.
     */
    protected static int rowsWhilePulling(View spring, RecyclerView list) {
        waitForRequests();
        // Backlog 1 on loopback: the system queues the app's connection, but nothing accepts or
        // reads it, so the request hangs.
        try (ServerSocket silent = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"))) {
            // Only the refresh started by callFresh goes to the silent port; the real base URL is
            // saved back right after it, for any later request.
            BaseUrlManager.saveBaseUrlList(Collections.singletonList("http://127.0.0.1:" + silent.getLocalPort()));
            ((SpringView) spring).callFresh();
            BaseUrlManager.saveBaseUrlList(Collections.singletonList(server.baseUrl().replaceAll("/$", "")));
            // 100 ms on the looper clock lets the pull's immediate UI work run while its request
            // is still pending.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            for (Call call : OkGo.getInstance().getOkHttpClient().dispatcher().runningCalls()) {
                if (call.request().url().port() == silent.getLocalPort()) {
                    // Cancelled here, while the socket is still open, so the test itself ends the
                    // hanging request.
                    call.cancel();
                }
            }
            return list.getChildCount();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** Starts the activity that the given one started last, as the system would. */
    protected static <T extends Activity> T next(Activity from, Class<T> type) {
        // This consumes the recorded intent, so a second call for the same start finds none.
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null || !type.getName().equals(intent.getComponent().getClassName())) {
            throw new AssertionError("expected " + type.getSimpleName() + " to be started, got " + intent);
        }
        // setup takes the new activity through create, start and resume, as a real launch does.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** All the texts that the view tree shows, in order, for assertions and for the start command's print. */
    protected static String texts(View view) {
        StringBuilder sb = new StringBuilder();
        collect(view, sb);
        return sb.toString();
    }

    private static void collect(View view, StringBuilder sb) {
        // A hidden view hides its whole subtree, so texts on lower pages are left out.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            // Each text ends with " | ", e.g. a title and a button give "Title | OK | ".
            sb.append(((TextView) view).getText()).append(" | ");
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), sb);
            }
        }
    }
}
