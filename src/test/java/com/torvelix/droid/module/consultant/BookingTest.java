/*
 * Drives the booking screen end to end against the test server. Each test makes a fresh consultant
 * with a set number of free slots and a logged-in user through the backend, opens MakeActivity,
 * and acts on it with real clicks and touch taps. The static helpers chain in order: openBooking
 * waits for the price, chooseFirstTime opens the time page and taps the first slot, book fills and
 * submits the form, and myOnlyAppointment reads the result back from the server. Payment tests
 * first mark a payment app's package as installed so the pay page offers it, and PayTask's paid
 * flag is reset after every test.
 */
package com.torvelix.droid.module.consultant;

import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.torvelix.droid.R;
import com.torvelix.droid.api.BaseUrlManager;
import com.torvelix.droid.event.TimeSelectEvent;
import com.torvelix.droid.model.entity.WebEntity;
import com.torvelix.droid.module.consultant.Activity.ConsultantActivity;
import com.torvelix.droid.module.consultant.Activity.MakeActivity;
import com.torvelix.droid.module.consultant.fragment.MakeFragment;
import com.torvelix.droid.module.consultant.fragment.MakePayFragment;
import com.torvelix.droid.module.consultant.fragment.TimeFragment;
import com.torvelix.droid.module.start.SplashTest;
import com.torvelix.droid.module.web.activity.WebViewActivity;
import com.torvelix.droid.module.web.activity.WxWebViewActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Booking a consultant (MakeFragment, TimeFragment) and paying the appointment (MakePayFragment). */
public class BookingTest extends QuestionConsultantTestBase {

    /**
     * PayTask's paid flag is static state shared by all tests, and here only
     * alipayAnsweringPaidClosesTheBooking sets it true; putting it back after each test keeps
     * every later payment unpaid, whatever order the tests run in.
     */
    @After
    public void unpaid() {
        PayTask.setTestPaid(false);
    }

    /**
     * Builds and sets up MakeActivity for the consultant's id, then returns once the price
     * followed by 元 shows, a sign that the detail has loaded; for example, price "100" waits for
     * "100元".
     */
    static MakeActivity openBooking(JsonObject consultant) {
        MakeActivity make = Robolectric.buildActivity(MakeActivity.class, MakeActivity.createIntent(
                RuntimeEnvironment.getApplication(), consultant.get("id").getAsString())).setup().get();
        waitFor("the price", () -> text(make).contains(consultant.get("price").getAsString() + "元"));
        return make;
    }

    /**
     * The booking screen swaps the form, time and pay pages in the one base_container, so this
     * waits until the fragment there is of the asked type; a caller asking for TimeFragment right
     * after a click gets the new page, not the previous one.
     */
    static <T extends Fragment> T top(MakeActivity make, Class<T> type) {
        waitFor(type.getSimpleName(), () -> type.isInstance(make.getSupportFragmentManager().findFragmentById(R.id.base_container)));
        return type.cast(make.getSupportFragmentManager().findFragmentById(R.id.base_container));
    }

    /** Picks the first free time on the time page; the time shown back on the form. */
    static String chooseFirstTime(MakeActivity make) {
        make.findViewById(R.id.rl_make_time).performClick();
        TimeFragment times = top(make, TimeFragment.class);
        RecyclerView days = times.getView().findViewById(R.id.rv_week_list);
        // The first day row must be laid out and the free-slot label shown before a tap can land;
        // item 0 of the first day's inner list is its earliest slot.
        waitFor("the free times", () -> days.getChildCount() > 0 && text(make).contains("可约"));
        tap((RecyclerView) days.getChildAt(0).findViewById(R.id.rv_time_list), 0);
        // Picking a time brings the form back, so waiting for MakeFragment confirms that the pick
        // was taken; the returned text is the time exactly as the form formats it.
        MakeFragment form = top(make, MakeFragment.class);
        return ((TextView) form.getView().findViewById(R.id.tv_make_time)).getText().toString();
    }

