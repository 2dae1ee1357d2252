/*
 * Renders a picture grid in which each PicEntity is either a chosen image with a close button or
 * the add-picture tile, and reports taps on both views to the adapter's child-click listener.
 */
package com.torvelix.droid.module.enter.adapter;

import android.view.View;
import android.widget.ImageView;

import com.blankj.utilcode.util.EmptyUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.torvelix.droid.model.entity.PicEntity;
import com.torvelix.droid.util.ui.ImageLoadUtils;
import com.torvelix.droid.R;

import java.util.List;

public class PicAdapter extends BaseQuickAdapter<PicEntity, BaseViewHolder> {

    public PicAdapter(List<PicEntity> data) {
        super(R.layout.item_enter_pic, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, PicEntity item) {
        ImageView imageView = holder.getView(R.id.iv_enter_pic);
        ImageView ivClose = holder.getView(R.id.iv_enter_close);
        // Registering both ids sends taps on the picture and on its close icon to the owner's
        // item-child click listener, which also receives the row position.
        holder.addOnClickListener(R.id.iv_enter_close);
        holder.addOnClickListener(R.id.iv_enter_pic);
        // An empty isAdd marks a real picture, so its image loads and the close icon shows; any
        // other value gives the add tile with the close icon hidden.
        if (EmptyUtils.isEmpty(item.getIsAdd())) {
            ImageLoadUtils.loadImage(mContext, item.getImg(), imageView);
            ivClose.setVisibility(View.VISIBLE);
        } else {
            ImageLoadUtils.loadImageRes(mContext, R.mipmap.enter_add_pic, imageView);
            ivClose.setVisibility(View.GONE);
        }
    }
}
