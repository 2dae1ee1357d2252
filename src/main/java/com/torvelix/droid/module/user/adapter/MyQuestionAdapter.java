/*
 * Fills each row of a question-and-answer list from an ArticlesEntity: author, relative time,
 * title, counters, avatar, an optional thumbnail, an urgent badge and a reward label. The mode
 * given at construction decides the content line: "2" shows the item's comment behind a
 * highlighted prefix, and any other value shows the article content. Rows are recycled, so every
 * branch sets visibility, text and selection both ways, so that nothing is left over from an
 * earlier item.
 */
package com.torvelix.droid.module.user.adapter;

import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.util.EmptyUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.torvelix.droid.model.entity.ArticlesEntity;
import com.torvelix.droid.util.CircleTransform;
import com.torvelix.droid.R;

import java.util.List;

/**
 * 我的问答
 */
public class MyQuestionAdapter extends BaseQuickAdapter<ArticlesEntity,BaseViewHolder> {

    /**
     * Compared with "2" on every bind, so it must not be null.
     */
    private String mode;

    public MyQuestionAdapter(List<ArticlesEntity> data,String mode) {
        super(R.layout.item_my_question,data);
        this.mode = mode;
    }

    @Override
    protected void convert(BaseViewHolder helper, ArticlesEntity item) {

        // publishTime is a string of seconds, and multiplying by 1000 gives milliseconds:
        // "1500000000" becomes 1500000000000. Long.valueOf throws on null or non-numeric text. The
        // counters get + "" because an int passed to setText would be taken as a resource id.
        helper.setText(R.id.tv_qa_author,item.getAuthor())
                .setText(R.id.tv_qa_time,TimeUtils.getFriendlyTimeSpanByNow(Long.valueOf(item.getPublishTime())*1000))
                .setText(R.id.tv_qa_title,item.getTitle())
                .setText(R.id.tv_qa_watch,item.getWatchNum()+"")
                .setText(R.id.tv_qa_comment,item.getCommentNum()+"")
                .setText(R.id.tv_qa_collect,item.getCollectNum()+"");

        TextView content = helper.getView(R.id.tv_qa_content);

        if(mode.equals("2")){
            String answer = "我的回答:" + item.getComment();


            SpannableString spannableString = new SpannableString(answer);
            ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(Color.parseColor("#444444"));
            // Span 0 to 5 covers exactly the five characters of the "我的回答:" prefix, coloring only
            // it #444444. A null comment shows up as the text "null".
            spannableString.setSpan(foregroundColorSpan,0,5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            content.setText(spannableString);
        }else{
            content.setText(item.getContent());
        }


        // The default head image appears both while loading and on error, and CircleTransform
        // crops the avatar to a circle.
        Glide.with(mContext).load(item.getAvatar()).placeholder(R.mipmap.three_head_default).error(R.mipmap.three_head_default).transform(new CircleTransform(mContext)).into((ImageView) helper.getView(R.id.iv_qa_head));

        ImageView img = helper.getView(R.id.iv_qa_img);
        // An empty thumbnail address hides the image with GONE, so the row takes no space for it.
        if(EmptyUtils.isNotEmpty(item.getThumbnailRrl())){
            img.setVisibility(View.VISIBLE);
            Glide.with(mContext).load(item.getThumbnailRrl()).placeholder(R.mipmap.img_default).error(R.mipmap.img_default).into(img);
        }else{
            img.setVisibility(View.GONE);
        }

        TextView urgent = helper.getView(R.id.tv_qa_urgent);
        TextView reward = helper.getView(R.id.tv_qa_reward);

        // Only the exact value "1" shows the badge; a null value makes equals throw.
        if(item.getIsUrgent().equals("1")){
            urgent.setVisibility(View.VISIBLE);
        }else{
            urgent.setVisibility(View.GONE);
        }

        // A null, empty or "0" reward shows "无赏金" and leaves the view unselected. Any other value,
        // say "20", is shown as is with the view selected.
        if(EmptyUtils.isNotEmpty(item.getReward())){
            if(item.getReward().equals("0")){
                reward.setSelected(false);
                reward.setText("无赏金");
            }else{
                reward.setSelected(true);
                reward.setText(item.getReward());
            }
        }else{
            reward.setSelected(false);
            reward.setText("无赏金");
        }

    }

}
