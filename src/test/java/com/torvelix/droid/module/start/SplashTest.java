/*
 * Runs SplashActivity against the shared test server and, in some tests, a second local HttpServer
 * kept in mirror. The mirror serves a config file and a server check that fails. The config URL is
 * stored as "config_url" in the "settings" preferences. The lines field lists servers separated by
 * "|", and secondLineUp lets a test make one path pass partway through. Both fields are volatile
 * because the HttpServer handler reads them on its own threads while the test thread writes them,
 * and stopMirror frees the port after each test.
 */
package com.torvelix.droid.module.start;

import android.app.Activity;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;

import com.sun.net.httpserver.HttpServer;
import com.torvelix.droid.AppTest;
import com.torvelix.droid.api.BaseUrlManager;
import com.torvelix.droid.model.AccountModel;
import com.torvelix.droid.model.UserModel;
import com.torvelix.droid.module.main.MainActivity;
import com.torvelix.droid.module.start.splash.SplashActivity;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The start's branches: token login, the server list from the config file, falling over to the next
 * server, the dialog when none answers, and a config file that cannot be had.
 */
public class SplashTest extends AppTest {

    private HttpServer mirror;
    private volatile String lines;
    private volatile boolean secondLineUp;

    @After
    public void stopMirror() {
        // Only tests that call startMirror create a mirror, so it may be null.
        if (mirror != null) {
            mirror.stop(0);
        }
    }

    /** The URL of a closed port on this machine. */
    public static String deadUrl() throws Exception {
        // Binding port 0 gets a free port. try-with-resources closes it again, so the URL names a
        // port with no listener.
        try (ServerSocket s = new ServerSocket(0)) {
            return "http://127.0.0.1:" + s.getLocalPort();
        }
    }

    /**
     * Uppercase hex of the UTF-8 bytes, two digits each. For example, hex("a|b") gives "617C62".
     * The mask 0xff stops bytes above 0x7F from sign-extending, which would turn 0xE6 into
     * "FFFFFFE6".
     */
    static String hex(String s) {
        StringBuilder sb = new StringBuilder();
        for (byte b : s.getBytes(StandardCharsets.UTF_8)) {
            sb.append(String.format("%02X", b & 0xff));
        }
        return sb.toString();
    }

    /**
     * A second server: its config file lists the lines set in {@link #lines}, in the form the backend
     * uses; its server check refuses (code 1), but under "/x/" it passes once {@link #secondLineUp}.
     * Returns its URL without "/".
     */
    private String startMirror() throws Exception {
        // Port 0 lets the system pick a free loopback port, and backlog 0 uses the system default.
        mirror = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), 0), 0);
        String self = "http://127.0.0.1:" + mirror.getAddress().getPort();
        mirror.createContext("/", ex -> {
            String path = ex.getRequestURI().getPath();
            // Only the exact path "/x/api/common/check" can pass, and only after secondLineUp is
            // set. Every other check path answers code 1.
            boolean up = secondLineUp && path.equals("/x/api/common/check");
            // Any path ending in "bg.gif" gets a GIF header line and then the hex of lines between
            // two hex-encoded markers. Every other path gets the JSON check reply.
            byte[] body = (path.endsWith("bg.gif") ? "GIF89a\n" + hex("[->") + hex(lines) + hex("<-]") + "\n"
                    : "{\"code\":" + (up ? 0 : 1) + ",\"msg\":\"线路维护中\"}").getBytes(StandardCharsets.UTF_8);
            // The body length is known, so the response is sent with a fixed length.
            ex.sendResponseHeaders(200, body.length);
            try (OutputStream os = ex.getResponseBody()) {
                os.write(body);
            }
        });
        mirror.start();
        // The config URL points at the mirror's own bg.gif, so the splash reads lines from the
        // mirror.
        setConfigUrl(self + "/nodel/bg.gif");
        return self;
    }

    private static void setConfigUrl(String url) {
        RuntimeEnvironment.getApplication().getSharedPreferences("settings", 0).edit()
                .putString("config_url", url).commit();
    }

    @Test
    public void savedTokenLogsInAgainAndOpensTheMainScreen() {
        // A real login produces a valid token for the start to reuse.
        login("xiaoyu", "123456");
        String token = AccountModel.getInstance().getToken();
        // The cached user is cleared so the username checked below can only come from the token
        // login at start.
        UserModel.getInstance().clearCache();
        StartTest.startApp();
        assertEquals("xiaoyu", UserModel.getInstance().getUsername());
        assertEquals(token, AccountModel.getInstance().getToken());
        assertTrue(AccountModel.getInstance().isLogin());
    }

    @Test
    public void expiredTokenClearsTheSessionAndStillOpensTheMainScreen() {
        // Plants a token the server will not accept, marked as logged in and written to the cache,
        // as a saved session would be.
        AccountModel.getInstance().setToken("expired-token");
        AccountModel.getInstance().setLogin(true);
        AccountModel.getInstance().writeToCache();
        UserModel.getInstance().setUsername("someone");
        StartTest.startApp();
        assertFalse(AccountModel.getInstance().isLogin());
        // A refused token must leave the username empty and the login flag false.
        assertEquals("", UserModel.getInstance().getUsername());
    }

    @Test
    public void serverListFromConfigFallsOverToTheNextServer() throws Exception {
        String dead = deadUrl();
        // The trailing slash is stripped so each entry in lines is a bare URL. The assertion below
        // expects the slash to be back.
        String real = server.baseUrl().replaceAll("/$", "");
        String self = startMirror();
        // In order, the mirror answers the check with code 1, the dead URL refuses the connection,
        // and only the real server passes. So the third line must be chosen.
        lines = self + "|" + dead + "|" + real;
        MainActivity main = StartTest.startApp();
        assertEquals(server.baseUrl(), BaseUrlManager.getBaseUrl());
        waitFor("the question feed", () -> texts(main.getWindow().getDecorView()).contains("和室友相处不来"));
    }

    @Test
    public void noServerAnsweringShowsTheDialogAndRetryTriesEveryServer() throws Exception {
        String self = startMirror();
        // Both lines fail at first: the mirror root, and "/x" before secondLineUp is set.
        lines = self + "|" + self + "/x";
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        waitFor("the dialog", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(texts(dialog.getWindow().getDecorView()).contains("线路升级中,请稍后重试"));
        // While the dialog shows, the splash must not have started any activity.
        assertEquals(null, shadowOf(splash).peekNextStartedActivity());

        // The flag is set before the retry, so that on the second pass the "/x" line answers code
        // 0.
        secondLineUp = true;
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        waitFor("the main screen", () -> shadowOf(splash).peekNextStartedActivity() != null);
        // The chosen base URL is the "/x" line with a trailing slash added.
        assertEquals(self + "/x/", BaseUrlManager.getBaseUrl());
    }

    @Test
    public void configFileOutOfReachStillOpensTheMainScreen() throws Exception {
        // A config URL on a closed port must still let the start reach the main screen.
        setConfigUrl(deadUrl() + "/nodel/bg.gif");
        assertNotNull(StartTest.startApp());
    }
}
