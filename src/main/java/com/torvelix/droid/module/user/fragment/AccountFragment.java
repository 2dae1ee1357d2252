/*
 * Manages account bindings and logout. The bound state of the phone, WeChat and QQ rows comes from
 * the cached UserModel. Tapping an unbound phone row opens the phone binding page. Tapping an
 * unbound WeChat or QQ row fetches platform info through UMShareAPI; authListener passes the
 * openid and name to bindPlatform, which saves them on the server, then in UserModel and its
 * cache, and redraws the rows. Activity results are forwarded to UMShareAPI, which delivers the
 * authorization outcome from the platform app.
 */
package com.torvelix.droid.module.user.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.EmptyUtils;
import com.torvelix.droid.AppContext;
import com.torvelix.droid.api.BaseResponse;
import com.torvelix.droid.api.callback.ApiCallback;
import com.torvelix.droid.api.endpoint.AccountApi;
import com.torvelix.droid.api.endpoint.UserApi;
import com.torvelix.droid.base.BaseFragment3;
import com.torvelix.droid.model.AccountModel;
import com.torvelix.droid.model.UserModel;
import com.torvelix.droid.util.AppUtils;
import com.torvelix.droid.util.toast.ToastUtil;
import com.torvelix.droid.R;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareConfig;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashMap;
import java.util.Map;

/**
 * 账号管理：绑定手机、微信、QQ，版本号，退出登录
 */
public class AccountFragment extends BaseFragment3 {

    @BindView(R.id.tv_account_no_phone)
    TextView mTvAccountNoPhone;
    @BindView(R.id.tv_account_phone)
    TextView mTvAccountPhone;
    @BindView(R.id.tv_account_no_wechat)
    TextView mTvAccountNoWechat;
    @BindView(R.id.tv_account_wechat)
    TextView mTvAccountWechat;
    @BindView(R.id.tv_account_no_qq)
    TextView mTvAccountNoQq;
    @BindView(R.id.tv_account_qq)
    TextView mTvAccountQq;
    @BindView(R.id.tv_account_version)
    TextView mTvAccountVersion;
    @BindView(R.id.rl_account_phone)
    RelativeLayout mRlAccountPhone;
    @BindView(R.id.rl_account_wechat)
    RelativeLayout mRlAccountWechat;
    @BindView(R.id.rl_account_qq)
    RelativeLayout mRlAccountQq;

    public static AccountFragment newInstance() {
        Bundle args = new Bundle();
        AccountFragment fragment = new AccountFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_account;
    }

    @Override
    protected void initView(View view) {
        super.initView(view);
        setTitle("账号管理");
        // The version shown is the app's own version name, not a server value.
        mTvAccountVersion.setText(AppContext.getInstance().getVersionName());
        showBindings();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Back from the phone binding page.
        if (!hidden) {
            // Redrawing on reappearance picks up a binding saved while this page was hidden, for
            // example a newly bound phone.
            showBindings();
        }
    }

    /**
     * Each row shows the bound value, or the unbound label when there is none.
     */
    private void showBindings() {
        UserModel user = UserModel.getInstance();
        // The phone number serves both as the bound test and as the text shown.
        showBinding(mTvAccountNoPhone, mTvAccountPhone, user.getPhone(), user.getPhone());
        showBinding(mTvAccountNoWechat, mTvAccountWechat, user.getWxId(), user.getWxName());
        showBinding(mTvAccountNoQq, mTvAccountQq, user.getQqId(), user.getQqName());
    }

    /**
     * id alone decides the state and name is only display text. An id of "abc" with a null name
     * shows the bound row with empty text.
     */
    private void showBinding(TextView unbound, TextView bound, String id, String name) {
        if (EmptyUtils.isNotEmpty(id)) {
            unbound.setVisibility(View.GONE);
            bound.setVisibility(View.VISIBLE);
            bound.setText(name);
        } else {
            unbound.setVisibility(View.VISIBLE);
            bound.setVisibility(View.GONE);
        }
    }

