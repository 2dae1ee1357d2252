/*
 * Feeds VBVEntity items to a VerticalBannerView: getView inflates one item_vbv view, and bindView
 * writes a line built from the entity's name and amount, coloring the amount when one is present.
 */
package com.torvelix.droid.module.home.adapter;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.blankj.utilcode.util.EmptyUtils;
import com.torvelix.droid.AppContext;
import com.torvelix.droid.model.entity.VBVEntity;
import com.torvelix.droid.widget.BaseVerticalBannerAdapter;
import com.torvelix.droid.widget.VerticalBannerView;
import com.torvelix.droid.R;

import java.util.List;

public class VerticalBannerAdapter extends BaseVerticalBannerAdapter<VBVEntity> {

    public VerticalBannerAdapter(List<VBVEntity> beans) {
        super(beans);
    }

    @Override
    public View getView(VerticalBannerView verticalBannerView) {
        // Inflating with a null parent means layout_ attributes on the item's root are not applied
        // against any parent.
        return LayoutInflater.from(verticalBannerView.getContext()).inflate(R.layout.item_vbv, null);
    }

    @Override
    public void bindView(View view, VBVEntity vbvEntity) {
        String text = "" + vbvEntity.getName() + "" + vbvEntity.getMoney() + "元的咨询问题已解决";
        // name is built the same way as the start of text, so its length marks where the amount
        // begins even when getName returns null.
        String name = "" + vbvEntity.getName() + "";
        if(EmptyUtils.isNotEmpty(vbvEntity.getMoney())){
            // highlight the amount together with the character after it
            int start = name.length();
            // With a two-character name and amount 30, start is 2 and end is 5, spanning the
            // amount and the following character.
            int end = start + vbvEntity.getMoney().length() + 1;
            SpannableString styled = new SpannableString(text);
            styled.setSpan(new ForegroundColorSpan(AppContext.getInstance().getResources().getColor(R.color.color_dc814a)),
                    start, end,
                    Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            ((TextView) view.findViewById(R.id.tv_vbv_content)).setText(styled);

            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });
        }
    }
}
