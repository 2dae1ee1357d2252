/*
 * Walks the consultant enrolment form and the later profile edit, using ConsultantTestBase for
 * fresh accounts, the server's view of the user (me, myDetail), dialogs and image picking. The
 * form is reached either from MeActivity or by building ProfileActivity with Destination.ENTER
 * directly, and in both cases the notice must be accepted with tv_enter_agree before the form
 * shows. The fill helpers run in a fixed order: typed fields, then the two wheel dialogs, then the
 * single-photo slots, then the picture grids. Submitting with tv_enter_next either shows
 * EnterSuccessFragment or a toast naming the first missing part, and results are checked against
 * what the server stored.
 */
package com.torvelix.droid.module.enter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.torvelix.droid.R;
import com.torvelix.droid.api.Destination;
import com.torvelix.droid.model.entity.ConsultantDetailEntity;
import com.torvelix.droid.module.become.ConsultantTestBase;
import com.torvelix.droid.module.become.activity.ConsultantInfoActivity;
import com.torvelix.droid.module.become.activity.MyConsultantActivity;
import com.torvelix.droid.module.enter.fragment.EnterSuccessFragment;
import com.torvelix.droid.module.home.activity.MeActivity;
import com.torvelix.droid.module.user.activity.ProfileActivity;
import com.torvelix.droid.widget.address.WheelView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Becoming a consultant (Me → 入驻咨询师 → the notice → the form) and editing the profile later from the
 * consultant's data page.
 */
public class EnterTest extends ConsultantTestBase {

    /**
     * Builds the form's activity directly, skipping the Me screen; it waits for the notice text
     * because the agree button belongs to the notice shown first.
     */
    private static ProfileActivity openForm() {
        ProfileActivity page = Robolectric.buildActivity(ProfileActivity.class,
                ProfileActivity.createIntent(RuntimeEnvironment.getApplication(), Destination.ENTER, "")).setup().get();
        waitFor("the notice", () -> texts(page.getWindow().getDecorView()).contains("入驻咨询师须知"));
        click(page.findViewById(R.id.tv_enter_agree));
        return page;
    }

    /**
     * Sets the text directly, with no focus change or key events.
     */
    private static void type(ProfileActivity page, int id, String text) {
        ((EditText) page.findViewById(id)).setText(text);
    }

    /**
     * These values are the ones the first test compares in its joined field string, so the two
     * must change together.
     */
    private static void typeTexts(ProfileActivity page) {
        type(page, R.id.et_enter_name, "林木");
        type(page, R.id.et_enter_age, "35");
        type(page, R.id.et_make_id, "330100198801012345");
        type(page, R.id.et_enter_des, "擅长倾听的咨询师");
        type(page, R.id.et_enter_tx, "心理咨询师");
        type(page, R.id.et_enter_ly, "情绪管理");
    }

    /** Everything but the pictures: the text fields and the two wheels' first offers. */
    private static void fillTexts(ProfileActivity page) {
        typeTexts(page);
        click(page.findViewById(R.id.rl_enter_id));
        click(dialogView().findViewById(R.id.tv_zodic_select));
        click(page.findViewById(R.id.rl_enter_xl));
        click(dialogView().findViewById(R.id.tv_zodic_select));
    }

    /**
     * The slot's close icon turns visible only once the picked image is uploaded, so it serves as
     * the sign that the upload finished.
     */
    private static void pickPhoto(ProfileActivity page, int slot, int closeId) {
        click(page.findViewById(slot));
        pickImages(page, 1);
        waitFor("the uploaded photo", () -> page.findViewById(closeId).getVisibility() == View.VISIBLE);
    }

    /**
     * idle() first so the grid is laid out and has children; the last child is the add cell that
     * opens the picker. The label counts pictures out of six, e.g. two picks give "2/6".
     */
    private static void pickIntoGrid(ProfileActivity page, int gridId, int count, int labelId, String label) {
        RecyclerView grid = page.findViewById(gridId);
        idle();
        touch(grid.getChildAt(grid.getChildCount() - 1).findViewById(R.id.iv_enter_pic), false);
        pickImages(page, count);
        waitFor("the grid's count " + label, () -> ((TextView) page.findViewById(labelId)).getText().toString().equals(label));
    }

