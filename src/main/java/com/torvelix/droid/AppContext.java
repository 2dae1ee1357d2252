/*
 * Application subclass that configures app-wide libraries at process start and links the RongIM
 * chat client to the user's account. onCreate stores the singleton, then sets up Umeng analytics
 * and sharing, the utility library, logging, OkGo networking, the image picker, a further SDK call
 * and RongIM. If the user is logged in, it requests a RongIM token through UserApi and connects
 * with that token. As RongIM's user info provider, it answers each lookup asynchronously by
 * requesting the user's base info and pushing the result into RongIM's cache.
 */
package com.torvelix.droid;

import android.app.Application;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.support.multidex.MultiDex;

import com.blankj.utilcode.util.EmptyUtils;
import com.blankj.utilcode.util.ProcessUtils;
import com.blankj.utilcode.util.Utils;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.view.CropImageView;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cookie.store.PersistentCookieStore;
import com.torvelix.droid.api.BaseResponse;
import com.torvelix.droid.api.callback.ApiCallback;
import com.torvelix.droid.api.endpoint.JieyouApi;
import com.torvelix.droid.api.endpoint.UserApi;
import com.torvelix.droid.api.AppConfig;
import com.torvelix.droid.model.AccountModel;
import com.torvelix.droid.model.UMModel;
import com.torvelix.droid.model.UserModel;
import com.torvelix.droid.model.entity.RYToken;
import com.torvelix.droid.model.entity.UserEntity;
import com.torvelix.droid.util.LogUtil;
import com.torvelix.droid.util.image.ImagePickerLoader;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.Config;
import com.umeng.socialize.PlatformConfig;
import com.umeng.socialize.UMShareAPI;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.UserInfo;

import okhttp3.Response;

public class AppContext extends Application implements RongIM.UserInfoProvider{

    /**
     * Set at the start of onCreate; getInstance returns null before that.
     */
    private static AppContext instance;
    /**
     * Holds the value from the Umeng SDK call in initUmeng, which is also handed to UMModel.
     */
    private String deviceToken;

    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned first because later code, such as connectRongIM, reads the application through
        // getInstance.
        instance = this;
        initUmeng();
        Utils.init(this);
        initLogger();
        initOkGo();
        initImagePicker();

        com.zhima.sdk.a_2.a(this, this.getPackageName());

        RongIM.init(this);
        // The true flag asks RongIM to cache the user info this provider supplies.
        RongIM.setUserInfoProvider(this, true);
        // Runs after RongIM.init because a successful token response connects the client straight
        // away.
        connectIfLoggedIn();

