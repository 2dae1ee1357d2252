/*
 * Shared setup and helpers for the booking and consultant tests. Users, consultants and free slots
 * are made by posting straight to the test server with OkHttp, through call and send, on the same
 * paths a client uses. Screens are driven with clicks, synthetic touch taps and main-looper
 * idling. A lifecycle callback added before each test records every activity created, and after
 * the test those activities' fragments are taken off the process-wide EventBus. install makes
 * Robolectric's package manager report a payment app as present.
 */
package com.torvelix.droid.module.consultant;

import android.app.Activity;
import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.torvelix.droid.AppTest;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import javax.imageio.ImageIO;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * Helpers of the question and consultant tests: own users, consultants and questions made through the backend's
 * own paths (as other users of the app would make them), finger taps on list items, installed payment apps.
 */
public abstract class QuestionConsultantTestBase extends AppTest {

    /**
     * One client serves every test and class; its calls are synchronous, on the test thread.
     */
    private static final OkHttpClient HTTP = new OkHttpClient();
    /**
     * Added to the clock-based number in newUser, so two users made in the same microsecond still
     * get different names and phones.
     */
    private static int seq;

    /**
     * Per test instance: filled by the creation callback and read by unregisterPages.
     */
    private final List<Activity> opened = new ArrayList<>();