    @Test
    public void becomesConsultantThroughTheNoticeAndTheForm() {
        // A fresh account is not a consultant yet, so the Me entry reads 入驻咨询师.
        newUser();
        MeActivity me = Robolectric.buildActivity(MeActivity.class).setup().get();
        TextView enter = me.findViewById(R.id.tv_five_enter);
        waitFor("the enrol label", () -> enter.getText().toString().equals("入驻咨询师"));
        click(enter);
        ProfileActivity page = next(me, ProfileActivity.class);
        WebView notice = page.findViewById(R.id.wv_enter_html);
        // String.valueOf turns a missing last URL into "null" instead of throwing before the
        // notice loads.
        waitFor("the notice page", () -> String.valueOf(shadowOf(notice).getLastLoadedUrl()).endsWith("pages/notice"));
        click(page.findViewById(R.id.tv_enter_agree));
        // The screen's joined texts start with the form title once the notice is accepted.
        assertTrue(texts(page.getWindow().getDecorView()).contains("入驻咨询师 | "));

        click(page.findViewById(R.id.cb_enter_women));
        click(page.findViewById(R.id.rl_enter_address));
        WheelView province = find(dialogView(), WheelView.class);
        tapWheel(province, 2);
        click(textView(dialogView(), "确定"));
        // The province wheel's tap and confirm must leave 广州 as the address.
        assertEquals("广州", ((TextView) page.findViewById(R.id.tv_make_address)).getText().toString());
        click(page.findViewById(R.id.rl_enter_id));
        WheelView ids = dialogView().findViewById(R.id.wv_enter);
        // The wheel's current item is read before confirming, so the expected id type follows the
        // wheel rather than a fixed name.
        String shown = page.getResources().getStringArray(R.array.id_txt)[ids.getCurrentItem()];
        click(dialogView().findViewById(R.id.tv_zodic_select));
        assertEquals(shown, ((TextView) page.findViewById(R.id.tv_enter_id)).getText().toString());
        click(page.findViewById(R.id.rl_enter_xl));
        tapWheel(dialogView().findViewById(R.id.wv_enter), -1);
        click(dialogView().findViewById(R.id.tv_zodic_select));
        // The education wheel is moved so that 硕士 ends up chosen.
        assertEquals("硕士", ((TextView) page.findViewById(R.id.tv_enter_xl)).getText().toString());
        typeTexts(page);
        pickPhoto(page, R.id.iv_enter_pic, R.id.iv_enter_one_close);
        pickPhoto(page, R.id.iv_enter_id_z, R.id.iv_enter_two_close);
        pickPhoto(page, R.id.iv_enter_id_f, R.id.iv_enter_three_close);
        // Two education pictures and one certificate, matched later by the stored lists' sizes.
        pickIntoGrid(page, R.id.rv_enter_xl, 2, R.id.tv_enter_xl_num, "2/6");
        pickIntoGrid(page, R.id.rv_enter_zz, 1, R.id.tv_enter_zz_num, "1/6");
        click(page.findViewById(R.id.tv_enter_next));

        waitFor("the success page", () -> page.getSupportFragmentManager().findFragmentById(R.id.base_container)
                instanceof EnterSuccessFragment);
        // The server now marks the user as a consultant; the refusal test expects 0 there.
        assertEquals(1, me().getIsCounsellor());
        ConsultantDetailEntity detail = myDetail();
        // All stored fields joined with "|": sex 2 after ticking cb_enter_women, the picked city,
        // the id type read from the wheel and 硕士.
        assertEquals("林木|2|35|广州|" + shown + "|硕士|心理咨询师|情绪管理", detail.getNickName() + "|" + detail.getSex()
                + "|" + detail.getAge() + "|" + detail.getAddress() + "|" + detail.getIdType() + "|" + detail.getEdu()
                + "|" + detail.getJobTitle() + "|" + detail.getGoodAt());
        assertEquals(2, detail.getEduList().size());
        assertEquals(1, detail.getQualifyList().size());
        // Both ID sides are stored as uploaded URLs, and front and back are different images.
        assertTrue(detail.getIdImgF().startsWith("http") && !detail.getIdImgF().equals(detail.getIdImgB()));
    }

    @Test
    public void formRefusesRemovedAvatarAndMissingCertificates() {
        newUser();
        ProfileActivity page = openForm();
        fillTexts(page);
        pickPhoto(page, R.id.iv_enter_pic, R.id.iv_enter_one_close);
        pickPhoto(page, R.id.iv_enter_id_z, R.id.iv_enter_two_close);
        pickPhoto(page, R.id.iv_enter_id_f, R.id.iv_enter_three_close);
        pickIntoGrid(page, R.id.rv_enter_xl, 1, R.id.tv_enter_xl_num, "1/6");
        // With everything else filled, removing the avatar makes it the first missing part the
        // submit reports.
        click(page.findViewById(R.id.iv_enter_one_close));
        click(page.findViewById(R.id.tv_enter_next));
        assertEquals("请上传头像", ShadowToast.getTextOfLatestToast());

        // The certificate grid is still empty, so the next refusal names the certificates.
        pickPhoto(page, R.id.iv_enter_pic, R.id.iv_enter_one_close);
        click(page.findViewById(R.id.tv_enter_next));
        assertEquals("请上传资质证书", ShadowToast.getTextOfLatestToast());
        // Lets any pending request finish before checking that no refused submit made the user a
        // consultant.
        idle();
        assertEquals(0, me().getIsCounsellor());
    }

    @Test
    public void editsTheProfileOnTheDataPage() {
        // newConsultant returns the phone number, and the seeded nickname is "顾问" followed by it.
        String phone = newConsultant();
        MyConsultantActivity mine = Robolectric.buildActivity(MyConsultantActivity.class).setup().get();
        // The price field filling shows the consultant page has read its data before the data page
        // is opened.
        waitFor("the consultant's price", () -> ((TextView) mine.findViewById(R.id.et_consultant_money)).getText().length() > 0);
        click(mine.findViewById(R.id.rl_consultant_data));
        ConsultantInfoActivity data = next(mine, ConsultantInfoActivity.class);
        EditText name = data.findViewById(R.id.et_enter_name);
        waitFor("the saved profile", () -> name.getText().toString().equals("顾问" + phone));
        String screen = texts(data.getWindow().getDecorView());
        // The screen text is the assertion message, so a failure prints what the page actually
        // showed.
        assertTrue(screen, screen.startsWith("管理资料 | ") && screen.contains("| 杭州 | ") && screen.contains("| 身份证 | ")
                && screen.contains("| 硕士 | 学历证书 | 1/6 | ") && screen.contains("| 资质证书 | 1/6 | "));

        ((EditText) data.findViewById(R.id.et_enter_tx)).setText("婚姻家庭咨询师");
        click(data.findViewById(R.id.tv_enter_next));
        // Saving closes the page; the server then holds the new job title while the name and the
        // one-picture lists stay unchanged.
        waitFor("the page to close", data::isFinishing);
        ConsultantDetailEntity detail = myDetail();
        assertEquals("婚姻家庭咨询师", detail.getJobTitle());
        assertEquals("顾问" + phone, detail.getNickName());
        assertEquals(1, detail.getEduList().size());
        assertEquals(1, detail.getQualifyList().size());
    }
}
