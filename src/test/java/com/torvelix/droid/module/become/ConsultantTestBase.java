/*
 * Builds the helpers the consultant tests share: server calls that block until they answer,
 * account setup, test images, the image picker, view lookup and synthetic touches. Wait turns the
 * app's asynchronous callback into a blocking get, and every account helper chains such calls in
 * the order the server needs: SMS code, then registration, then login, then consultant data and
 * price. The static serial counter is shared by newUser and imageFiles, so phone numbers and file
 * names in one run differ. Helpers that act on views end with idle, so the main looper runs posted
 * work before the test looks at the screen.
 */
package com.torvelix.droid.module.become;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.lzy.imagepicker.ui.ImageGridActivity;
import com.torvelix.droid.AppTest;
import com.torvelix.droid.api.BaseResponse;
import com.torvelix.droid.api.callback.ApiCallback;
import com.torvelix.droid.api.endpoint.AccountApi;
import com.torvelix.droid.api.endpoint.JieyouApi;
import com.torvelix.droid.api.endpoint.UserApi;
import com.torvelix.droid.api.exception.ApiException;
import com.torvelix.droid.model.AccountModel;
import com.torvelix.droid.model.UserModel;
import com.torvelix.droid.model.entity.ConsultantDetailEntity;
import com.torvelix.droid.model.entity.PicEntity;
import com.torvelix.droid.model.entity.UserEntity;
import com.torvelix.droid.widget.address.WheelView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Response;

import static org.robolectric.Shadows.shadowOf;

/**
 * Helpers of the consultant-side tests: fresh users and consultants made through the app's own endpoint calls,
 * the image picker driven as a user would, and taps and long presses for the list rows and wheels.
 */
public abstract class ConsultantTestBase extends AppTest {

    /**
     * Passed as the tag argument of every endpoint call made here and in the subclasses.
     */
    protected static final String TAG = "consultantTest";
    /**
     * Shared by newUser and imageFiles and never reset: the first newUser of a run gets suffix
     * 0001, and a later imageFiles call continues from that number.
     */
    private static int serial;

    /**
     * Waits for one reply of the server; a refused request fails the test with the server's message. Made
     * as an anonymous class of the full reply type, which the app's callback reads to parse the reply.
     */
    protected abstract static class Wait<R extends BaseResponse> extends ApiCallback<R> {
        /**
         * At most one of reply and error is expected to be set; get treats a null reply as not yet
         * arrived.
         */
        private R reply;
        private String error;

        @Override
        public void onBusinessSuccess(R r) {
            reply = r;
        }

        @Override
        public void handleFailure(Response response, Exception e) {
            // An ApiException gives the server's own message. Any other exception is turned into
            // text with String.valueOf, which yields "null" for a null exception, so error is
            // still set and get stops waiting.
            error = e instanceof ApiException ? ((ApiException) e).getMsg() : String.valueOf(e);
        }

        public R get() {
            // Blocks in the inherited waitFor until either callback has fired. If both are set,
            // the error is checked first and wins.
            waitFor("the server's reply", () -> reply != null || error != null);
            if (error != null) {
                throw new AssertionError(error);
            }
            return reply;
        }
    }

    /** Registers a user with a new phone number (SMS code from the server's log) and logs in; returns the phone. */
    protected static String newUser() {
        // Eleven digits: 139, the last four digits of the clock, then the serial padded to four.
        // For example, a clock ending in 4321 and serial 7 give 13943210007. %04d pads but never
        // cuts, so a serial above 9999 would make the number longer.
        String phone = String.format("139%04d%04d", System.currentTimeMillis() % 10000, ++serial);
        Map<String, String> code = params("phone", phone, "type", "reg", "is_putaway", "1");
        Wait<BaseResponse<Void>> sent = new Wait<BaseResponse<Void>>() { };
        // The code must be requested before registering, because registration reads it back from
        // the test server's SMS log.
        AccountApi.getPhoneCode(code, sent, TAG, false);
        sent.get();
        Wait<BaseResponse<UserEntity>> reg = new Wait<BaseResponse<UserEntity>>() { };
        // Username "d" plus the phone and password 123456 are the scheme that logInAs relies on to
        // log this user in again later.
        AccountApi.usernameRegister(params("username", "d" + phone, "pass", "123456", "phone", phone,
                "phone_code", server.lastSmsCode(phone)), reg, TAG);
        reg.get();
        // Registration alone does not log in, so the new user is logged in here and the calls that
        // follow act as them.
        logInAs(phone);
        return phone;
    }

    /** Logs out whoever is logged in and logs in the user that newUser made with this phone. */
    protected static void logInAs(String phone) {
        // Both models' cached state is dropped before login, so the next session starts with no
        // user logged in.
        AccountModel.getInstance().clearCache();
        UserModel.getInstance().clearCache();
        login("d" + phone, "123456");
    }

