/*
 * Runs a sign-up form. It shows a captcha image and asks for a phone code once the captcha text is
 * filled in. On submit it validates the fields and hands a parameter map to a LoginPresenter. The
 * fragment acts as the presenter's LoginView, so results come back through onLoginSuccess or
 * onLoginError. The binding class wires all six click targets to onViewClicked, which fills the
 * string fields, alone or through validateInput, before building each request.
 */
package com.torvelix.droid.module.account.fragment;

import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.text.style.RelativeSizeSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.EmptyUtils;
import com.blankj.utilcode.util.RegexUtils;
import com.torvelix.droid.AppContext;
import com.torvelix.droid.api.BaseUrlManager;
import com.torvelix.droid.base.BaseTitleFragment;
import com.torvelix.droid.event.ProfileRefreshEvent;
import com.torvelix.droid.model.UMModel;
import com.torvelix.droid.model.entity.WebEntity;
import com.torvelix.droid.module.UIHelper;
import com.torvelix.droid.presenter.CaptchaHelper;
import com.torvelix.droid.presenter.LoginPresenter;
import com.torvelix.droid.contract.LoginView;
import com.torvelix.droid.util.LogUtil;
import com.torvelix.droid.util.toast.ToastUtil;
import com.torvelix.droid.widget.ButtonTimer;
import com.torvelix.droid.R;

import org.greenrobot.eventbus.EventBus;

import java.util.HashMap;
import java.util.Map;

public class RegisterFragment extends BaseTitleFragment implements LoginView {

    /**
     * Created in onStart, so each start replaces the previous presenter; the submit click relies
     * on it being set.
     */
    private LoginPresenter presenter;
    @BindView(R.id.et_register_name)
    EditText mEtRegisterName;
    @BindView(R.id.et_register_phone)
    EditText mEtRegisterPhone;
    @BindView(R.id.et_register_pwd)
    EditText mEtRegisterPwd;
    @BindView(R.id.et_register_confirm)
    EditText mEtRegisterConfirm;
    @BindView(R.id.et_register_verify)
    EditText mEtRegisterVerify;
    @BindView(R.id.et_register_code)
    EditText mEtRegisterCode;
    @BindView(R.id.iv_register_verify)
    ImageView mIvRegisterVerify;
    @BindView(R.id.bt_register_code)
    ButtonTimer mBtRegisterCode;
    /**
     * Values copied out of the edit texts by the click handler and validateInput; the register map
     * is built from these, not from the views.
     */
    private String password, confirmPassword, verifyCode, phoneNumber, phoneCode, username;

    public static RegisterFragment newInstance() {
        Bundle args = new Bundle();
        RegisterFragment fragment = new RegisterFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Reloads the captcha on every start, so returning to the screen shows a new image.
        CaptchaHelper.loadCaptcha(mIvRegisterVerify);
        presenter = new LoginPresenter(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_register;
    }

    @Override
    protected void initView(View view) {
        super.initView(view);
        setTitle("用户注册").setShowTitle(true).hideLeft().setRightIcon(R.mipmap.login_colse, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goBack();
            }
        });
        //缩小提示文字后半部分的字号
        String nameHint = mEtRegisterName.getHint().toString();
        SpannableString nameSpannable = new SpannableString(nameHint);//定义hint的值
        // Shrinks the hint from index 6 to its end to 70% size; for a 12-character hint,
        // characters 6 to 11 are reduced. The hint needs at least 6 characters, or setSpan throws
        // IndexOutOfBoundsException, and rebuilding it from getHint().toString() drops any spans
        // it had.
        nameSpannable.setSpan(new RelativeSizeSpan(0.7f), 6, nameHint.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        mEtRegisterName.setHint(nameSpannable);

        String pwdHint = mEtRegisterPwd.getHint().toString();
        SpannableString pwdSpannable = new SpannableString(pwdHint);//定义hint的值
        // Same as above but from index 5, so the password hint needs at least 5 characters.
        pwdSpannable.setSpan(new RelativeSizeSpan(0.7f), 5, pwdHint.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        mEtRegisterPwd.setHint(pwdSpannable);

        String phoneHint = mEtRegisterPhone.getHint().toString();
        SpannableString phoneSpannable = new SpannableString(phoneHint);//定义hint的值
        phoneSpannable.setSpan(new RelativeSizeSpan(0.7f), 6, phoneHint.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        mEtRegisterPhone.setHint(phoneSpannable);
    }


    @OnClick({R.id.iv_register_verify, R.id.bt_register_code, R.id.tv_register_submit,
            R.id.ll_register_xy, R.id.rl_pwd_state, R.id.rl_pwd_state_confirm})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_register_xy://跳转用户协议
                // The page title is the app name followed by the agreement label, and the URL is
                // the base URL with UMModel's agreement path appended by plain string
                // concatenation.
                UIHelper.showWebPage(getActivity(), new WebEntity(getActivity().getResources().getString(R.string.app_name) +
                        getActivity().getResources().getString(R.string.login_xy), BaseUrlManager.getBaseUrl() + UMModel.getInstance().getXy()));
                break;
            case R.id.rl_pwd_state://密码显示状态
                setPwdState(mEtRegisterPwd, view);
                break;
            case R.id.rl_pwd_state_confirm:
                setPwdState(mEtRegisterConfirm, view);
                break;
            case R.id.iv_register_verify:
                CaptchaHelper.loadCaptcha(mIvRegisterVerify);
                break;
            case R.id.bt_register_code:
                phoneNumber = mEtRegisterPhone.getText().toString();
                verifyCode = mEtRegisterVerify.getText().toString();
                // Only the captcha text is checked before asking for a phone code; the phone
                // number is sent as typed, neither trimmed nor format-checked.
                if (EmptyUtils.isNotEmpty(verifyCode)) {
                    Map<String, String> params = new HashMap<>();
                    params.put("phone", phoneNumber);
                    params.put("type", "reg");
                    params.put("verify_code", verifyCode);
                    CaptchaHelper.sendVerifyCode(params, false, mBtRegisterCode, mIvRegisterVerify);
                } else {
                    ToastUtil.show(getActivity().getResources().getString(R.string.tv_verify_code));
                }
                break;
            case R.id.tv_register_submit://注册操作
                // Both reads are repeated inside validateInput, which also trims the phone, so the
                // map gets the trimmed number.
                phoneNumber = mEtRegisterPhone.getText().toString();
                verifyCode = mEtRegisterVerify.getText().toString();
                if (validateInput()) {
                    Map map = new HashMap<>();
                    map.put("pass", password);
                    map.put("phone", phoneNumber);
                    map.put("username", username);
                    map.put("phone_code", phoneCode);
                    map.put("um_token", UMModel.getInstance().getuToken());
                    map.put("verify_code", verifyCode);
                    //日志中隐藏密码
                    Map logMap = new HashMap<>(map);
                    logMap.put("pass", "***");
                    LogUtil.log("registerframgent=" + logMap.toString());
                    presenter.register(map);
                }
                break;
        }
    }