    /** Fills the form as a user does (a time, the first question type, a description) and submits it. */
    static MakeActivity book(JsonObject consultant) {
        MakeActivity make = openBooking(consultant);
        chooseFirstTime(make);
        // Item 0 is the first question type; type, description and time are all set before submit,
        // the three fields the form checks, and name and age are filled as a user would.
        tap((RecyclerView) make.findViewById(R.id.rv_make_des), 0);
        ((EditText) make.findViewById(R.id.et_make_name)).setText("王一");
        ((EditText) make.findViewById(R.id.et_make_age)).setText("30");
        ((EditText) make.findViewById(R.id.et_make_des)).setText("最近总是失眠");
        click(make, R.id.tv_make_submit);
        return make;
    }

    /**
     * Reads the user's type-0 appointments, first page, and asserts there is exactly one, so each
     * caller needs a fresh user; a "no data" reply becomes an empty array in send and fails the
     * size check here.
     */
    static JsonObject myOnlyAppointment(String token) {
        JsonArray list = call("user/my_appointment", token, "type", "0", "page", "1").getAsJsonArray();
        assertEquals(1, list.size());
        return list.get(0).getAsJsonObject();
    }

    /** Takes the times that the time page posts. */
    public static class PostedTimes {
        /**
         * Filled on the posting thread; a test registers the instance just before its tap and
         * reads it after, so only times posted from then on are collected.
         */
        final List<String> times = new ArrayList<>();

        @Subscribe
        public void onEvent(TimeSelectEvent event) {
            times.add(event.getTime());
        }
    }

    @Test
    public void aTapAfterScrollingTheDaysPostsOneTimeOfTheTappedDay() {
        // Eight days with one slot each give the day list eight rows to scroll through; the test
        // then checks that a tap posts only the tapped day's slot, once.
        JsonObject consultant = newConsultant("100", 8);
        loginNewUser();
        MakeActivity make = openBooking(consultant);
        make.findViewById(R.id.rl_make_time).performClick();
        RecyclerView days = top(make, TimeFragment.class).getView().findViewById(R.id.rv_week_list);
        waitFor("the eight days", () -> days.getAdapter().getItemCount() == 8);
        // a finger scrolls to the last day and back to the first
        for (int dy : new int[]{100, -100}) {
            // Twenty steps of 100 pixels each way move the list down and back by up to 2000
            // pixels, which brings position 0 into view again.
            for (int i = 0; i < 20; i++) {
                days.scrollBy(0, dy);
            }
        }
        // Registered only after the scroll, so nothing the scroll posts is counted; the assertion
        // then expects exactly one time, the first day's first slot.
        PostedTimes posted = new PostedTimes();
        EventBus.getDefault().register(posted);
        // The row is looked up by its adapter position, which finds whichever view now shows the
        // first day after recycling.
        tap((RecyclerView) days.getLayoutManager().findViewByPosition(0).findViewById(R.id.rv_time_list), 0);
        // The server's free-time list: first day, first mTime entry, the slot the tap should have
        // posted.
        JsonObject slot = call("user/get_counseller_order_time", null, "id", consultant.get("id").getAsString())
                .getAsJsonArray().get(0).getAsJsonObject().getAsJsonArray("mTime").get(0).getAsJsonObject();
        assertEquals(Collections.singletonList(slot.get("time").getAsString()), posted.times);
    }

    @Test
    public void theAgreementLinkOpensTheConsultAgreement() throws Exception {
        JsonObject consultant = newConsultant("100", 1);
        loginNewUser();
        // the server out of reach, so no agreement has come: the link opens nothing
        BaseUrlManager.saveBaseUrlList(Collections.singletonList(SplashTest.deadUrl()));
        MakeActivity offline = Robolectric.buildActivity(MakeActivity.class, MakeActivity.createIntent(
                RuntimeEnvironment.getApplication(), consultant.get("id").getAsString())).setup().get();
        // Lets the offline screen's requests fail against the dead address first, so the agreement
        // click comes after the failed load and not before it was tried.
        waitForRequests();
        click(offline, R.id.tv_make_agree);
        assertNull(shadowOf(offline).getNextStartedActivity());
        // Puts back the live server's base URL, without a trailing slash, so the second screen
        // talks to the test server again.
        BaseUrlManager.saveBaseUrlList(Collections.singletonList(server.baseUrl().replaceAll("/$", "")));

        MakeActivity make = openBooking(consultant);
        MakeFragment form = top(make, MakeFragment.class);
        // The form keeps the loaded agreement in its field agreement; as the offline half shows,
        // clicking before it is set starts nothing.
        waitFor("the agreement", () -> ReflectionHelpers.getField(form, "agreement") != null);
        // With one free slot, no dialog with the tag "type" appears; that tag is the rest notice
        // the no-free-time test waits for.
        assertNull("free times: no rest notice", make.getSupportFragmentManager().findFragmentByTag("type"));

        click(make, R.id.tv_make_agree);
        Intent page = shadowOf(make).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
        WebEntity agreement = (WebEntity) page.getSerializableExtra("webview");
        assertEquals("咨询协议", agreement.getTitle());
        // The agreement page is per consultant: its URL ends with the consultant's id.
        assertTrue(agreement.getUrl(), agreement.getUrl().endsWith("pages/counsel_agreement/" + consultant.get("id").getAsString()));
    }

