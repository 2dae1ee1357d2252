/*
 * Password reset screen: the user enters a phone number, solves an image captcha, requests an SMS
 * code, and enters the new password twice. Every tap goes through onViewClicked. The SMS button
 * hands a phone and captcha map to CaptchaHelper. Submit first runs validateInput, which copies
 * the form into the shared String fields, and then passes them to LoginPresenter.resetPassword.
 * The presenter answers through the LoginView callbacks: success shows a toast, posts a profile
 * refresh event and leaves the screen, while failure reloads the captcha.
 */
package com.torvelix.droid.module.account.fragment;

import android.os.Bundle;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.EmptyUtils;
import com.blankj.utilcode.util.RegexUtils;
import com.torvelix.droid.event.ProfileRefreshEvent;
import com.torvelix.droid.base.BaseFragment3;
import com.torvelix.droid.contract.LoginView;
import com.torvelix.droid.presenter.CaptchaHelper;
import com.torvelix.droid.presenter.LoginPresenter;
import com.torvelix.droid.util.toast.ToastUtil;
import com.torvelix.droid.widget.ButtonTimer;
import com.torvelix.droid.R;

import org.greenrobot.eventbus.EventBus;

import java.util.HashMap;
import java.util.Map;

/**
 * 找回密码的界面
 */

public class ForgetPwdFragment extends BaseFragment3 implements LoginView {

    @BindView(R.id.et_resetpwd_phone)
    EditText mEtPhone;
    @BindView(R.id.et_resetpwd_pwd)
    EditText mEtPwd;
    @BindView(R.id.et_resetpwd_confirm)
    EditText mEtPwdConfirm;
    @BindView(R.id.et_resetpwd_verify)
    EditText mEtResetPwdVerify;
    @BindView(R.id.iv_resetpwd_verify)
    ImageView mIvResetPwdVerify;
    @BindView(R.id.bt_resetpwd_code)
    ButtonTimer mBtResetPwdCode;
    @BindView(R.id.et_resetpwd_code)
    EditText mEtResetPwdCode;

    /**
     * Snapshots of the form, written by the SMS-code branch and by validateInput; submit reads
     * them only after validateInput has just refreshed them.
     */
    private String phone;
    private String password;
    private String repassword;
    private String verifyCode;
    private String phoneCode;

    private LoginPresenter presenter;

    public static ForgetPwdFragment newInstance() {
        Bundle args = new Bundle();
        ForgetPwdFragment fragment = new ForgetPwdFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onStart() {
        super.onStart();
        // A new captcha is loaded and a new presenter is built on every start, so returning to the
        // screen shows a fresh image; the submit branch relies on the presenter being set here.
        CaptchaHelper.loadCaptcha(mIvResetPwdVerify);
        presenter = new LoginPresenter(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_setpwd;
    }

    @Override
    protected void initView(View view) {
        super.initView(view);
        // The left control is hidden, so the close icon on the right is the only title-bar way out
        // of the screen.
        setTitle("忘记密码").hideLeft().showLine(false).setRightIcon(R.mipmap.login_colse, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goBack();
            }
        });
    }

