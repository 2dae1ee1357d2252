/*
 * Builds a centered, full-width dialog from the order carried in a WebEntity argument and settles
 * the payment state by asking the server. onCreate reads the argument before onCreateDialog binds
 * the views with ButterKnife and fills them from it. checkPay sends the order id to
 * JieyouApi.checkPaySuccess. Once the answer arrives, it posts the success event and finishes the
 * host activity, or shows the failure dialog, and then dismisses itself either way.
 */
package com.torvelix.droid.module.web.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.torvelix.droid.api.BaseResponse;
import com.torvelix.droid.api.callback.ApiCallback;
import com.torvelix.droid.api.endpoint.JieyouApi;
import com.torvelix.droid.event.PayEvent;
import com.torvelix.droid.model.AccountModel;
import com.torvelix.droid.model.entity.StatusEntity;
import com.torvelix.droid.model.entity.WebEntity;
import com.torvelix.droid.module.UIHelper;
import com.torvelix.droid.util.toast.ToastUtil;
import com.torvelix.droid.R;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * 微信支付确认：显示订单（商品、订单号、下单时间）。"已完成支付"向服务端查询订单：已支付则发出
 * PayEvent("1") 并关闭支付页，未支付则显示支付失败框；"支付遇到问题"直接显示支付失败框
 */
public class PayDialogFragment extends DialogFragment {

    @BindView(R.id.tv_pay_name)
    TextView mTvPayName;
    @BindView(R.id.tv_pay_order)
    TextView mTvPayOrder;
    @BindView(R.id.tv_pay_time)
    TextView mTvPayTime;

    /**
     * Read from the arguments in onCreate and used by both onCreateDialog and checkPay, so the
     * "webview" argument must be present.
     */
    private WebEntity webEntity;

    public static PayDialogFragment newInstance(WebEntity webEntity) {
        Bundle args = new Bundle();
        args.putSerializable("webview", webEntity);
        PayDialogFragment fragment = new PayDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        webEntity = (WebEntity) getArguments().getSerializable("webview");
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.Dialog);
        View view = getActivity().getLayoutInflater().inflate(R.layout.dialog_pay, null);
        builder.setView(view);
        // Binding has to come before the setText calls, because the annotated fields are null
        // until then.
        ButterKnife.bind(this, view);
        mTvPayName.setText(webEntity.getName());
        mTvPayOrder.setText(webEntity.getOrderId());
        mTvPayTime.setText(webEntity.getTime());
        return builder.create();
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        // Centered, unlike the bottom sheets, but still stretched to full width.
        params.gravity = Gravity.CENTER;
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(params);
    }

    @OnClick({R.id.tv_pay_ok, R.id.tv_pay_fial})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_pay_ok:
                checkPay();
                break;
            case R.id.tv_pay_fial:
                // The failure dialog is opened on the activity first, so it remains after this
                // dialog is dismissed.
                UIHelper.showPayFialDialog(getActivity());
                dismiss();
                break;
        }
    }

    private void checkPay() {
        Map<String, String> params = new HashMap<>();
        // The order id is the only key sent, so the check depends entirely on the id shown in the
        // dialog.
        params.put("order_id", webEntity.getOrderId());
        JieyouApi.checkPaySuccess(params, new ApiCallback<BaseResponse<StatusEntity>>() {
            @Override
            public void onBusinessSuccess(BaseResponse<StatusEntity> response) {
                // Only the exact string "1" counts as paid; any other value, including null, leads
                // to the failure dialog.
                if ("1".equals(response.data.getIsSuccess())) {
                    ToastUtil.show(getString(R.string.pay_success));
                    EventBus.getDefault().post(new PayEvent("1"));
                    // The event is posted before the activity that showed this dialog is finished.
                    getActivity().finish();
                } else {
                    UIHelper.showPayFialDialog(getActivity());
                }
                // Runs after both branches, so the dialog closes whether the order is paid or not.
                dismiss();
            }
        }, this, AccountModel.getInstance().isLogin());
    }
}
