/*
 * A paid appointment is built entirely through the API. The counsellor's account adds a time slot,
 * then the asking account looks up the counsellor by nickname, books the slot, orders it, and the
 * test server marks the order paid. The test then walks the UI from the feed to Me and on to the
 * appointment list. Tapping the row's chat button must start a ConversationActivity titled with
 * the counsellor's name. Afterwards the messages page must list that conversation.
 */
package com.torvelix.droid.module.make;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.torvelix.droid.R;
import com.torvelix.droid.api.BaseResponse;
import com.torvelix.droid.api.callback.ApiCallback;
import com.torvelix.droid.api.endpoint.JieyouApi;
import com.torvelix.droid.model.entity.AppointmentEntity;
import com.torvelix.droid.model.entity.ConsultantEntity;
import com.torvelix.droid.model.entity.PayEntity;
import com.torvelix.droid.module.home.ScreenTest;
import com.torvelix.droid.module.home.activity.ConversationActivity;
import com.torvelix.droid.module.home.activity.HomeActivity;
import com.torvelix.droid.module.home.activity.MeActivity;
import com.torvelix.droid.module.home.fragment.TwoFragment;
import com.torvelix.droid.module.main.MainActivity;
import com.torvelix.droid.module.make.fragment.MakePayFragmetn;
import com.torvelix.droid.module.user.activity.ProfileActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * My appointments: a paid one's chat button opens the conversation, which the messages page then lists.
 */
public class MakeTest extends ScreenTest {

    @Test
    public void paidAppointmentsChatOpensTheConversationThenListedInMessages() {
        loginAs("linqing");
        // The slot lies 30 to 31 days ahead and changes from run to run: with now at 1,000,000 s
        // and 12,345 from nanoTime, it is 1,000,000 + 2,592,000 + 12,345 = 3,604,345.
        String slot = "" + (System.currentTimeMillis() / 1000 + 30 * 86400 + System.nanoTime() % 86400);
        Map<String, String> params = new HashMap<>();
        params.put("time", slot);
        boolean[] added = new boolean[1];
        JieyouApi.addOrderTime(params, new ApiCallback<BaseResponse<Void>>() {
            @Override
            public void onBusinessSuccess(BaseResponse<Void> response) {
                added[0] = true;
            }
        }, "test", true);
        waitFor("the new slot", () -> added[0]);

        loginAs("xiaoyu");
        // Slot 0 holds the counsellor's id, slot 1 the appointment's and slot 2 the order's. Each
        // is filled by one callback and awaited before the next request uses it.
        String[] ids = new String[3];
        JieyouApi.getCounselors("1", new ApiCallback<BaseResponse<List<ConsultantEntity>>>() {
            @Override
            public void onBusinessSuccess(BaseResponse<List<ConsultantEntity>> response) {
                // Counsellors are matched by nickname; if several match, the last one wins.
                response.data.stream().filter(c -> c.getNickName().equals("林清")).forEach(c -> ids[0] = c.getId());
            }
        }, "test");
        waitFor("林清's id", () -> ids[0] != null);
        // params still holds time, so the appointment books the slot just added.
        params.put("coun_id", ids[0]);
        params.put("question", "情感");
        params.put("des", "想聊聊最近的困扰");
        JieyouApi.createAppointment(params, new ApiCallback<BaseResponse<AppointmentEntity>>() {
            @Override
            public void onBusinessSuccess(BaseResponse<AppointmentEntity> response) {
                ids[1] = response.data.getAppointmentId();
            }
        }, "test", true);
        waitFor("the appointment", () -> ids[1] != null);
        JieyouApi.createAppointmentOrder(ids[1], "alipay", new ApiCallback<BaseResponse<PayEntity>>() {
            @Override
            public void onBusinessSuccess(BaseResponse<PayEntity> response) {
                ids[2] = response.data.getOrderId();
            }
        }, "test", true);
        waitFor("the order", () -> ids[2] != null);
        // The order is marked paid on the test server without going through a payment.
        server.markOrderPaid(ids[2]);

        // Me → my appointments → the chat button of the paid one
        MainActivity main = startOnFeed();
        click(three(main).findViewById(R.id.tv_three_me));
        MeActivity me = next(main, MeActivity.class);
        // The row at position 2 of the Me list opens ProfileActivity.
        tap(row(me.findViewById(R.id.rv_four_list), 2, 0));
        ProfileActivity profile = next(me, ProfileActivity.class);
        // The appointment list sits in MakePayFragmetn, inside the child manager of the
        // base_container fragment.
        RecyclerView list = shown(profile.getSupportFragmentManager().findFragmentById(R.id.base_container).getChildFragmentManager(), MakePayFragmetn.class).getView().findViewById(R.id.rv_make_list);
        tap(row(list, rowWith(list, "林清"), R.id.tv_make_info));
        // The started intent is resolved through the package manager, so an implicit intent is
        // checked too.
        Intent chat = shadowOf(profile).getNextStartedActivity();
        assertEquals(ConversationActivity.class.getName(),
                profile.getPackageManager().resolveActivity(chat, 0).activityInfo.name);
        // The activity is built from the same intent, so it gets the extras the chat button put
        // in.
        ConversationActivity conversation = Robolectric.buildActivity(ConversationActivity.class, chat).setup().get();
        assertEquals("林清", ((android.widget.TextView) conversation.findViewById(R.id.tv_conversation_name)).getText().toString());

        // Back on the main screen, the message button opens a HomeActivity with TwoFragment on
        // top.
        click(three(main).findViewById(R.id.tv_three_message));
        View messages = top(next(main, HomeActivity.class), TwoFragment.class).getView();
        waitFor("the conversation listed", () -> texts(messages.findViewById(R.id.rv_two_list)).contains("林清"));
    }
}