    @OnClick({R.id.bt_resetpwd_code, R.id.tv_resetpwd_submit,  R.id.rl_resetpwd_state_confirm, R.id.iv_resetpwd_verify, R.id.rl_resetpwd_state})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.bt_resetpwd_code:
                // The SMS code is requested only when the phone is non-empty, matches the exact
                // mobile pattern, and the captcha text is filled in; each failed check shows its
                // own toast. Unlike validateInput, this branch does not trim the phone text.
                phone = mEtPhone.getText().toString();
                verifyCode = mEtResetPwdVerify.getText().toString();
                if (EmptyUtils.isNotEmpty(phone)) {
                    if (RegexUtils.isMobileExact(phone)) {
                        if (EmptyUtils.isNotEmpty(verifyCode)) {
                            Map<String, String> maps = new HashMap<>();
                            maps.put("phone", phone);
                            maps.put("type", "fix_pass");
                            maps.put("verify_code", verifyCode);
                            CaptchaHelper.sendVerifyCode(maps, false,mBtResetPwdCode,mIvResetPwdVerify);
                        } else {
                            ToastUtil.show(getActivity().getResources().getString(R.string.tv_verify_code));
                        }
                    } else {
                        ToastUtil.show(getActivity().getResources().getString(R.string.tv_phone_confirm_format));
                    }
                } else {
                    ToastUtil.show(getActivity().getResources().getString(R.string.tv_phone_num));
                }
                break;
            case R.id.iv_resetpwd_verify:
                CaptchaHelper.loadCaptcha(mIvResetPwdVerify);
                break;
            // Each eye toggle acts on its own password field and keeps its shown or hidden state
            // in its own selected flag.
            case R.id.rl_resetpwd_state:
                togglePasswordVisibility(mEtPwd,view);
                break;
            case R.id.rl_resetpwd_state_confirm:
                togglePasswordVisibility(mEtPwdConfirm,view);
                break;
            case R.id.tv_resetpwd_submit:
                // validateInput fills password, phone, phoneCode, repassword and verifyCode before
                // the map is built, so the request never carries values left over from an earlier
                // tap.
                if(validateInput()){
                    Map<String, String> maps = new HashMap<>();
                    maps.put("pass", password);
                    maps.put("phone", phone);
                    maps.put("phone_code", phoneCode);
                    maps.put("repass", repassword);
                    maps.put("verify_code", verifyCode);
                    presenter.resetPassword(maps);
                }
                break;
            default:
                break;

        }

    }

    /**
     * A selected toggle means the text is visible. Tapping a selected toggle masks the text again,
     * tapping an unselected one reveals it, and then the flag flips. The cursor is moved back to
     * the end because changing the transformation method can move it.
     */
    private void togglePasswordVisibility(EditText passwordEditText, View passwordToggle) {
        passwordEditText.setTransformationMethod(passwordToggle.isSelected() ?
                PasswordTransformationMethod.getInstance() : HideReturnsTransformationMethod.getInstance());
        passwordEditText.setSelection(passwordEditText.getText().length());
        passwordToggle.setSelected(!passwordToggle.isSelected());
    }
    /**
     * Called by the presenter once a reset succeeds: ProfileRefreshEvent with "0" goes to EventBus
     * subscribers, and then the screen closes.
     */
    @Override
    public void onLoginSuccess() {
        ToastUtil.show(getActivity().getResources().getString(R.string.fixpas_suc));
        EventBus.getDefault().post(new ProfileRefreshEvent("0"));
        goBack();
    }

    @Override
    public void onLoginError() {
        // A failed reset loads a new captcha image, so the next attempt uses a fresh one.
        CaptchaHelper.loadCaptcha(mIvResetPwdVerify);
    }

    /**
     * Runs the checks in a fixed order and stops at the first problem, showing one toast: empty
     * phone, bad phone format, empty captcha, empty SMS code, either password empty, passwords
     * that differ, then length outside 6 to 30. Phone and passwords are trimmed, but the two codes
     * are not. For example, " abc123 " trims to 6 characters and passes, while "abc12" (5) gets
     * the length toast.
     */
    private boolean validateInput() {
        boolean valid = false;
        phone = mEtPhone.getText().toString().trim();
        password = mEtPwd.getText().toString().trim();
        repassword = mEtPwdConfirm.getText().toString().trim();
        verifyCode = mEtResetPwdVerify.getText().toString();
        phoneCode = mEtResetPwdCode.getText().toString();
        if (EmptyUtils.isNotEmpty(phone)) {
            if (!RegexUtils.isMobileExact(phone)) {
                ToastUtil.show(getActivity().getResources().getString(R.string.tv_phone_confirm_format));
            } else if (EmptyUtils.isEmpty(verifyCode)) {
                ToastUtil.show(getActivity().getResources().getString(R.string.tv_verify_code));
            } else if (EmptyUtils.isEmpty(phoneCode)) {
                ToastUtil.show(getActivity().getResources().getString(R.string.tv_phone_code));
            } else if (EmptyUtils.isNotEmpty(password) && EmptyUtils.isNotEmpty(repassword)) {
                if (password.equals(repassword)) {
                    if (password.length() <= 30 && password.length()>=6) {
                        valid = true;
                    } else {
                        ToastUtil.show(getActivity().getResources().getString(R.string.tv_length_pwd));
                    }
                } else {
                    ToastUtil.show(getActivity().getResources().getString(R.string.tv_noequal_pwd));
                }
            } else {
                ToastUtil.show(getActivity().getResources().getString(R.string.tv_phone_pwd));
            }
        } else {
            ToastUtil.show(getActivity().getResources().getString(R.string.tv_phone_num));
        }
        return valid;
    }
}