    @OnClick({R.id.rl_account_phone, R.id.rl_account_wechat, R.id.rl_account_qq, R.id.tv_login_out})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_account_phone:
                // Rows that are already bound do nothing when tapped; this page offers no
                // unbinding.
                if (EmptyUtils.isEmpty(UserModel.getInstance().getPhone())) {
                    startFragment(BindPhoenFragment.newInstance());
                }
                break;
            case R.id.rl_account_wechat:
                if (EmptyUtils.isEmpty(UserModel.getInstance().getWxId())) {
                    // The app must be installed before authorization is attempted; otherwise only
                    // a toast is shown.
                    if (AppUtils.isWeChatInstalled(getActivity())) {
                        getPlatformInfo(SHARE_MEDIA.WEIXIN);
                    } else {
                        ToastUtil.show(getActivity().getResources().getString(R.string.tv_install_wachet));
                    }
                }
                break;
            case R.id.rl_account_qq:
                if (EmptyUtils.isEmpty(UserModel.getInstance().getQqId())) {
                    if (AppUtils.isQQInstalled(getActivity())) {
                        getPlatformInfo(SHARE_MEDIA.QQ);
                    } else {
                        ToastUtil.show(getActivity().getResources().getString(R.string.tv_install_qq));
                    }
                }
                break;
            case R.id.tv_login_out:
                quit();
                break;
        }
    }

    private void getPlatformInfo(SHARE_MEDIA platform) {
        UMShareConfig config = new UMShareConfig();
        // Requests authorization as part of the user-info fetch, so the callback receives the
        // platform identity.
        config.isNeedAuthOnGetUserInfo(true);
        UMShareAPI mShareAPI = UMShareAPI.get(getActivity());
        mShareAPI.setShareConfig(config);
        // The result arrives asynchronously in authListener, not here.
        mShareAPI.getPlatformInfo(getActivity(), platform, authListener);
    }

    UMAuthListener authListener = new UMAuthListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {
        }

        @Override
        public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
            // Only QQ and WEIXIN are ever requested, so any platform other than QQ is sent as
            // "weixin". The openid and name keys of the returned map become the binding values.
            bindPlatform(platform == SHARE_MEDIA.QQ ? "qq" : "weixin", data.get("openid"), data.get("name"));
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

    /**
     * type selects both the request value and which pair of UserModel fields is updated on
     * success.
     */
    private void bindPlatform(final String type, final String openId, final String nickName) {
        Map<String, String> params = new HashMap<>();
        params.put("open_id", openId);
        params.put("nickname", nickName);
        params.put("type", type);
        UserApi.bindPlatform(params, new ApiCallback<BaseResponse<Void>>() {
            @Override
            public void onBusinessSuccess(BaseResponse<Void> response) {
                if (type.equals("qq")) {
                    UserModel.getInstance().setQqId(openId);
                    UserModel.getInstance().setQqName(nickName);
                } else {
                    UserModel.getInstance().setWxId(openId);
                    UserModel.getInstance().setWxName(nickName);
                }
                // The new values are persisted before showBindings, so the cache and the screen
                // agree; a failed request changes neither.
                UserModel.getInstance().writeToCache();
                showBindings();
            }
        }, "bind");
    }

    private void quit() {
        // The caches are cleared and the activity finished only after the server confirms, so a
        // failed request leaves the user signed in.
        AccountApi.quit(new HashMap<String, String>(), new ApiCallback<BaseResponse<Void>>() {
            @Override
            public void onBusinessSuccess(BaseResponse<Void> response) {
                UserModel.getInstance().clearCache();
                AccountModel.getInstance().clearCache();
                getActivity().finish();
            }
        }, "quit");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards every result to UMShareAPI, since the WeChat and QQ authorization flows return
        // through the activity result.
        UMShareAPI.get(getActivity()).onActivityResult(requestCode, resultCode, data);
    }
}
