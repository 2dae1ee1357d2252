/*
 * Login screen that offers phone or username and password login, WeChat or QQ sign-in, and links
 * to register, reset the password and read the user agreement. onViewClicked dispatches every tap.
 * Password login and third-party login both end in LoginPresenter, which calls back onLoginSuccess
 * or onLoginError. Third-party sign-in goes through UMShareAPI: authListener receives the
 * platform's user data, maps it into an AuthUser, and hands it to the presenter. onActivityResult
 * forwards activity results to UMShareAPI for that flow.
 */
package com.torvelix.droid.module.account.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindArray;
import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.EmptyUtils;
import com.torvelix.droid.AppContext;
import com.torvelix.droid.api.BaseUrlManager;
import com.torvelix.droid.event.ProfileRefreshEvent;
import com.torvelix.droid.base.BaseFragment3;
import com.torvelix.droid.contract.LoginView;
import com.torvelix.droid.model.UMModel;
import com.torvelix.droid.model.entity.AuthUser;
import com.torvelix.droid.model.entity.WebEntity;
import com.torvelix.droid.module.UIHelper;
import com.torvelix.droid.presenter.LoginPresenter;
import com.torvelix.droid.util.AppUtils;
import com.torvelix.droid.util.toast.ToastUtil;
import com.torvelix.droid.R;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareConfig;
import com.umeng.socialize.bean.SHARE_MEDIA;

import org.greenrobot.eventbus.EventBus;

import java.util.Map;

public class LoginFragment extends BaseFragment3 implements LoginView {

    @BindView(R.id.et_login_pwd)
    EditText mEtLoginPwd;


    @BindView(R.id.tv_login_submit)
    TextView mTvLoginSubmit;
    @BindView(R.id.et_login_phone)
    EditText mEtLoginPhone;
    @BindView(R.id.tv_register_submit)
    TextView mTvRegisterSubmit;
    /**
     * Sex labels from resources; authListener compares the third-party gender string with the
     * second entry to pick the sex code.
     */
    @BindArray(R.array.sex_txt)
    String[] mSex;
    
    
    /**
     * The last submitted credentials, refreshed from the fields on each login tap.
     */
    private String phone;
    private String password;

    private LoginPresenter presenter;

    public static LoginFragment newInstance() {
        Bundle args = new Bundle();
        LoginFragment fragment = new LoginFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_login;
    }