        RongIM.setConnectionStatusListener(new ConnectionStatusHandler());
    }

    /**
     * Does nothing while logged out, so it can be called again after a login. Only the success
     * path is overridden here.
     */
    public void connectIfLoggedIn(){
        if(AccountModel.getInstance().isLogin()) {
            UserApi.getRongToken(new ApiCallback<BaseResponse<RYToken>>() {
                @Override
                public void onBusinessSuccess(BaseResponse<RYToken> response) {
                    connectRongIM(response.data.getToken());
                }
            }, this);
        }
    }

    private void connectRongIM(String token){

        // Connects only when ProcessUtils reports the app's own package process in the foreground;
        // otherwise the token goes unused.
        if (getInstance().getApplicationInfo().packageName.equals(ProcessUtils.getForegroundProcessName())) {
            RongIM.connect(token, new RongIMClient.ConnectCallback() {
                @Override
                public void onTokenIncorrect() {
                    LogUtil.logWithTag("connect","--onTokenIncorrect");
                }

                @Override
                public void onSuccess(String userId) {
                    LogUtil.log( "--onSuccess" + UserModel.getInstance().getAvatar());

                    // An empty avatar becomes Uri.parse("") rather than null.
                    UserInfo myInfo = new UserInfo(userId, UserModel.getInstance().getNickname(),
                            Uri.parse(EmptyUtils.isNotEmpty(UserModel.getInstance().getAvatar()) ? UserModel.getInstance().getAvatar():""));
                    RongIM.getInstance().setCurrentUserInfo(myInfo);
                    RongIM.getInstance().refreshUserInfoCache(myInfo);

                    // Makes outgoing messages carry the current user's info.
                    RongIM.getInstance().setMessageAttachedUserInfo(true);

                 }

                @Override
                public void onError(RongIMClient.ErrorCode errorCode) {
                    LogUtil.logWithTag("connect","--onError" + errorCode);
                }
            });
        }
    }

    @Override
    public UserInfo getUserInfo(String userId) {
        // the user info is fetched asynchronously and put into the cache
        if(EmptyUtils.isNotEmpty(userId)) {
            fetchUserInfo(userId);
        }
        // Returning null means no info is ready yet; fetchUserInfo's later refreshUserInfoCache
        // call supplies it. An empty id sends no request.
        return null;
    }

    private void fetchUserInfo(final String userId) {
        // The last argument passes the current login state along with the request.
        JieyouApi.getUserBaseInfo(userId, new ApiCallback<BaseResponse<UserEntity>>() {
            @Override
            public void onBusinessSuccess(BaseResponse<UserEntity> response) {
                RongIM.getInstance().refreshUserInfoCache(new UserInfo(userId, response.data.getNickName(),
                        Uri.parse(EmptyUtils.isNotEmpty(response.data.getAvatar()) ? response.data.getAvatar() : "")));
            }

            @Override
            public void handleFailure(Response response, Exception exception) {
            }
        }, this, AccountModel.getInstance().isLogin());
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Installs MultiDex before onCreate, so classes in secondary dex files can load on
        // pre-Lollipop devices.
        MultiDex.install(this);
    }

    private void initUmeng() {
        Config.DEBUG = true;

        UMShareAPI.get(this);

        MobclickAgent.setDebugMode( true);
        MobclickAgent.setScenarioType( this, MobclickAgent.EScenarioType.E_UM_NORMAL);
        // Analytics data is sent encrypted.
        MobclickAgent.enableEncrypt( true);

        deviceToken = com.umeng.a.a_2.b(this);
        UMModel.getInstance().setuToken(deviceToken); // sent as um_token by login, register and third-party login

        // Registers app ids and keys read from AppConfig for the two share platforms.
        PlatformConfig.setQQZone(AppConfig.getQqAppId(), AppConfig.getQqAppKey());
        PlatformConfig.setWeixin(AppConfig.getWechatAppId(), AppConfig.getWechatAppSecret());

    }

    private void initLogger() {
        new LogUtil.LogUtilBuilder(this)
                .setEnabled(false);
    }

    private void initOkGo(){
        OkGo.init(this);
        try {
            // Sets ten-second connect, read and write timeouts, three retries, and cookies kept
            // across launches by PersistentCookieStore. An exception is printed and start-up
            // continues.
            OkGo.getInstance().setConnectTimeout(10000).setReadTimeOut(10000).setWriteTimeOut(10000)
                    .setRetryCount(3)
                    .setCookieStore(new PersistentCookieStore());
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void initImagePicker(){
        ImagePicker imagePicker = ImagePicker.getInstance();
        imagePicker.setImageLoader(new ImagePickerLoader());   //设置图片加载器
        imagePicker.setShowCamera(true);
        imagePicker.setCrop(false);
        imagePicker.setSaveRectangle(true);
        // Up to four images per pick. The focus and output sizes below are crop settings, and crop
        // is turned off above.
        imagePicker.setSelectLimit(4);

        imagePicker.setStyle(CropImageView.Style.RECTANGLE); //矩形框
        imagePicker.setFocusWidth(600);
        imagePicker.setFocusHeight(600);
        imagePicker.setOutPutX(500);
        imagePicker.setOutPutY(500);
    }

    public String getSessionId() {
        return AccountModel.getInstance().getSessionId();
    }

    public static AppContext getInstance() {
        return instance;
    }

    public String getVersionName() {
        // This fallback is returned when the package lookup throws.
        String versionName = "1.0.0";
        try {
            PackageInfo packageInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            versionName = packageInfo.versionName;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return versionName;
    }

    private class ConnectionStatusHandler implements RongIMClient.ConnectionStatusListener{

        @Override
        public void onChanged(ConnectionStatus connectionStatus) {
            // Every status reaches the default case, and nothing is done.
            switch (connectionStatus) {
                default:
                    break;
            }
        }
    }
}