    @Test
    public void noFreeTimeShowsTheRestNoticeWhichEndsTheBooking() {
        // Zero slots means no free time, so the booking screen, reached through the consultant
        // page, shows the notice dialog tagged "type" as it opens.
        JsonObject consultant = newConsultant("100", 0);
        loginNewUser();
        ConsultantActivity page = ConsultantTest.openConsultant(consultant);
        click(page, R.id.tv_consultant_make);
        MakeActivity make = next(page, MakeActivity.class);

        DialogFragment notice = dialog(make, "type");
        // Confirming the notice finishes the booking screen instead of leaving an empty form.
        click(notice, R.id.tv_delete_ok);
        assertTrue(make.isFinishing());
    }

    @Test
    public void aChosenTimeComesBackAndTheAppointmentIsCreated() {
        JsonObject consultant = newConsultant("100", 2);
        String token = loginNewUser();
        MakeActivity make = openBooking(consultant);
        String shown = chooseFirstTime(make);
        JsonObject slot = call("user/get_counseller_order_time", null, "id", consultant.get("id").getAsString())
                .getAsJsonArray().get(0).getAsJsonObject().getAsJsonArray("mTime").get(0).getAsJsonObject();
        // The slot time is in seconds, so it is multiplied by 1000 before formatting; for example,
        // 1700000000 becomes 1700000000000 ms, formatted as yyyy-MM-dd HH:mm in the default locale
        // and time zone, which the form must match exactly.
        assertEquals(new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault())
                .format(new Date(slot.get("time").getAsLong() * 1000)), shown);

        // Item 1 picks the second question type; age stays empty here, and the pay page still
        // opens, so age is not required.
        tap((RecyclerView) make.findViewById(R.id.rv_make_des), 1);
        ((EditText) make.findViewById(R.id.et_make_name)).setText("李二");
        ((EditText) make.findViewById(R.id.et_make_des)).setText("和家人沟通困难");
        click(make, R.id.tv_make_submit);

