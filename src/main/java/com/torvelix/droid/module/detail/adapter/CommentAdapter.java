/*
 * Binds one comment row: author, text, relative time, a like count whose color follows isLike, and
 * a round avatar. Under it, up to SHOWN_REPLIES replies are inflated by hand into ll_reply_list,
 * and tv_reply_num is shown only when there are more replies than that. Taps on the row's own
 * buttons go through BaseQuickAdapter child click listeners. Taps on an inline reply go out on
 * EventBus with a position that leaves out header rows. replyText is static and shared with
 * ReplyDetailFragment, so both lists word a reply the same way.
 */
package com.torvelix.droid.module.detail.adapter;

import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.EmptyUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.torvelix.droid.event.ReplyClickEvent;
import com.torvelix.droid.model.entity.ReplyEntity;
import com.torvelix.droid.model.entity.ReplysEntity;
import com.torvelix.droid.util.CircleTransform;
import com.torvelix.droid.R;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 评论列表：每条评论带它的前两条回复，更多回复由 tv_reply_num 打开。点一条回复发出
 * ReplyClickEvent(评论位置, 回复位置)。type "1" 文章、"2" 测试、其它问答；问答的提问者
 * (isMe == 1) 可以采纳别人的回答（tv_reply_trophy）
 */
public class CommentAdapter extends BaseQuickAdapter<ReplyEntity, BaseViewHolder> {

    /**
     * With 5 replies, two rows are built and tv_reply_num shows the total of 5. With exactly 2
     * replies, both are shown and tv_reply_num stays hidden.
     */
    private static final int SHOWN_REPLIES = 2;

    /**
     * 1 from a tap on a reply until the page has taken its ReplyClickEvent (the page sets it back
     * to 0).
     */
    public int selectState = 0;

    private String type;
    private int isMe;

    public CommentAdapter(List<ReplyEntity> data, String type, int isMe) {
        super(R.layout.item_comment, data);
        this.type = type;
        this.isMe = isMe;
    }

    @Override
    protected void convert(final BaseViewHolder helper, ReplyEntity item) {
        // createTime is parsed with Long.valueOf and multiplied by 1000 to get milliseconds, so a
        // missing or non-numeric value throws here. For example, "60" becomes 60000 ms.
        helper.setText(R.id.tv_reply_name, item.getName())
                .setText(R.id.tv_reply_content, item.getContent())
                .setText(R.id.tv_reply_time, TimeUtils.getFriendlyTimeSpanByNow(Long.valueOf(item.getCreateTime()) * 1000))
                .setText(R.id.tv_reply_like_num, "" + item.getLikeNum())
                .addOnClickListener(R.id.tv_reply_like_num)
                .addOnClickListener(R.id.tv_reply_trophy)
                .addOnClickListener(R.id.ll_reply_all)
                .addOnClickListener(R.id.tv_reply_num)
                .addOnClickListener(R.id.iv_reply);

        // The default head serves as both placeholder and error image. CircleTransform rounds the
        // loaded avatar.
        Glide.with(mContext).load(item.getAvatar()).placeholder(R.mipmap.three_head_default).error(R.mipmap.three_head_default)
                .transform(new CircleTransform(mContext)).into((ImageView) helper.getView(R.id.iv_reply_head));

        TextView likeNum = helper.getView(R.id.tv_reply_like_num);
        likeNum.setTextColor(ContextCompat.getColor(mContext, item.getIsLike() == 1 ? R.color.color_e74c3c : R.color.color_8e9095));

        // 只有问答的提问者能采纳别人的回答
        boolean canAdopt = !"1".equals(type) && !"2".equals(type) && isMe == 1 && item.getIsMine() != 1;
        // setGone shows the view when canAdopt is true. For example, type "3" with isMe 1 on
        // another user's answer (isMine 0) shows the trophy, while type "1" never does.
        helper.setGone(R.id.tv_reply_trophy, canAdopt);

        List<ReplysEntity> replyList = item.getReplyList();
        int count = replyList == null ? 0 : replyList.size();
        LinearLayout list = helper.getView(R.id.ll_reply_list);
        // Holders are reused, so rows left from the comment bound earlier must be removed first,
        // or replies would pile up across comments.
        list.removeAllViews();
        for (int i = 0; i < count && i < SHOWN_REPLIES; i++) {
            // A final copy of i is needed so the click listener can capture this reply's index.
            final int replyPosition = i;
            // Inflated with the parent for layout params but not attached, then added explicitly
            // below.
            TextView row = (TextView) mLayoutInflater.inflate(R.layout.item_reply, list, false);
            row.setText(replyText(replyList.get(i)));
            row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectState = 1;
                    // The position is read at click time, not bind time, so it follows later
                    // inserts. Header rows are subtracted: with one header, adapter position 3
                    // becomes comment index 2.
                    EventBus.getDefault().post(new ReplyClickEvent(helper.getAdapterPosition() - getHeaderLayoutCount(), replyPosition));
                }
            });
            list.addView(row);
        }
        // With no replies the whole container is hidden, so an empty list takes no space.
        list.setVisibility(count == 0 ? View.GONE : View.VISIBLE);
        helper.setGone(R.id.tv_reply_num, count > SHOWN_REPLIES);
        // The text carries the full count even while the view is gone, so it is already correct
        // when it shows.
        helper.setText(R.id.tv_reply_num, mContext.getString(R.string.txt_reply_all, count));
    }

    /**
     * "名字 回复 名字：内容"
     */
    public static String replyText(ReplysEntity reply) {
        // isNotEmpty rejects both null and "". Name A, replyName B and content hi give "A 回复
        // B：hi". Without replyName the result is "A：hi".
        if (EmptyUtils.isNotEmpty(reply.getReplyName())) {
            return reply.getName() + " 回复 " + reply.getReplyName() + "：" + reply.getContent();
        }
        return reply.getName() + "：" + reply.getContent();
    }
}