    /** A new user who is already a consultant at the price 120, with one education and one qualification picture. */
    protected static String newConsultant() {
        // newUser leaves the new user logged in, so the registration and price calls below apply
        // to that user. One uploaded picture serves every picture field: its URL where an image is
        // asked for and its id for the paper fields.
        String phone = newUser();
        PicEntity pic = upload();
        Wait<BaseResponse<Void>> done = new Wait<BaseResponse<Void>>() { };
        JieyouApi.registerCounselor(params("nick_name", "顾问" + phone, "sex", "1", "avatar", pic.getImg(), "age", "30",
                "address", "杭州", "id_type", "身份证", "id_number", "330100199001011234", "id_img_f", pic.getImg(),
                "id_img_b", pic.getImg(), "edu", "硕士", "edu_papers", pic.getId(), "intro", "十年咨询经验",
                "job_title", "心理咨询师", "qualify_papers", pic.getId(), "good_at", "焦虑"), done, TAG, true);
        done.get();
        // The price is set only after the registration call returned, as a separate request.
        Wait<BaseResponse<Void>> price = new Wait<BaseResponse<Void>>() { };
        JieyouApi.setCounsellorPrice(params("price", "120"), price, TAG, true);
        price.get();
        return phone;
    }

    protected static PicEntity upload() {
        Wait<BaseResponse<List<PicEntity>>> up = new Wait<BaseResponse<List<PicEntity>>>() { };
        // imageFiles empties the Pictures folder and writes one new PNG, which is uploaded; the
        // first returned entity is the test's picture.
        JieyouApi.uploadQuestionImages(Collections.singletonList(imageFiles(1)[0]), up, TAG, true);
        return up.get().data.get(0);
    }

    /**
     * Reads the logged-in user from the server on every call, with no cache, so polling it sees
     * new values.
     */
    protected static UserEntity me() {
        Wait<BaseResponse<UserEntity>> w = new Wait<BaseResponse<UserEntity>>() { };
        UserApi.getUser(w, TAG);
        return w.get().data;
    }

    protected static ConsultantDetailEntity myDetail() {
        Wait<BaseResponse<ConsultantDetailEntity>> w = new Wait<BaseResponse<ConsultantDetailEntity>>() { };
        // Fetched on every call, so waitFor can poll it until a change made through the UI reaches
        // the server.
        JieyouApi.getMyCounsellorDetail(w, TAG, true);
        return w.get().data;
    }

    /**
     * Arguments alternate key and value. A duplicate key keeps its last value, and an odd count
     * throws ArrayIndexOutOfBoundsException at the last key.
     */
    protected static Map<String, String> params(String... kv) {
        Map<String, String> map = new HashMap<>();
        for (int i = 0; i < kv.length; i += 2) {
            map.put(kv[i], kv[i + 1]);
        }
        return map;
    }

    /** Fresh PNG files under the device's Pictures folder, the only ones there. */
    protected static File[] imageFiles(int count) {
        File dir = new File(Environment.getExternalStorageDirectory(), Environment.DIRECTORY_PICTURES);
        dir.mkdirs();
        // Old files are removed so the picker, which lists this folder, shows only the files made
        // now, in order.
        for (File old : dir.listFiles()) {
            old.delete();
        }
        File[] files = new File[count];
        for (int i = 0; i < count; i++) {
            // The serial keeps names unique across calls, so a file is never reused from an
            // earlier call.
            files[i] = new File(dir, "photo" + (++serial) + ".png");
            try (FileOutputStream out = new FileOutputStream(files[i])) {
                // A 4 by 4 bitmap is the smallest valid image needed. PNG is lossless, so the
                // quality of 100 has no effect.
                Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
            } catch (IOException e) {
                // A write failure fails the test at once rather than leaving a missing picture to
                // surface later.
                throw new AssertionError(e);
            }
        }
        return files;
    }

    /**
     * The picker that the host started: the user checks the given number of new photos and taps done;
     * the result goes back to the host as the system hands it.
     */
    protected static void pickImages(Activity host, int count) {
        // Reads the request the host made with startActivityForResult. It must be the picker, so a
        // wrong screen or no request fails here with what was started.
        ShadowActivity.IntentForResult request = shadowOf(host).getNextStartedActivityForResult();
        if (request == null || !ImageGridActivity.class.getName().equals(request.intent.getComponent().getClassName())) {
            throw new AssertionError("expected the image picker to be started, got " + request);
        }
        // Files are written after the check but before the picker is built, so the grid loads
        // exactly these.
        imageFiles(count);
        // With the storage permission granted, the picker reads the folder instead of asking for
        // permission.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        ImageGridActivity grid = Robolectric.buildActivity(ImageGridActivity.class, request.intent).setup().get();
        GridView cells = find(grid.getWindow().getDecorView(), GridView.class);
        for (int i = 0; i < count; i++) {
            // Clicks cells 0 to count minus 1 with a null view and the position as id, checking
            // the newest files in grid order.
            cells.performItemClick(null, i, i);
        }
        // The done button is found by its label prefix, since its text continues past "完成(".
        textView(grid.getWindow().getDecorView(), "完成(").performClick();
        // Hands the picker's result code and intent to the host the way the system returns an
        // activity result.
        shadowOf(host).receiveResult(request.intent, shadowOf(grid).getResultCode(), shadowOf(grid).getResultIntent());
    }