    /**
     * 设置 密码/确认密码显示状态
     */
    private void setPwdState(EditText et, View view) {
        // The view's selected flag records whether the text is shown plainly. If it is selected,
        // masking comes back; if not, the text is shown. The flag is then flipped to match.
        et.setTransformationMethod(view.isSelected() ?
                PasswordTransformationMethod.getInstance() : HideReturnsTransformationMethod.getInstance());
        // Puts the cursor back at the end of the text after the transformation change, so typing
        // continues after the last character.
        et.setSelection(et.getText().length());
        if (view.isSelected()) {
            view.setSelected(false);
        } else {
            view.setSelected(true);
        }
    }

    /**
     * 注册成功
     */
    @Override
    public void onLoginSuccess() {
        // Posts a profile refresh with "0" as its argument, then reconnects and closes the host
        // activity; getActivity() must still be attached at this point.
        EventBus.getDefault().post(new ProfileRefreshEvent("0"));
        AppContext.getInstance().connectIfLoggedIn();
        getActivity().finish();
    }

    /**
     * 加载出错，刷新图形验证码
     */
    @Override
    public void onLoginError() {
        CaptchaHelper.loadCaptcha(mIvRegisterVerify);
    }


    /**
     * 校验注册所需资料
     */
    private boolean validateInput() {
        // Reads every field again. The phone and both passwords are trimmed, while the name and
        // both codes are taken as typed, so spaces count toward the name length.
        phoneNumber = mEtRegisterPhone.getText().toString().trim();
        password = mEtRegisterPwd.getText().toString().trim();
        confirmPassword = mEtRegisterConfirm.getText().toString().trim();
        verifyCode = mEtRegisterVerify.getText().toString();
        phoneCode = mEtRegisterCode.getText().toString();
        username = mEtRegisterName.getText().toString();
        // The name must be non-empty and 6 to 20 characters long; for example, 5 characters fails
        // and 20 passes. Only the length is tested here.
        if (EmptyUtils.isNotEmpty(username)) {
            if (username.length() < 6 || username.length() > 20) {
                ToastUtil.show("用户名为6-20位不以数字开头的数字、字母组合");
                return false;
            }
        } else {
            ToastUtil.show("请输入正确的用户名");
            return false;
        }
        // An empty phone passes this check; a non-empty one must match RegexUtils' exact mobile
        // pattern.
        if (EmptyUtils.isNotEmpty(phoneNumber) && !RegexUtils.isMobileExact(phoneNumber)) {
            ToastUtil.show(getActivity().getResources().getString(R.string.tv_phone_confirm_format));
            return false;
        }
        if (EmptyUtils.isNotEmpty(password)) {
            // The length must be 6 to 16 after trimming; for example, a 17-character password
            // fails.
            if (password.length() > 16 || password.length() < 6) {
                ToastUtil.show(getActivity().getResources().getString(R.string.tv_length_pwd));
                return false;
            }
        } else {
            ToastUtil.show(getActivity().getResources().getString(R.string.tv_phone_pwd));
            return false;
        }
        // Both sides were trimmed, so "abc123 " and "abc123" count as equal.
        if (!password.equals(confirmPassword)) {
            ToastUtil.show(getActivity().getResources().getString(R.string.tv_noequal_pwd));
            return false;
        }
        return true;
    }
}
