/*
 * Dialog that shows an order total and bounty, lets the user pick one of two payment types and, on
 * confirm, posts the choice as a PayMethodEvent on the default EventBus. newInstance packs money
 * and the urgent flag into arguments, onCreate reads them back, and onCreateDialog binds views and
 * fills the prices, so the arguments must be set before the dialog is built. The selected type
 * lives in payType, which selectPayType keeps in step with the checkboxes.
 */
package com.torvelix.droid.module.question.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.EmptyUtils;
import com.torvelix.droid.event.PayMethodEvent;
import com.torvelix.droid.R;

import org.greenrobot.eventbus.EventBus;

public class QuestionPayDialogFragment extends DialogFragment {


    /**
     * Payment type code: "1" for the ali option, "2" for the wechat option; "1" is preselected
     * when the dialog opens.
     */
    private String payType = "1";
    private String money;
    private String urgent;

    @BindView(R.id.tv_pay_money)
    TextView mTvPayMoney;
    @BindView(R.id.tv_pay_urgent)
    TextView mTvPayUrgent;

    @BindView(R.id.cb_pay_ali)
    CheckBox mCbPayAli;
    @BindView(R.id.cb_pay_wechat)
    CheckBox mCbPayWechat;

    /**
     * 获取实例
     */
    public static QuestionPayDialogFragment newInstance(String money, String urgent) {
        Bundle args = new Bundle();
        args.putString("money", money);
        // The urgent flag is stored under the key is_jiaji, which onCreate must read back with the
        // same key.
        args.putString("is_jiaji", urgent);
        QuestionPayDialogFragment fragment = new QuestionPayDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (EmptyUtils.isNotEmpty(getArguments())) {
            money = getArguments().getString("money");
            urgent = getArguments().getString("is_jiaji");
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.Dialog);
        View contentView = getActivity().getLayoutInflater().inflate(R.layout.dialog_question_pay, null);
        builder.setView(contentView);
        // Binding must happen before updatePrice, which writes to the bound TextViews and
        // CheckBoxes.
        ButterKnife.bind(this, contentView);

        updatePrice();

        return builder.create();
    }

    private void updatePrice() {
        selectPayType(payType);
        double amount;
        // Example: money "20" with urgent "1" gives amount 30.0, shown as a total of ￥30.0, while
        // the bounty line still shows 20元; any other urgent value shows the money string unchanged
        // in both lines.
        if (urgent.equals("1")) {
            // 加急订单总计另加 10 元
            amount = Double.valueOf(money) + 10;
            mTvPayMoney.setText("订单总计:￥" + amount);
            mTvPayUrgent.setText("赏金：" + money + "元");
        } else {
            mTvPayMoney.setText("订单总计:￥" + money);
            mTvPayUrgent.setText("赏金：" + money + "元");
        }

    }

    @Override
    public void onStart() {
        super.onStart();
        // Width and gravity are set here because the dialog window exists only after
        // onCreateDialog; the dialog then spans the screen width, centered.
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams windowParams = window.getAttributes();
        windowParams.gravity = Gravity.CENTER;
        windowParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        window.setAttributes(windowParams);
    }

    @OnClick({R.id.rl_pay_ali, R.id.rl_pay_wechat, R.id.tv_pay_cancel, R.id.tv_pay_confirm})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_pay_ali:
                selectPayType("1");
                break;
            case R.id.rl_pay_wechat:
                selectPayType("2");
                break;
            case R.id.tv_pay_cancel:
                dismiss();
                break;
            case R.id.tv_pay_confirm:
                // The event carries the current payType, so confirming without touching either
                // option sends the default "1".
                EventBus.getDefault().post(new PayMethodEvent(payType));
                dismiss();
                break;
        }
    }

    private void selectPayType(String type) {
        this.payType = type;
        // Both checkboxes are set from the type, so at most one is checked and an unknown type
        // clears both.
        mCbPayAli.setChecked(type.equals("1"));
        mCbPayWechat.setChecked(type.equals("2"));
    }

}
