/*
 * Runs the account requests behind the login screen and reports each outcome through a LoginView.
 * Every request builds a parameter map and goes through AccountApi under the "login" tag. On
 * failure, each callback calls the base handler before it tells the view. Every successful
 * login-type response goes through saveSession, which writes the token and login flag into
 * AccountModel and the profile fields into UserModel, persists both, and only then signals
 * success. Password and third-party logins also send the uToken kept in UMModel as um_token.
 */
package com.torvelix.droid.presenter;

import com.torvelix.droid.api.BaseResponse;
import com.torvelix.droid.api.callback.ApiCallback;
import com.torvelix.droid.api.endpoint.AccountApi;
import com.torvelix.droid.model.AccountModel;
import com.torvelix.droid.model.UMModel;
import com.torvelix.droid.model.UserModel;
import com.torvelix.droid.model.entity.AuthUser;
import com.torvelix.droid.model.entity.UserEntity;
import com.torvelix.droid.contract.LoginView;
import com.torvelix.droid.util.LogUtil;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Response;

public class LoginPresenter extends BasePresenter {

    LoginView view;

    public LoginPresenter(LoginView view) {
        this.view = view;
    }

    /**
     * 登录
     */
    public void loginWithPassword(String username, String password) {
        Map<String, String> params = new HashMap<>();
        params.put("username", username);
        params.put("pass", password);
        // This is read from the cached UMModel, so it is null if no value was ever set, or empty
        // after a reset of UMModel.
        params.put("um_token", UMModel.getInstance().getuToken());

        AccountApi.usernameLogin(params, new ApiCallback<BaseResponse<UserEntity>>() {
            @Override
            public void onBusinessSuccess(BaseResponse<UserEntity> response) {
                LogUtil.debug("doPasswordLoginonSucc =" + response.data.toString());
                saveSession(response.data);
            }

            @Override
            public void handleFailure(Response httpResponse, Exception error) {
                super.handleFailure(httpResponse, error);
                LogUtil.debug("doPasswordLoginonError =" + error.getMessage());
                view.onLoginError();
            }
        }, "login");
    }

    /**
     * 注册
     */
    public void register(Map params) {
        // The params come from the caller as a raw Map. A successful registration logs the user in
        // at once through saveSession.
        AccountApi.usernameRegister(params, new ApiCallback<BaseResponse<UserEntity>>() {
            @Override
            public void onBusinessSuccess(BaseResponse<UserEntity> response) {
                saveSession(response.data);
            }

            @Override
            public void handleFailure(Response httpResponse, Exception error) {
                super.handleFailure(httpResponse, error);
                view.onLoginError();
            }
        }, "login");
    }

    /**
     * 重置密码
     */
    public void resetPassword(Map params) {
        // A password reset stores nothing. It reuses onLoginSuccess as its success signal, so the
        // view cannot tell it apart from a login.
        AccountApi.fixPassword(params, new ApiCallback<BaseResponse<Void>>() {
            @Override
            public void onBusinessSuccess(BaseResponse<Void> response) {
                view.onLoginSuccess();
            }

            @Override
            public void handleFailure(Response httpResponse, Exception error) {
                super.handleFailure(httpResponse, error);
                view.onLoginError();
            }
        }, "login");
    }

    /**
     * token登录
     */
    public void loginWithToken(String tokenId) {
        Map<String, String> params = new HashMap<>();
        // Sends the caller's token as tokenid. On success, saveSession replaces the cached token
        // with the one in the response.
        params.put("tokenid", tokenId);
        AccountApi.tokenLogin(params, new ApiCallback<BaseResponse<UserEntity>>() {
            @Override
            public void onBusinessSuccess(BaseResponse<UserEntity> response) {
                saveSession(response.data);
            }

            @Override
            public void handleFailure(Response httpResponse, Exception error) {
                super.handleFailure(httpResponse, error);
                view.onLoginError();
            }
        }, "login");
    }


    public void loginWithThirdParty(AuthUser user) {
        Map param = new HashMap<>();
        param.put("open_id", user.getUid());
        param.put("nickname", user.getNickName());
        param.put("type", user.getAuthType());
        param.put("um_token", UMModel.getInstance().getuToken());
        LogUtil.debug("doThirdLogin =" + param.toString());
        AccountApi.thirdLogin(param, new ApiCallback<BaseResponse<UserEntity>>() {
            @Override
            public void onBusinessSuccess(BaseResponse<UserEntity> response) {
                LogUtil.debug("doThirdLogin SUC=" + response.data.toString());
                saveSession(response.data);
            }

            @Override
            public void handleFailure(Response httpResponse, Exception error) {
                LogUtil.debug("doThirdLogin onError=" + error.getMessage());
                super.handleFailure(httpResponse, error);
                view.onLoginError();
            }
        }, "login");
    }

    /**
     * AccountModel is persisted before UserModel, and onLoginSuccess fires last, so the view
     * already sees both models updated when it reacts. loginType and sessionId keep their previous
     * values.
     */
    private void saveSession(UserEntity data) {
        AccountModel.getInstance().setToken(data.getTokenId());
        AccountModel.getInstance().setLogin(true);
        AccountModel.getInstance().writeToCache();

        UserModel.getInstance().setNickname(data.getNickName());
        UserModel.getInstance().setUsername(data.getUsername());
        UserModel.getInstance().setPhone(data.getPhone());
        UserModel.getInstance().setUid(data.getId());
        UserModel.getInstance().setWxId(data.getWxId());
        UserModel.getInstance().setQqId(data.getQqId());
        UserModel.getInstance().setWxName(data.getWxName());
        UserModel.getInstance().setQqName(data.getQqName());
        UserModel.getInstance().writeToCache();
        view.onLoginSuccess();
    }
}
