/*
 * Binds balance records into list rows, each showing a formatted time, a title and an amount. The
 * type given at construction picks the layout of a row. For "1" the amount is shown as-is under
 * the record's name. Otherwise it gets a minus sign and a title chosen from the record's status.
 */
package com.torvelix.droid.module.become.balance;

import android.widget.TextView;

import com.blankj.utilcode.util.TimeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.torvelix.droid.model.entity.RecordEntity;
import com.torvelix.droid.R;

import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

/**
 * Description： 余额明细数据适配器
 */

public class BalanceAdapter extends BaseQuickAdapter<RecordEntity, BaseViewHolder> {

    private String type;

    public BalanceAdapter(List<RecordEntity> recordList, String type) {
        super(R.layout.item_balance, recordList);
        this.type = type;
    }

    @Override
    protected void convert(BaseViewHolder helper, RecordEntity item) {
        TextView tvBalanceTitle = helper.getView(R.id.tv_balance_title);
        TextView tvBalanceTime = helper.getView(R.id.tv_balance_time);
        TextView tvBalanceMoney = helper.getView(R.id.tv_balance_money);
        // createTime is a string in seconds, parsed and multiplied by 1000 to get milliseconds, so
        // "1500" becomes 1500000 ms; a non-numeric value makes Long.valueOf throw.
        tvBalanceTime.setText(TimeUtils.millis2String(Long.valueOf(item.getCreateTime()) * 1000,
                new SimpleDateFormat("yyyy.MM.dd HH:mm", Locale.getDefault())));
        // Statuses other than 1, 2 and -2 leave the title empty.
        String title = "";
        if (type.equals("1")) {
            tvBalanceMoney.setText(item.getMoney());
            title = item.getName();
            // The selected flag is set in both branches because rows are recycled and would
            // otherwise keep the previous item's state.
            tvBalanceMoney.setSelected(true);
        } else {
            tvBalanceMoney.setText("-" + item.getMoney());
            switch (item.getStatus()) {
                case 1:
                    title = "提现成功";
                    break;
                case 2:
                    title = "申请提现（处理中）";
                    break;
                case -2:
                    title = "提现失败";
                    break;
            }
            tvBalanceMoney.setSelected(false);
        }
        tvBalanceTitle.setText(title);
    }

    /** Takes the caller's new list; the caller refreshes the view. */
    public void setData(List<RecordEntity> data) {
        mData = data;
    }
}
