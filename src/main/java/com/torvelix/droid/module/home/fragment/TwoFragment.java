/*
 * Lists the user's chat conversations from the RongIM client and opens a private chat with the
 * other party when a row is tapped. The list is read again on every onResume and replaces
 * conversations in full. The adapter then redraws, and the empty note shows only when nothing came
 * back. Each row shows the conversation title, how long ago its last message was sent, and the
 * other user's cached portrait drawn as a circle, with a default head whenever no portrait is
 * available.
 */
package com.torvelix.droid.module.home.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.util.TimeUtils;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.torvelix.droid.base.BaseFragment3;
import com.torvelix.droid.util.CircleTransform;
import com.torvelix.droid.R;

import java.util.ArrayList;
import java.util.List;

import io.rong.imkit.RongIM;
import io.rong.imkit.userInfoCache.RongUserInfoManager;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.UserInfo;

/**
 * 消息：融云会话列表，点一条进入私聊
 */
public class TwoFragment extends BaseFragment3 {

    private RecyclerView mRvTwoList;
    private TextView mTvTwoNull;

    private ConversationAdapter adapter;
    /**
     * Shared with the adapter by reference and replaced in full on each load rather than merged.
     */
    private List<Conversation> conversations = new ArrayList<>();

    /**
     * The arguments are empty, since the fragment takes no parameters.
     */
    public static TwoFragment newInstance() {
        Bundle args = new Bundle();
        TwoFragment fragment = new TwoFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_two;
    }

    @Override
    protected void initView(View view) {
        super.initView(view);
        setTitle("消息");
        mRvTwoList = view.findViewById(R.id.rv_two_list);
        mTvTwoNull = view.findViewById(R.id.tv_two_null);

        adapter = new ConversationAdapter(conversations);
        mRvTwoList.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRvTwoList.setAdapter(adapter);
        mRvTwoList.addOnItemTouchListener(new com.chad.library.adapter.base.listener.OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter quickAdapter, View view, int position) {
            }

            @Override
            public void onItemClick(BaseQuickAdapter quickAdapter, View view, int position) {
                super.onItemClick(quickAdapter, view, position);
                // position indexes conversations directly, which matches the rows because the
                // adapter draws this same list.
                Conversation conversation = conversations.get(position);
                // The target id is the other party's id, and the conversation title becomes the
                // chat's title.
                RongIM.getInstance().startPrivateChat(getActivity(), conversation.getTargetId(), conversation.getConversationTitle());
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // A chat opened from here moves to the top of the list, so it is read again on return.
        loadConversations();
    }

    private void loadConversations() {
        RongIM.getInstance().getConversationList(new RongIMClient.ResultCallback<List<Conversation>>() {
            @Override
            public void onSuccess(List<Conversation> list) {
                // Clearing first means a conversation no longer returned by the client also
                // disappears from the screen.
                conversations.clear();
                conversations.addAll(list);
                adapter.notifyDataSetChanged();
                // The empty note is decided after the notify, from the new contents. For example,
                // zero conversations shows tv_two_null while the list stays visible but empty.
                mTvTwoNull.setVisibility(conversations.isEmpty() ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
            }
        });
    }

    /**
     * Being static, it holds no reference to the fragment and reads only the list it was given.
     */
    private static class ConversationAdapter extends BaseQuickAdapter<Conversation, BaseViewHolder> {

        ConversationAdapter(List<Conversation> data) {
            super(R.layout.item_conversation, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, Conversation item) {
            // The user cache may not contain this id yet, so user can be null. In that case, or
            // when the portrait is missing, the image loads an empty string.
            UserInfo user = RongUserInfoManager.getInstance().getUserInfo(item.getTargetId());
            // The sent time is turned into a span relative to now, so the text is fixed when the
            // row is bound and changes only when the row is drawn again.
            helper.setText(R.id.tv_conversation_name, item.getConversationTitle())
                    .setText(R.id.tv_conversation_time, TimeUtils.getFriendlyTimeSpanByNow(item.getSentTime()));
            // three_head_default is both the placeholder and the error image, so the default head
            // shows whether the portrait load is still pending or fails.
            Glide.with(mContext).load(user != null && user.getPortraitUri() != null ? user.getPortraitUri().toString() : "")
                    .placeholder(R.mipmap.three_head_default).error(R.mipmap.three_head_default)
                    .transform(new CircleTransform(mContext)).into((ImageView) helper.getView(R.id.iv_conversation_head));
        }
    }
}