    @Override
    protected void initView(View view) {
        super.initView(view);
        setTitle("用户登录").hideLeft().showLine(false).setRightIcon(R.mipmap.login_colse, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goBack();
            }
        });

        // The presenter is created once per view setup, before any click can reach onViewClicked.
        presenter = new LoginPresenter(this);

    }

    @OnClick({R.id.rl_login_state, R.id.tv_forget_pwd, R.id.tv_login_submit, R.id.iv_login_wechat, R.id.iv_login_qq, R.id.ll_login_xy, R.id.tv_register_submit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_forget_pwd:
                startFragment(ForgetPwdFragment.newInstance());
                break;
            case R.id.tv_login_submit:
                // Only emptiness is checked after trimming. The field can hold a username or a
                // phone number, so there is no phone format check, unlike the reset screen.
                phone = mEtLoginPhone.getText().toString().trim();
                password = mEtLoginPwd.getText().toString().trim();
                if (EmptyUtils.isNotEmpty(phone)) {
                    if (EmptyUtils.isNotEmpty(password)) {
                        presenter.loginWithPassword(phone, password);
                    } else {
                        ToastUtil.show(getActivity().getResources().getString(R.string.tv_phone_pwd));
                    }
                } else {
                    ToastUtil.show("请输入用户名或手机号");
                }
                break;
            
            case R.id.iv_login_wechat:
                //第三方登录处理逻辑
                if (AppUtils.isWeChatInstalled(getActivity())) {
                    // The config is applied to the shared UMShareAPI instance before
                    // getPlatformInfo, so it governs this request. The result arrives
                    // asynchronously in authListener, and the QQ branch repeats the same steps
                    // with SHARE_MEDIA.QQ.
                    UMShareConfig config = new UMShareConfig();
                    config.isNeedAuthOnGetUserInfo(true);
                    UMShareAPI mShareAPI = UMShareAPI.get(getActivity());
                    mShareAPI.setShareConfig(config);
                    mShareAPI.getPlatformInfo(getActivity(), SHARE_MEDIA.WEIXIN, authListener);

                } else {
                    ToastUtil.show(getActivity().getResources().getString(R.string.tv_install_wachet));
                }
                break;
            case R.id.iv_login_qq:
                if (AppUtils.isQQInstalled(getActivity())) {
                    UMShareConfig config = new UMShareConfig();
                    config.isNeedAuthOnGetUserInfo(true);
                    UMShareAPI mShareAPI = UMShareAPI.get(getActivity());
                    mShareAPI.setShareConfig(config);
                    mShareAPI.getPlatformInfo(getActivity(), SHARE_MEDIA.QQ, authListener);

                } else {
                    ToastUtil.show(getActivity().getResources().getString(R.string.tv_install_qq));
                }
                break;
            case R.id.ll_login_xy:
                //进入网页查看协议
                UIHelper.showWebPage(getActivity(), new WebEntity(getActivity().getResources().getString(R.string.app_name) + getActivity().getResources().getString(R.string.login_xy), BaseUrlManager.getBaseUrl() + UMModel.getInstance().getXy()));
                break;
            case R.id.tv_register_submit:
                startFragment(RegisterFragment.newInstance());
                break;
            case R.id.rl_login_state:
                togglePasswordVisibility(mEtLoginPwd,view);
                break;
            default:
                break;
                
        }
    }

    /**
     * Same scheme as on the reset screen: a selected toggle means the text is visible, so tapping
     * it masks the text again, and the cursor is put back at the end afterwards.
     */
    private void togglePasswordVisibility(EditText passwordEditText, View passwordToggle) {
        passwordEditText.setTransformationMethod(passwordToggle.isSelected() ?
                PasswordTransformationMethod.getInstance() : HideReturnsTransformationMethod.getInstance());
        passwordEditText.setSelection(passwordEditText.getText().length());
        passwordToggle.setSelected(!passwordToggle.isSelected());
    }

    /**
     * Runs after either login path succeeds. Profile subscribers are told to refresh,
     * AppContext.connectIfLoggedIn is called, and the hosting activity finishes rather than
     * popping this fragment.
     */
    @Override
    public void onLoginSuccess() {
        EventBus.getDefault().post(new ProfileRefreshEvent("0"));
        AppContext.getInstance().connectIfLoggedIn();
        getActivity().finish();
    }

    /**
     * A failure leaves the form as it is.
     */
    @Override
    public void onLoginError() {

    }

    /**
     * Receives the outcome of third-party sign-in. Only onComplete goes on to a login; errors and
     * cancels only show a toast.
     */
    UMAuthListener authListener = new UMAuthListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {

        }

        @Override
        public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {

            AuthUser authuser = new AuthUser();
            // The auth type comes from the platform's enum name; any platform other than QQ or
            // WEIXIN leaves it unset.
            if (platform.toString().equals("QQ")) {
                //qq
                authuser.setAuthType("qq");

            } else if (platform.toString().equals("WEIXIN")) {
                //微信
                authuser.setAuthType("weixin");

            }
            // Copies only the openid, name, iconurl and gender keys; a missing key leaves the
            // matching AuthUser field unset. For gender, a value equal to mSex[1] gives sex "0",
            // and any other value gives "1".
            for (String key : data.keySet()) {
                if (key.equals("openid")) {
                    authuser.setUid(data.get(key));
                }
                if (key.equals("name")) {
                    authuser.setNickName(data.get(key));
                }
                if (key.equals("iconurl")) {
                    authuser.setAvatar(data.get(key));
                }
                if (key.equals("gender")) {
                    if (data.get(key).equals(mSex[1])) {
                        authuser.setSex("0");

                    } else {
                        authuser.setSex("1");
                    }
                }
            }
            presenter.loginWithThirdParty(authuser);
        }

        @Override
        public void onError(SHARE_MEDIA platform, int action, Throwable t) {
            ToastUtil.show(getActivity().getResources().getString(R.string.login_gain_info_error));
        }

        @Override
        public void onCancel(SHARE_MEDIA platform, int action) {
            ToastUtil.show(getActivity().getResources().getString(R.string.login_cancel));
        }
    };

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards activity results to UMShareAPI so it can finish the third-party authorization
        // started from the WeChat and QQ branches.
        UMShareAPI.get(getActivity()).onActivityResult(requestCode, resultCode, data);
    }
}
