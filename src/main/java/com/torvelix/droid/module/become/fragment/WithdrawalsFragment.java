/*
 * Handles a withdrawal request form. On start it loads the user to show the available balance, and
 * that user object is kept for the "all" shortcut that copies the full balance into the amount
 * field. The send-code button checks the phone number before asking CaptchaHelper for a code tied
 * to this cash flow. Submit sends all five fields to JieyouApi.getCash. A successful submit posts
 * a CashEvent and leaves the screen.
 */
package com.torvelix.droid.module.become.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.EmptyUtils;
import com.blankj.utilcode.util.RegexUtils;
import com.torvelix.droid.api.BaseResponse;
import com.torvelix.droid.api.callback.ApiCallback;
import com.torvelix.droid.api.endpoint.JieyouApi;
import com.torvelix.droid.api.endpoint.UserApi;
import com.torvelix.droid.base.BaseFragment3;
import com.torvelix.droid.event.CashEvent;
import com.torvelix.droid.presenter.CaptchaHelper;
import com.torvelix.droid.model.AccountModel;
import com.torvelix.droid.model.entity.UserEntity;
import com.torvelix.droid.util.toast.ToastUtil;
import com.torvelix.droid.widget.ButtonTimer;
import com.torvelix.droid.R;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * 提现
 */
public class WithdrawalsFragment extends BaseFragment3 {
    @BindView(R.id.et_withdrawals_money)
    EditText mEtWithdrawalsMoney;
    @BindView(R.id.tv_with_money)
    TextView mTvWithMoney;
    @BindView(R.id.et_with_name)
    EditText mEtWithName;
    @BindView(R.id.et_with_account)
    EditText mEtWithAccount;
    @BindView(R.id.et_with_phone)
    EditText mEtWithPhone;
    @BindView(R.id.tv_withdrawals_code)
    TextView mTvWithdrawalsCode;
    @BindView(R.id.et_withdrawals_code)
    EditText mEtWithdrawalsCode;
    @BindView(R.id.bt_withdrawals_time)
    ButtonTimer mBtWithdrawalsTime;

    public static WithdrawalsFragment newInstance() {
        Bundle args = new Bundle();
        WithdrawalsFragment fragment = new WithdrawalsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_withdrawals;
    }

    @Override
    protected void initView(final View rootView) {
        super.initView(rootView);
        setTitle("申请提现");
        loadUser();
    }

    /**
     * user stays null until loadUser succeeds, so the "all" shortcut checks for null before using
     * it.
     */
    private UserEntity user;

    private void loadUser() {
        UserApi.getUser(new ApiCallback<BaseResponse<UserEntity>>() {
            @Override
            public void onBusinessSuccess(BaseResponse<UserEntity> response) {
                user = response.data;
                // The earnings value is inserted as-is, for example "12.50" shows "可用余额 12.50元".
                mTvWithMoney.setText("可用余额 " + user.getEarnings() + "元");
            }
        }, this);
    }

    private void submitWithdrawal(Map<String, String> map) {
        JieyouApi.getCash(map, new ApiCallback<BaseResponse<Void>>() {
            @Override
            public void onBusinessSuccess(BaseResponse<Void> response) {
                // The event is posted only on business success, and goBack runs after it.
                EventBus.getDefault().post(new CashEvent("1"));
                goBack();
            }
        }, this, AccountModel.getInstance().isLogin());
    }

    @OnClick({R.id.tv_with_all, R.id.bt_withdrawals_time, R.id.tv_with_submit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_with_all:
                // the balance has not been loaded yet
                if (user == null) {
                    break;
                }
                mEtWithdrawalsMoney.setText(user.getEarnings());
                // Puts the cursor after the copied text: "12.50" has length 5, so the selection is
                // at 5.
                mEtWithdrawalsMoney.setSelection(user.getEarnings().length());
                break;
            case R.id.bt_withdrawals_time:
                //发送验证码
                String phone = mEtWithPhone.getText().toString();
                // An empty phone shows the "enter number" toast and a number that is not a valid
                // mobile shows the format toast. Only an exact mobile number sends a code request.
                if (EmptyUtils.isNotEmpty(phone)) {
                    if (RegexUtils.isMobileExact(phone)) {
                        Map<String, String> map = new HashMap<>();
                        map.put("phone", phone);
                        map.put("type", "get_cash");
                        map.put("is_putaway", "1");
                        // mBtWithdrawalsTime is passed so CaptchaHelper can act on the button that
                        // triggered the request.
                        CaptchaHelper.sendVerifyCode(map, false, mBtWithdrawalsTime, null);
                    } else {
                        ToastUtil.show(getActivity().getResources().getString(R.string.tv_phone_confirm_format));
                    }
                } else {
                    ToastUtil.show(getActivity().getResources().getString(R.string.tv_phone_num));
                }
                break;
            case R.id.tv_with_submit:
                // No field is checked here. Each value is sent as typed, including empty strings,
                // and the code entered for the phone goes under "phone_code".
                String money = mEtWithdrawalsMoney.getText().toString();
                String withPhone = mEtWithPhone.getText().toString();
                String withName = mEtWithName.getText().toString();
                String withAccount = mEtWithAccount.getText().toString();
                String withCode = mEtWithdrawalsCode.getText().toString();
                Map<String, String> map = new HashMap<>();
                map.put("ali_account", withAccount);
                map.put("money", money);
                map.put("name", withName);
                map.put("phone", withPhone);
                map.put("phone_code", withCode);
                submitWithdrawal(map);
                break;
        }
    }
}
