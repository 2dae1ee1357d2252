/*
 * Shows each feedback picture as a rounded-corner thumbnail and registers each item's delete icon,
 * so a tap on it reaches the adapter's item-child click listener, which the list's owner sets.
 */
package com.torvelix.droid.module.user.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.torvelix.droid.model.entity.PicEntity;
import com.torvelix.droid.util.RoundedCornersTransform;
import com.torvelix.droid.R;

import java.util.List;

/**
 * 意见反馈--图片
 */
public class FeedbackPicAdapter extends BaseQuickAdapter<PicEntity,BaseViewHolder> {
    public FeedbackPicAdapter(List<PicEntity> data) {
        super(R.layout.item_feedback_pic,data);
    }
    @Override
    protected void convert(BaseViewHolder helper, PicEntity item) {
        // The 5 is the corner radius handed to RoundedCornersTransform, in whatever unit that
        // class uses.
        Glide.with(mContext).load(item.getImg()).transform(new RoundedCornersTransform(mContext, 5)).into((ImageView) helper.getView(R.id.iv_feedback_pic));
        // Only registers the view for child clicks; removing the picture is left to the listener.
        helper.addOnClickListener(R.id.iv_feedback_del);
    }
}
