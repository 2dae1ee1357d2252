/*
 * Shows feedback pictures in a list: each row loads its PicEntity image with Glide and carries a
 * delete button.
 */
package com.torvelix.droid.module.question.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.torvelix.droid.model.entity.PicEntity;
import com.torvelix.droid.R;

import java.util.List;

public class FeedbackPicAdapter extends BaseQuickAdapter<PicEntity, BaseViewHolder> {
    public FeedbackPicAdapter(List<PicEntity> datas) {
        super(R.layout.item_feedback_pic, datas);
    }

    @Override
    protected void convert(BaseViewHolder helper, PicEntity item) {

        Glide.with(mContext).load(item.getImg()).into((ImageView) helper.getView(R.id.iv_feedback_pic));

        // Registers the delete icon so taps on it reach whatever item-child click listener is set
        // on this adapter; nothing here removes the picture.
        helper.addOnClickListener(R.id.iv_feedback_del);
    }
}
