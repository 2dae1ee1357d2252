/*
 * Opens the profile page (grid entry 3) for a fresh user and changes the avatar, nickname,
 * signature, sex and birth date through the page's own controls. Each test first waits for the new
 * value on the page, then reads the user back through UserApi.getUser to check what the server
 * kept. openProfile sets `page`, which text() and every test read, so each test must call it
 * first. Dialogs are reached in two ways: the sex picker is a DialogFragment under the tag "type",
 * and the date picker is a plain Dialog found through ShadowDialog.
 */
package com.torvelix.droid.module.user;

import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.torvelix.droid.R;
import com.torvelix.droid.api.BaseResponse;
import com.torvelix.droid.api.endpoint.UserApi;
import com.torvelix.droid.model.entity.UserEntity;
import com.torvelix.droid.module.user.activity.ProfileActivity;
import com.torvelix.droid.module.user.fragment.AccountInfoFragment;
import com.torvelix.droid.module.user.fragment.ModifyNameFragment;
import com.torvelix.droid.module.user.fragment.SignatureFragment;
import com.torvelix.droid.widget.address.WheelView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The profile page (Me → 个人资料, AccountInfoFragment): each change is saved on the server and shown.
 */
public class ProfileTest extends UserTestBase {

    /**
     * Null until openProfile runs in the current test.
     */
    private ProfileActivity page;

    /** A new user's profile page, opened from the Me page's grid. */
    private ProfileActivity openProfile() {
        loginNewUser();
        page = openEntry(openMe(startMain()), 3);
        // The name row is filled only once the user has loaded, so rows are not touched before
        // that.
        waitFor("the profile", () -> text(R.id.tv_profile_name).length() > 0);
        return page;
    }

    private String text(int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    private static UserEntity serverUser() {
        // Reads the user from the server as the app's own call would, so the test checks what was
        // stored, not just what the page shows.
        return call(new Reply<BaseResponse<UserEntity>>() { }, cb -> UserApi.getUser(cb, "t"));
    }

    /** A tap on the wheel the given number of rows below (negative: above) its selected row. */
    private static void tapWheel(WheelView wheel, int rows) {
        // The wheel is treated as five equal rows with the selected one in the middle. For a 500
        // px wheel, rows = 1 gives 250 + 100 = 350 (the row below), and rows = -2 gives 250 - 200
        // = 50 (the top row).
        float y = wheel.getHeight() / 2f + rows * wheel.getHeight() / 5f;
        // A down and an up at the same point with no time between them read as a tap, not a drag.
        wheel.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, y, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 10, y, 0));
    }

    @Test
    public void changesTheAvatar() throws Exception {
        openProfile();
        pickPicture(page, page.findViewById(R.id.rl_account_head), "avatar.png");
        // Only the prefix is checked, since the stored file name is not known to the test.
        waitFor("the new avatar on the server", () -> serverUser().getAvatar().startsWith(server.baseUrl() + "files/"));
    }

    @Test
    public void nicknameMustBeOneToSixCharacters() {
        openProfile();
        click(page.findViewById(R.id.rl_profile_name));
        waitFor("the nickname page", () -> top(page) instanceof ModifyNameFragment);
        View view = top(page).getView();
        EditText edit = view.findViewById(R.id.et_name_modify);
        // Both the empty name and a seven-character name get the same toast.
        for (String bad : new String[]{"", "七个字的昵称啊"}) {
            edit.setText(bad);
            click(view.findViewById(R.id.base_title_right_text));
            assertEquals("昵称请输入1-6个字符", toast());
        }
        // The rejected saves leave the nickname page on top.
        assertTrue(top(page) instanceof ModifyNameFragment);
        // Six characters, the upper bound, is accepted.
        edit.setText("六个字的昵称");
        click(view.findViewById(R.id.base_title_right_text));
        // After a save, the page pops back to the profile. Both conditions are polled, because the
        // name is updated after the pop.
        waitFor("the new nickname shown", () -> top(page) instanceof AccountInfoFragment
                && text(R.id.tv_profile_name).equals("六个字的昵称"));
        assertEquals("六个字的昵称", serverUser().getNickName());
    }

    @Test
    public void changesTheSignature() {
        openProfile();
        click(page.findViewById(R.id.rl_profile_address));
        waitFor("the signature page", () -> top(page) instanceof SignatureFragment);
        View view = top(page).getView();
        ((EditText) view.findViewById(R.id.et_signature)).setText("慢慢来");
        click(view.findViewById(R.id.base_title_right_text));
        waitFor("the new signature shown", () -> top(page) instanceof AccountInfoFragment
                && text(R.id.tv_profile_address).equals("慢慢来"));
        assertEquals("慢慢来", serverUser().getSign());
    }

    @Test
    public void picksTheSex() {
        openProfile();
        click(page.findViewById(R.id.rl_profile_sex));
        // The dialog's wheel must be turned before confirming, so the dialog is taken from its
        // fragment here rather than through clickInDialog.
        waitFor("the sex dialog", () -> page.getSupportFragmentManager().findFragmentByTag("type") != null);
        android.app.Dialog dialog = ((android.support.v4.app.DialogFragment)
                page.getSupportFragmentManager().findFragmentByTag("type")).getDialog();
        // One row below the first choice; the expected results are shown text "女" and stored value
        // "2".
        tapWheel(dialog.findViewById(R.id.wv_sex), 1);
        click(dialog.findViewById(R.id.tv_zodic_select));
        waitFor("the sex shown", () -> text(R.id.tv_profile_sex).equals("女"));
        assertEquals("2", serverUser().getSex());
    }

    @Test
    public void picksTheBirthDate() {
        openProfile();
        click(page.findViewById(R.id.rl_profile_sr));
        // The date picker is a plain Dialog, not a tagged fragment, so it is taken as the latest
        // dialog shown.
        android.app.Dialog picker = ShadowDialog.getLatestDialog();
        // The first WheelView found depth first, which the test takes to be the year wheel.
        WheelView year = find(picker.getWindow().getDecorView(), WheelView.class);
        // The wheel has no height until laid out, and tapWheel's y depends on that height.
        waitFor("the date wheels", () -> year.getHeight() > 0);
        // Two rows above the selected year, so with a picker opening on today the date becomes the
        // same day two years back.
        tapWheel(year, -2);
        click(findText(picker.getWindow().getDecorView(), "确定"));
        Calendar day = Calendar.getInstance();
        day.add(Calendar.YEAR, -2);
        String shown = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(day.getTime());
        waitFor("the birth date shown", () -> text(R.id.tv_profile_sr).equals(shown));
        // The server keeps the birth date in seconds, hence the factor of 1000 before formatting
        // as milliseconds.
        assertEquals(shown, new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(serverUser().getBirth() * 1000L));
    }
}
