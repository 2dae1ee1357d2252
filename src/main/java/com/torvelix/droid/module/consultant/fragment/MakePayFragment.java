/*
 * Shows a payment screen for an appointment order: the item name, amount and order id come from
 * the fragment arguments, and the user picks Alipay ("1") or WeChat Pay ("2") before submitting.
 * submitPay asks the server to create a payment order for orderId. On success the Alipay path
 * hands the returned data to PayPresenter.pay2, and the WeChat path opens a web page through
 * UIHelper.showWxWebPage, each only when the matching app is installed. The activity closes when
 * the presenter calls onPaySuccess or when a PayEvent of type "1" arrives over EventBus, which is
 * registered from onCreate to onDestroy.
 */
package com.torvelix.droid.module.consultant.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.EmptyUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.torvelix.droid.AppContext;
import com.torvelix.droid.api.BaseResponse;
import com.torvelix.droid.api.callback.ApiCallback;
import com.torvelix.droid.api.endpoint.JieyouApi;
import com.torvelix.droid.event.PayEvent;
import com.torvelix.droid.base.BaseFragment3;
import com.torvelix.droid.contract.PayView;
import com.torvelix.droid.presenter.PayPresenter;
import com.torvelix.droid.model.AccountModel;
import com.torvelix.droid.model.entity.PayEntity;
import com.torvelix.droid.model.entity.WebEntity;
import com.torvelix.droid.module.UIHelper;
import com.torvelix.droid.util.toast.ToastUtil;
import com.torvelix.droid.util.AppUtils;
import com.torvelix.droid.R;

import java.text.SimpleDateFormat;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MakePayFragment extends BaseFragment3 implements PayView {
    @BindView(R.id.tv_pay_name)
    TextView mTvPayName;
    @BindView(R.id.tv_pay_money)
    TextView mTvPayMoney;
    @BindView(R.id.cb_pay_ali)
    CheckBox mCbPayAli;
    @BindView(R.id.cb_pay_wechat)
    CheckBox mCbPayWechat;
    @BindView(R.id.tv_pay_submit)
    TextView mTvPaySubmit;
    /**
     * name, money and orderId are read once in onCreate and stay null when no arguments were set.
     */
    private String name;
    private String money;
    private String orderId;
    // "1" = Alipay, "2" = WeChat Pay
    private String payType = "1";

    /**
     * Created in initView with this fragment as its PayView, so payment results come back through
     * onPaySuccess and onPayFailed.
     */
    private PayPresenter payHelper;

    /**
     * The keys "name", "money" and "id" must match the ones onCreate reads back.
     */
    public static MakePayFragment newInstance(String name, String money, String id) {
        Bundle bundle = new Bundle();
        bundle.putString("name", name);
        bundle.putString("money", money);
        bundle.putString("id", id);
        MakePayFragment fragment = new MakePayFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // EmptyUtils guards against missing arguments, in which case the three fields keep their
        // null defaults.
        if (EmptyUtils.isNotEmpty(getArguments())) {
            name = getArguments().getString("name");
            money = getArguments().getString("money");
            orderId = getArguments().getString("id");
        }
        // Registration here is paired with unregister in onDestroy so onMessageEvent receives
        // events only while the fragment exists.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_make_pay;
    }

    @Override
    protected void initView(View rootView) {
        super.initView(rootView);
        setTitle("付款");

        payHelper = new PayPresenter(getActivity(), this);

        // The amount is shown with a yuan suffix, so money "99" displays as "99元".
        mTvPayMoney.setText(money + "元");
        mTvPayName.setText("预约咨询（" + name + "）");

        // Applies the default "1" so the Alipay box starts checked and the WeChat box unchecked.
        setPayType(payType);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(PayEvent event) {
        // Only a PayEvent of type "1" closes the activity; any other type is ignored.
        if (event.getType().equals("1")) {
            getActivity().finish();
        }
    }

    @OnClick({R.id.rl_pay_ali, R.id.rl_pay_wechat, R.id.tv_pay_submit})
    public void onViewClicked(View view) {
        // Click ids not listed in the switch fall through with no effect.
        switch (view.getId()) {
            case R.id.rl_pay_ali:
                setPayType("1");
                break;
            case R.id.rl_pay_wechat:
                setPayType("2");
                break;
            case R.id.tv_pay_submit:
                submitPay(payType);
                break;
        }
    }

    /**
     * The parameter shadows the field, hence this.payType. "1" checks only Alipay, "2" checks only
     * WeChat, and any other value unchecks both.
     */
    private void setPayType(String payType) {
        this.payType = payType;
        mCbPayAli.setChecked(payType.equals("1"));
        mCbPayWechat.setChecked(payType.equals("2"));
    }

    private void submitPay(String payType) {
        // "1" is sent as "alipay" and any other type as "wxpay". The callback reads the method
        // parameter payType, not the field, so changing the selection while the request is pending
        // does not change how this response is handled.
        JieyouApi.createAppointmentOrder(orderId, payType.equals("1") ? "alipay" : "wxpay", new ApiCallback<BaseResponse<PayEntity>>() {
            @Override
            public void onBusinessSuccess(BaseResponse<PayEntity> response) {
                // The same type value that chose the server method also chooses the client path
                // here.
                if (payType.equals("1")) {
                    // The Alipay check uses the application context, while the WeChat check uses
                    // the activity.
                    if (AppUtils.isAlipayInstalled(AppContext.getInstance()))
                        payHelper.pay2(response.data, payType);
                    else ToastUtil.show("请先安装支付宝");
                } else {
                    // The WebEntity carries a page title, the payment URL and order id from the
                    // response, a label, and the current time formatted as year.month.day
                    // hour:minute in the device locale.
                    if (AppUtils.isWeChatInstalled(getActivity()))
                        UIHelper.showWxWebPage(getActivity(), new WebEntity("微信支付", response.data.getUrl(),
                                "预约咨询师", response.data.getOrderId(),
                                TimeUtils.millis2String(TimeUtils.getNowMills(), new SimpleDateFormat("yyyy.MM.dd HH:mm", Locale.getDefault()))));
                    else ToastUtil.show(getActivity().getResources().getString(R.string.tv_install_wachet));
                }
            }
        }, this, AccountModel.getInstance().isLogin());
    }

    /**
     * Closes the host activity, as the type "1" PayEvent does.
     */
    @Override
    public void onPaySuccess() {
        getActivity().finish();
    }

    /**
     * A failed payment leaves the screen open so the user can pick a method and submit again.
     */
    @Override
    public void onPayFailed() {

    }

}
