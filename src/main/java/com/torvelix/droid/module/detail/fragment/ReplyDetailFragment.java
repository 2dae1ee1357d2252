/*
 * Full page listing one comment's replies. The comment passed to newInstance is shown at once in
 * initView. loadComment then asks the endpoint that matches type for the same comment by art_id
 * and comment_id. On business success it calls showComment again with the server copy, which
 * replaces the held comment, the title count and the reply list. replies is the one list instance
 * the inner adapter holds, so showComment clears and refills it in place and then notifies the
 * adapter.
 */
package com.torvelix.droid.module.detail.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.util.TimeUtils;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.torvelix.droid.api.BaseResponse;
import com.torvelix.droid.api.callback.ApiCallback;
import com.torvelix.droid.api.endpoint.JieyouApi;
import com.torvelix.droid.base.BaseFragment3;
import com.torvelix.droid.model.AccountModel;
import com.torvelix.droid.model.entity.ReplyEntity;
import com.torvelix.droid.model.entity.ReplysEntity;
import com.torvelix.droid.module.detail.adapter.CommentAdapter;
import com.torvelix.droid.util.CircleTransform;
import com.torvelix.droid.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 一条评论的全部回复：先显示传入的评论，再向服务端取最新的（type "1" 文章、"2" 测试、其它问答）
 */
public class ReplyDetailFragment extends BaseFragment3 {

    private ImageView mIvReplyHead;
    private TextView mTvReplyName;
    private TextView mTvReplyTime;
    private TextView mTvReplyContent;
    private RecyclerView mRvReplyList;

    private String type;
    private String articleId;
    private ReplyEntity comment;
    /**
     * Shared with ReplyListAdapter. It must be changed in place and never reassigned, or the
     * adapter would keep showing the old list.
     */
    private List<ReplysEntity> replies = new ArrayList<>();
    private ReplyListAdapter adapter;

    public static ReplyDetailFragment newInstance(String type, String articleId, ReplyEntity comment) {
        Bundle args = new Bundle();
        args.putString("type", type);
        args.putString("id", articleId);
        args.putSerializable("comment", comment);
        ReplyDetailFragment fragment = new ReplyDetailFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        type = getArguments().getString("type");
        articleId = getArguments().getString("id");
        comment = (ReplyEntity) getArguments().getSerializable("comment");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_reply_detail;
    }

    @Override
    protected void initView(View view) {
        super.initView(view);
        mIvReplyHead = view.findViewById(R.id.iv_reply_head);
        mTvReplyName = view.findViewById(R.id.tv_reply_name);
        mTvReplyTime = view.findViewById(R.id.tv_reply_time);
        mTvReplyContent = view.findViewById(R.id.tv_reply_content);
        mRvReplyList = view.findViewById(R.id.rv_reply_list);

        // Created before showComment, which calls notifyDataSetChanged on it.
        adapter = new ReplyListAdapter(replies);
        mRvReplyList.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRvReplyList.setAdapter(adapter);
        // The passed comment fills the page first, and the network copy overwrites it when it
        // arrives.
        showComment(comment);
        loadComment();
    }

    private void showComment(ReplyEntity data) {
        // Replacing the held comment means any later loadComment uses the id of the latest copy.
        comment = data;
        // getReplyList is used without a null check here and below, so the comment must carry a
        // non-null list.
        setTitle(getString(R.string.txt_reply_all, data.getReplyList().size()));
        mTvReplyName.setText(data.getName());
        // Same parse as CommentAdapter: seconds as text times 1000. "60" becomes 60000 ms, and
        // non-numeric text throws.
        mTvReplyTime.setText(TimeUtils.getFriendlyTimeSpanByNow(Long.valueOf(data.getCreateTime()) * 1000));
        mTvReplyContent.setText(data.getContent());
        // Glide.with(this) ties the image load to this fragment's lifecycle.
        Glide.with(this).load(data.getAvatar()).placeholder(R.mipmap.three_head_default).error(R.mipmap.three_head_default)
                .transform(new CircleTransform(getActivity())).into(mIvReplyHead);
        // Clear then addAll keeps the same list instance the adapter was given.
        replies.clear();
        replies.addAll(data.getReplyList());
        adapter.notifyDataSetChanged();
    }

    private void loadComment() {
        Map<String, String> params = new HashMap<>();
        params.put("art_id", articleId);
        params.put("comment_id", comment.getId());
        ApiCallback<BaseResponse<ReplyEntity>> callback = new ApiCallback<BaseResponse<ReplyEntity>>() {
            @Override
            public void onBusinessSuccess(BaseResponse<ReplyEntity> response) {
                // The server copy goes through the same path as the initial one, so it must also
                // hold a reply list.
                showComment(response.data);
            }
        };
        // type must be non-null here. "1" and "2" pick their own endpoints and anything else uses
        // the index endpoint. The login state is passed along with each call.
        if (type.equals("1")) {
            JieyouApi.getRecordCommentDetail(params, callback, this, AccountModel.getInstance().isLogin());
        } else if (type.equals("2")) {
            JieyouApi.getTestCommentDetail(params, callback, this, AccountModel.getInstance().isLogin());
        } else {
            JieyouApi.getIndexCommentDetail(params, callback, this, AccountModel.getInstance().isLogin());
        }
    }

    /**
     * Static, so it keeps no reference to the fragment. It reuses item_reply, whose root view is
     * the TextView being filled.
     */
    private static class ReplyListAdapter extends BaseQuickAdapter<ReplysEntity, BaseViewHolder> {

        ReplyListAdapter(List<ReplysEntity> data) {
            super(R.layout.item_reply, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, ReplysEntity item) {
            ((TextView) helper.itemView).setText(CommentAdapter.replyText(item));
        }
    }
}