    @Before
    public void trackActivities() {
        // Only creation is recorded, so every activity made during the test, whether built
        // directly or started by a click, is covered by the cleanup.
        RuntimeEnvironment.getApplication().registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            public void onActivityCreated(Activity activity, Bundle state) {
                opened.add(activity);
            }

            public void onActivityStarted(Activity activity) {
            }

            public void onActivityResumed(Activity activity) {
            }

            public void onActivityPaused(Activity activity) {
            }

            public void onActivityStopped(Activity activity) {
            }

            public void onActivitySaveInstanceState(Activity activity, Bundle state) {
            }

            public void onActivityDestroyed(Activity activity) {
            }
        });
    }

    /**
     * The screens of a test are never destroyed here, so their pages would stay on the (process-wide) event bus
     * and answer the next tests' events: they are taken off it, as their destruction would.
     */
    @After
    public void unregisterPages() {
        for (Activity activity : opened) {
            if (activity instanceof FragmentActivity) {
                for (Fragment page : ((FragmentActivity) activity).getSupportFragmentManager().getFragments()) {
                    // The isRegistered check guards the unregister, since not every page
                    // subscribes.
                    if (EventBus.getDefault().isRegistered(page)) {
                        EventBus.getDefault().unregister(page);
                    }
                }
            }
        }
    }

    /** Posts to a path of the backend as a client does ("user/...", "index/...", "api/..."); the reply's data. */
    protected static JsonElement call(String path, String token, String... kv) {
        JsonObject body = new JsonObject();
        // kv holds key and value pairs in turn, and each value goes in as a JSON string; for
        // example, "type", "0" posts {"type":"0"}, and an odd count throws at the last key.
        for (int i = 0; i < kv.length; i += 2) {
            body.addProperty(kv[i], kv[i + 1]);
        }
        return send(path, token, RequestBody.create(MediaType.parse("application/json"), body.toString()));
    }

    private static JsonElement send(String path, String token, RequestBody body) {
        // Paths starting with "api/" sit directly under the base URL and all others under "app/";
        // for example, "user/my_appointment" posts to the base URL plus "app/user/my_appointment".
        Request.Builder request = new Request.Builder().post(body)
                .url(server.baseUrl() + (path.startsWith("api/") ? "" : "app/") + path);
        // A null token sends no tokenid header, for paths that need no user.
        if (token != null) {
            request.header("tokenid", token);
        }
        try (Response response = HTTP.newCall(request.build()).execute()) {
            // The try block closes the response; the reply is an object whose code, msg and data
            // fields are read below.
            JsonObject reply = JsonParser.parseString(response.body().string()).getAsJsonObject();
            if (reply.get("msg").getAsString().equals("暂无数据")) {
                return new JsonArray(); // an empty list, refused as the list pages expect
            }
            // Any other non-zero code fails the test, naming the path and the server's msg; on
            // code 0 the data comes back as whatever object or array the caller expects.
            assertEquals(path + ": " + reply.get("msg"), 0, reply.get("code").getAsInt());
            return reply.get("data");
        } catch (IOException e) {
            // A network failure fails the test as an AssertionError instead of a checked
            // exception.
            throw new AssertionError(e);
        }
    }

    /** A new user with password 123456, registered with an SMS code: {username, token}. */
    protected static String[] newUser() {
        // Nine digits from the microsecond clock plus seq, modulo 10^9 and zero-padded; for
        // example, 123456789012 µs with seq 0 gives "456789012", so the phone is "17456789012" and
        // the name "u456789012".
        String n = String.format("%09d", (System.nanoTime() / 1000 + seq++) % 1000000000L);
        String phone = "17" + n;
        // Registration needs the code that this request makes the server send, read back through
        // lastSmsCode, so the request must come first.
        call("api/message/get_phone_code", null, "phone", phone, "type", "reg", "is_putaway", "1");
        JsonObject user = call("api/common/username_register", null, "username", "u" + n, "pass", "123456",
                "phone", phone, "phone_code", server.lastSmsCode(phone)).getAsJsonObject();
        return new String[]{"u" + n, user.get("tokenId").getAsString()};
    }

    /** A new user logged in to the app: its token. */
    protected static String loginNewUser() {
        String[] user = newUser();
        // Logs the app in with the new name and the fixed password, and returns the token from
        // registration for direct server calls.
        login(user[0], "123456");
        return user[1];
    }

    /**
     * A new consultant at this price, with one qualification picture and one free slot at 10:00 on each of the
     * next `slots` days: its detail as the server gives it (id, uid, nickName, papersList...).
     */
    protected static JsonObject newConsultant(String price, int slots) {
        String[] user = newUser();
        // The one uploaded picture serves as the avatar, both ID images and the qualification
        // paper.
        JsonObject pic = send("api/upload/up", user[1], new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("file", "paper.png", RequestBody.create(MediaType.parse("image/png"), png()))
                .build()).getAsJsonArray().get(0).getAsJsonObject();
        String picId = pic.get("id").getAsString();
        call("user/reg_counselor", user[1], "nick_name", "顾问" + user[0], "avatar", pic.get("img").getAsString(),
                "id_type", "1", "id_number", "110101199001011234", "id_img_f", picId, "id_img_b", picId,
                "edu", "硕士", "intro", "简介" + user[0], "job_title", "心理咨询师", "good_at", "倾听与陪伴",
                "qualify_papers", picId);
        call("user/set_counsellor_price", user[1], "price", price);
        // Slots fall at 10:00:00 local time, starting tomorrow; milliseconds are not reset, but
        // the division to seconds drops them. For example, slots 2 gives tomorrow and the day
        // after, both at 10:00.
        Calendar day = Calendar.getInstance();
        day.set(Calendar.HOUR_OF_DAY, 10);
        day.set(Calendar.MINUTE, 0);
        day.set(Calendar.SECOND, 0);
        for (int i = 0; i < slots; i++) {
            day.add(Calendar.DAY_OF_MONTH, 1);
            // Times are sent in seconds since the epoch, the unit the booking tests multiply by
            // 1000 before formatting.
            call("user/add_order_time", user[1], "time", String.valueOf(day.getTimeInMillis() / 1000));
        }
        // The detail is read as its owner sees it, with the owner's token.
        return call("user/my_counsellor_detail", user[1]).getAsJsonObject();
    }

    /** A small PNG image. */
    protected static byte[] png() {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "png", out);
        } catch (IOException e) {
            throw new AssertionError(e);
        }
        return out.toByteArray();
    }

    /** A finger tap on the item at this position of a list, as the list's touch listeners see it. */
    protected static void tap(RecyclerView list, int position) {
        waitFor("item " + position + " of the list", () -> list.getLayoutManager().findViewByPosition(position) != null);
        View item = list.getLayoutManager().findViewByPosition(position);
        // Taps the item's centre in the list's coordinates, since left and top are relative to the
        // list; for example, an item at left 0, top 120, 400 wide and 80 high is tapped at (200,
        // 160).
        float x = item.getLeft() + item.getWidth() / 2f;
        float y = item.getTop() + item.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        // A down and an up at one point, 20 ms apart, reach the list's touch listeners as a tap,
        // which performClick on the item would not.
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, x, y, 0));
        // Runs what the tap posted to the main thread before the caller looks at the result.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Clicks the view of this id in the activity's window and lets the main thread run what it posted. */
    protected static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        // Idling runs whatever the click posted, so a caller can check toasts and starts at once.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Clicks the view of this id in a dialog fragment. */
    protected static void click(DialogFragment dialog, int id) {
        dialog.getDialog().findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The dialog fragment of this tag, once it shows. */
    protected static DialogFragment dialog(FragmentActivity activity, String tag) {
        // Finding the tag is not enough, because getDialog stays null until the fragment has built
        // its dialog, so this waits for both.
        waitFor("the dialog " + tag, () -> activity.getSupportFragmentManager().findFragmentByTag(tag) != null
                && ((DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(tag)).getDialog() != null);
        return (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(tag);
    }

    protected static String text(Activity activity) {
        return texts(activity.getWindow().getDecorView());
    }

    protected static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** Marks an app as installed on the phone (the pay pages look for the payment apps). */
    protected static void install(String packageName) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        // The package manager then reports the package as installed to the pay page's lookups.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
    }
}
