/*
 * Binds each ArticlesEntity to an item_two row with author, relative time, title, body and counts,
 * plus a thumbnail that is hidden when the entity has none.
 */
package com.torvelix.droid.module.home.adapter;

import android.view.View;
import android.widget.ImageView;

import com.blankj.utilcode.util.EmptyUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.torvelix.droid.model.entity.ArticlesEntity;
import com.torvelix.droid.R;

import java.util.List;

public class TwoArticlesAdapter extends BaseQuickAdapter<ArticlesEntity, BaseViewHolder> {
    public TwoArticlesAdapter(List<ArticlesEntity> data) {
        super(R.layout.item_two, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ArticlesEntity item) {
        // The time shown comes from the grab time, not the publish time, read as seconds and
        // multiplied by 1000, so 90 becomes 90000 milliseconds.
        helper.setText(R.id.tv_two_author, "" + item.getAuthor())
                .setText(R.id.tv_two_time, TimeUtils.getFriendlyTimeSpanByNow(Long.valueOf(item.getGrabTime()) * 1000))
                .setText(R.id.tv_two_title, item.getTitle())
                .setText(R.id.tv_two_content, item.getArticleContent())
                .setText(R.id.tv_two_watch, "" + item.getWatchNum())
                .setText(R.id.tv_two_comment, "" + item.getCommentNum())
                .setText(R.id.tv_two_collect, "" + item.getCollectNum());

        ImageView mIvTwoImg = helper.getView(R.id.iv_two_img);
        // Both branches set visibility so a recycled row never keeps the previous item's state;
        // Glide shows the default image while loading and after a failure.
        if (EmptyUtils.isNotEmpty(item.getThumbnailRrl())) {
            mIvTwoImg.setVisibility(View.VISIBLE);
            Glide.with(mContext).load(item.getThumbnailRrl()).placeholder(R.mipmap.img_default).error(R.mipmap.img_default).into(mIvTwoImg);
        }else {
            mIvTwoImg.setVisibility(View.GONE);
        }
    }
}