        MakePayFragment pay = top(make, MakePayFragment.class);
        // The pay page title joins the entered name and the price, which shows that the form's
        // values reached it.
        waitFor("the pay page", () -> texts(pay.getView()).contains("预约咨询（李二） | 100元"));
        JsonObject appointment = myOnlyAppointment(token);
        assertEquals(slot.get("time").getAsString(), appointment.get("time").getAsString());
        // Status 0 is an appointment still unpaid; the free and paid tests end with status 1.
        assertEquals(0, appointment.get("status").getAsInt());
    }

    @Test
    public void submitAsksForTypeThenDescriptionThenTime() {
        JsonObject consultant = newConsultant("100", 1);
        String token = loginNewUser();
        MakeActivity make = openBooking(consultant);
        // Each submit is refused at the first missing field, in the order type, description, time,
        // each with its own toast; the final server check shows that no refused submit created an
        // appointment.
        click(make, R.id.tv_make_submit);
        assertEquals("请选择问题类型", toast());
        tap((RecyclerView) make.findViewById(R.id.rv_make_des), 0);
        click(make, R.id.tv_make_submit);
        assertEquals("请输入问题描述", toast());
        ((EditText) make.findViewById(R.id.et_make_des)).setText("焦虑");
        click(make, R.id.tv_make_submit);
        assertEquals("请选择预约时间", toast());
        assertEquals(0, call("user/my_appointment", token, "type", "0", "page", "1").getAsJsonArray().size());
    }

    @Test
    public void aFreeBookingEndsWithoutPayment() {
        // Price 0: submitting finishes the booking without the pay page, and the appointment is
        // stored with status 1 at once.
        JsonObject consultant = newConsultant("0", 1);
        String token = loginNewUser();
        MakeActivity make = book(consultant);
        waitFor("the booking to end", make::isFinishing);
        assertEquals(1, myOnlyAppointment(token).get("status").getAsInt());
    }

    @Test
    public void alipayAnsweringUnpaidShowsTheFailureAndTheAppointmentStaysUnpaid() {
        // With the Alipay package installed the pay page can use it, and PayTask's flag is false
        // here, so the payment answers unpaid.
        install("com.eg.android.AlipayGphone");
        JsonObject consultant = newConsultant("120", 1);
        String token = loginNewUser();
        MakeActivity make = book(consultant);
        top(make, MakePayFragment.class);
        click(make, R.id.tv_pay_submit);
        waitFor("the failure", () -> "支付已取消".equals(toast()));
        assertFalse(make.isFinishing());
        assertEquals(0, myOnlyAppointment(token).get("status").getAsInt());
    }

    @Test
    public void alipayAnsweringPaidClosesTheBooking() {
        install("com.eg.android.AlipayGphone");
        PayTask.setTestPaid(true);
        JsonObject consultant = newConsultant("120", 1);
        loginNewUser();
        MakeActivity make = book(consultant);
        top(make, MakePayFragment.class);
        click(make, R.id.tv_pay_submit);
        waitFor("the booking to close", make::isFinishing);
        assertEquals("支付成功", toast());
    }

    @Test
    public void wechatOpensTheOrdersPayPageAndTheServerSaysWhetherItIsPaid() {
        // With the WeChat package installed, choosing rl_pay_wechat and submitting opens
        // WxWebViewActivity on the order's pay page instead of paying inside the screen.
        install("com.tencent.mm");
        JsonObject consultant = newConsultant("130", 1);
        String token = loginNewUser();
        MakeActivity make = book(consultant);
        top(make, MakePayFragment.class);
        click(make, R.id.rl_pay_wechat);
        click(make, R.id.tv_pay_submit);
        waitFor("the pay page", () -> shadowOf(make).peekNextStartedActivity() != null);
        Intent intent = shadowOf(make).getNextStartedActivity();
        WebEntity order = (WebEntity) intent.getSerializableExtra("webview");
        assertEquals(WxWebViewActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("预约咨询师", order.getName());
        // The pay URL ends with the order id that the WebEntity carries, the id the check dialog
        // later names.
        assertTrue(order.getUrl(), order.getUrl().endsWith("pages/pay/" + order.getOrderId()));

        // Back from WeChat unpaid: the server says so and the failure shows.
        ActivityController<WxWebViewActivity> wx = Robolectric.buildActivity(WxWebViewActivity.class, intent).setup();
        // A pause and resume acts out returning from WeChat; on resume the page shows a check
        // dialog tagged "type" that names the order.
        wx.pause().resume();
        DialogFragment check = dialog(wx.get(), "type");
        assertTrue(texts(check.getDialog().getWindow().getDecorView()).contains(order.getOrderId()));
        // Confirming asks the server about the order; while it is unpaid, a dialog tagged "fial"
        // appears and the booking screen stays open.
        click(check, R.id.tv_pay_ok);
        dialog(wx.get(), "fial");
        assertFalse(make.isFinishing());

        // Paid (the provider's notice reached the server): the check closes both pages.
        assertTrue(server.markOrderPaid(order.getOrderId()));
        wx.pause().resume();
        click(dialog(wx.get(), "type"), R.id.tv_pay_ok);
        waitFor("the booking to close", make::isFinishing);
        assertTrue(wx.get().isFinishing());
        // Once paid, the appointment ends with status 1, as a free booking does.
        assertEquals(1, myOnlyAppointment(token).get("status").getAsInt());
    }
}
