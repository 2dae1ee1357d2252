/*
 * Renders selectable money amounts as a list, each row showing its amount text and drawn as chosen
 * when the entity's check flag is set.
 */
package com.torvelix.droid.module.question.adapter;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.torvelix.droid.model.entity.MoneyEneity;
import com.torvelix.droid.R;

import java.util.List;

public class MoneyOptionAdapter extends BaseQuickAdapter<MoneyEneity, BaseViewHolder> {
    public MoneyOptionAdapter(List<MoneyEneity> datas) {
        super(R.layout.item_question_money, datas);
    }

    @Override
    protected void convert(BaseViewHolder helper, MoneyEneity item) {
        TextView textView = helper.getView(R.id.tv_question_money);
        textView.setText(item.getMoney());

        // Both branches set color and selected state because rows are recycled and would otherwise
        // keep an earlier item's look.
        if (item.isCheck()) {
            textView.setTextColor(mContext.getResources().getColor(R.color.white));
            textView.setSelected(true);
        } else {
            textView.setTextColor(mContext.getResources().getColor(R.color.color_666666));
            textView.setSelected(false);
        }

    }
}
