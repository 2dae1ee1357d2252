/*
 * Lets a user bind a phone number in two steps. A picture captcha is loaded on start and can be
 * reloaded by tapping it. The code button checks the phone number and captcha text, then asks
 * CaptchaHelper to send a verification code with type "modify_phone". The title bar's "确定" action
 * reads the phone and the SMS code and calls bindPhone. On success, bindPhone stores the number in
 * the shared UserModel, writes it to cache and leaves the screen.
 */
package com.torvelix.droid.module.user.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.EmptyUtils;
import com.blankj.utilcode.util.RegexUtils;
import com.torvelix.droid.api.BaseResponse;
import com.torvelix.droid.api.callback.ApiCallback;
import com.torvelix.droid.api.endpoint.UserApi;
import com.torvelix.droid.base.BaseFragment3;
import com.torvelix.droid.model.UserModel;
import com.torvelix.droid.presenter.CaptchaHelper;
import com.torvelix.droid.util.toast.ToastUtil;
import com.torvelix.droid.widget.ButtonTimer;
import com.torvelix.droid.R;

import java.util.HashMap;
import java.util.Map;

/**
 * 简介：绑定手机号
 */

public class BindPhoenFragment extends BaseFragment3 {

    @BindView(R.id.et_phone_num)
    EditText mEtPhoneNum;
    @BindView(R.id.iv_pic_code)
    ImageView mIvPicCode;
    @BindView(R.id.et_pic_code)
    EditText mEtPicCode;
    @BindView(R.id.bt_phoen_code)
    ButtonTimer mBtPhoenCode;
    @BindView(R.id.et_phone_code)
    EditText mEtPhoneCode;
    /**
     * Read again from the input box by every click path before it is used, so each request takes
     * what is typed at that moment.
     */
    private String phone;
    private String picCode;

    public static BindPhoenFragment newInstance() {
        Bundle bundle = new Bundle();
        BindPhoenFragment fragment = new BindPhoenFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Called on every onStart, so coming back to the screen loads the captcha again.
        CaptchaHelper.loadCaptcha(mIvPicCode);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_bind_phone;
    }

    @Override
    protected void initView(View view) {
        super.initView(view);
        setTitle("手机号绑定")
        .setRightText("确定", R.color.black, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                phone = mEtPhoneNum.getText().toString();
                String phoneCode = mEtPhoneCode.getText().toString();
                // Only emptiness is checked here; the mobile-format check runs only when a code is
                // requested.
                if (EmptyUtils.isNotEmpty(phone)) {
                    if (EmptyUtils.isNotEmpty(phoneCode)) {
                        bindPhone(phone, phoneCode);
                    } else {
                        ToastUtil.show("请输入手机验证码");
                    }

                } else {
                    ToastUtil.show("请输入手机号");
                }

            }
        });

    }

    @OnClick({R.id.iv_pic_code, R.id.bt_phoen_code})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_pic_code:
                // The phone value is only checked for being non-empty before the captcha image is
                // reloaded; it is not sent anywhere.
                phone = mEtPhoneNum.getText().toString();
                if (EmptyUtils.isNotEmpty(phone)) {
                    CaptchaHelper.loadCaptcha(mIvPicCode);
                } else {
                    ToastUtil.show("请输入手机号");
                }
                break;
            case R.id.bt_phoen_code:
                phone = mEtPhoneNum.getText().toString();
                picCode = mEtPicCode.getText().toString();

                if (EmptyUtils.isNotEmpty(phone)) {
                    // A non-empty number that fails the library's exact mobile pattern stops here
                    // with a format message, before any request is built.
                    if (RegexUtils.isMobileExact(phone)) {
                        if (EmptyUtils.isNotEmpty(picCode)) {
                            Map<String, String> params = new HashMap<>();
                            params.put("phone", phone);
                            params.put("type", "modify_phone");
                            params.put("verify_code", picCode);
                            // The button timer and the captcha image view are handed to the helper
                            // together with the three request parameters.
                            CaptchaHelper.sendVerifyCode(params, true, mBtPhoenCode, mIvPicCode);
                        } else {
                            ToastUtil.show("请输入图形验证码");
                        }

                    } else {
                        ToastUtil.show("请输入正确的手机格式");
                    }
                } else {
                    ToastUtil.show("请输入手机号");
                }

                break;
        }
    }

    /**
     * 绑定手机
     */
    private void bindPhone(String phone, String phoneCode) {
        Map<String, String> params = new HashMap<>();
        params.put("phone", phone);
        params.put("phone_code", phoneCode);
        UserApi.bindPhone(params, new ApiCallback<BaseResponse<Void>>() {
            @Override
            public void onBusinessSuccess(BaseResponse<Void> baseResponse) {
                // The cached user model changes only after the server reports business success,
                // and writeToCache runs before goBack leaves the fragment.
                UserModel.getInstance().setPhone(phone);
                UserModel.getInstance().writeToCache();
                goBack();
            }
        }, "phone");

    }

}
