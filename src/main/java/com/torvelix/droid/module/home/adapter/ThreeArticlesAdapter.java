/*
 * Binds each ArticlesEntity to an item_three row: author, relative time, title, content and counts
 * as text, an avatar passed through CircleTransform, an optional thumbnail, an urgent badge, and a
 * reward label whose selected state and text depend on the reward value.
 */
package com.torvelix.droid.module.home.adapter;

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

public class ThreeArticlesAdapter extends BaseQuickAdapter<ArticlesEntity, BaseViewHolder> {
    public ThreeArticlesAdapter(List<ArticlesEntity> data) {
        super(R.layout.item_three, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ArticlesEntity item) {
        // The publish time is read as seconds and scaled to milliseconds, so 60 becomes 60000, for
        // the span-to-now text.
        helper.setText(R.id.tv_three_author, item.getAuthor())
                .setText(R.id.tv_three_time, TimeUtils.getFriendlyTimeSpanByNow(Long.valueOf(item.getPublishTime()) * 1000))
                .setText(R.id.tv_three_title, item.getTitle())
                .setText(R.id.tv_three_content, item.getContent())
                .setText(R.id.tv_three_watch, "" + item.getWatchNum())
                .setText(R.id.tv_three_comment, "" + item.getCommentNum())
                .setText(R.id.tv_three_collect, "" + item.getCollectNum());

        ImageView mIvThreeAvatar = helper.getView(R.id.iv_three_head);
        Glide.with(mContext).load(item.getAvatar()).placeholder(R.mipmap.three_head_default).error(R.mipmap.three_head_default)
                .transform(new CircleTransform(mContext)).into(mIvThreeAvatar);

        ImageView mIvThreeImg = helper.getView(R.id.iv_three_img);
        // Each optional view gets its visibility set in both branches, since a reused row keeps
        // whatever state the previous item left.
        if (EmptyUtils.isNotEmpty(item.getThumbnailRrl())) {
            mIvThreeImg.setVisibility(View.VISIBLE);
            Glide.with(mContext).load(item.getThumbnailRrl()).placeholder(R.mipmap.img_default).error(R.mipmap.img_default).into(mIvThreeImg);
        }else {
            mIvThreeImg.setVisibility(View.GONE);
        }

        TextView mTvThreeUrgent = helper.getView(R.id.tv_three_urgent);
        TextView mTvThreeReward = helper.getView(R.id.tv_three_reward);

        // Only the exact string 1 shows the badge; equals is called on getIsUrgent, so it must not
        // return null.
        if(item.getIsUrgent().equals("1")){
            mTvThreeUrgent.setVisibility(View.VISIBLE);
        }else {
            mTvThreeUrgent.setVisibility(View.GONE);
        }

        // Three cases: a null or empty reward and the string 0 both clear the text and deselect
        // the label; any other value, such as 50, is shown and marks the label selected.
        if (EmptyUtils.isNotEmpty(item.getReward())){
            if("0".equals(item.getReward())){
                mTvThreeReward.setSelected(false);
                mTvThreeReward.setText("");
            }else {
                mTvThreeReward.setSelected(true);
                mTvThreeReward.setText(item.getReward());
            }
        }else {
            mTvThreeReward.setSelected(false);
            mTvThreeReward.setText("");
        }
    }
}