    /**
     * A depth-first pre-order search that returns the root itself when it matches, and null when
     * no view of that type exists.
     */
    protected static <T extends View> T find(View root, Class<T> type) {
        if (type.isInstance(root)) {
            return type.cast(root);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = find(((ViewGroup) root).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The first shown TextView whose text starts with the given text. */
    protected static TextView textView(View root, String start) {
        // An invisible or gone view is skipped together with its whole subtree, so hidden labels
        // with the same text are never returned.
        if (root.getVisibility() != View.VISIBLE) {
            return null;
        }
        // The match is on a prefix, so a search for 发布 also returns a longer label that starts
        // with it, whichever comes first in the tree.
        if (root instanceof TextView && ((TextView) root).getText().toString().startsWith(start)) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = textView(((ViewGroup) root).getChildAt(i), start);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    protected static View dialogView() {
        // Only the newest dialog is checked. Once it is dismissed this fails, even if an older
        // dialog is still showing.
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog == null || !dialog.isShowing()) {
            throw new AssertionError("no dialog is shown");
        }
        return dialog.getWindow().getDecorView();
    }

    protected static void click(View view) {
        view.performClick();
        // The listener's posted work and any started requests get to run before the caller checks
        // the result.
        idle();
    }

    /** Runs the main looper a little: posted work and the screen's frames. */
    protected static void idle() {
        // Advances the paused main looper's clock by 100 ms and runs every task that falls due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /** A tap on a wheel the given number of rows below (or above) its middle row. */
    protected static void tapWheel(WheelView wheel, int rows) {
        // Each row is taken as a fifth of the wheel's height. For example, a height of 500 and
        // rows 2 give 250 + 200 = 450, two rows below the middle.
        float y = wheel.getHeight() / 2f + rows * wheel.getHeight() / 5f;
        long down = SystemClock.uptimeMillis();
        // The coordinates are already in the wheel's own frame, so the offset passed is zero.
        send(wheel, down, down, MotionEvent.ACTION_DOWN, wheel.getWidth() / 2f, y, new int[2]);
        // Up comes 50 ms after down at the same point, so the wheel sees a tap rather than a drag.
        send(wheel, down, down + 50, MotionEvent.ACTION_UP, wheel.getWidth() / 2f, y, new int[2]);
        idle();
    }

    /** A finger on the middle of a view inside a list: a tap, or a long press when held. */
    protected static void touch(View view, boolean hold) {
        View list = view;
        // Precondition: the view lies inside a RecyclerView. Otherwise the walk runs past the top
        // of the view tree and throws.
        while (!(list instanceof RecyclerView)) {
            list = (View) list.getParent();
        }
        int[] at = new int[2];
        int[] listAt = new int[2];
        view.getLocationOnScreen(at);
        list.getLocationOnScreen(listAt);
        long down = SystemClock.uptimeMillis();
        // The touch goes to the list, not the row, so the list's own touch handling sees it. send
        // subtracts the list's screen origin to turn the row centre's screen position into list
        // coordinates.
        send(list, down, down, MotionEvent.ACTION_DOWN, at[0] + view.getWidth() / 2f, at[1] + view.getHeight() / 2f, listAt);
        idle();
        if (hold) {
            // Holding the finger down for another 800 ms of looper time lets the long-press
            // timeout fire before the up event.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(800));
        }
        // The up event carries the current uptime, which the idling has moved forward, so a held
        // press has its full length.
        send(list, down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, at[0] + view.getWidth() / 2f,
                at[1] + view.getHeight() / 2f, listAt);
        idle();
    }

    private static void send(View target, long down, long time, int action, float x, float y, int[] targetAt) {
        MotionEvent event = MotionEvent.obtain(down, time, action, x, y, 0);
        // The offset takes screen coordinates into the target's frame; a zero offset leaves them
        // unchanged.
        event.offsetLocation(-targetAt[0], -targetAt[1]);
        target.dispatchTouchEvent(event);
        // The event is returned to the pool once dispatched, so each call obtains a new one.
        event.recycle();
    }
}
