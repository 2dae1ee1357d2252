/*
 * Runs the splash screen. It fetches a line configuration, turns it into a list of base URLs,
 * checks a server, and then moves on to the main page, first logging in with the stored token if
 * an account is logged in. initView starts the chain. loadConfig requests the configured address,
 * and on success parseConfig extracts and decodes the URL list, saves it through BaseUrlManager
 * and asks ServerChecker to check. The result comes back through onCheckSuccess or onCheckError.
 * Each failed check selects the next saved URL until the list runs out, and then a dialog offers
 * to reload the configuration or exit.
 */
package com.torvelix.droid.module.start.splash;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.WindowManager;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.torvelix.droid.api.BaseUrlManager;
import com.torvelix.droid.base.BaseFragment;
import com.torvelix.droid.contract.CheckView;
import com.torvelix.droid.contract.LoginView;
import com.torvelix.droid.model.AccountModel;
import com.torvelix.droid.module.UIHelper;
import com.torvelix.droid.presenter.LoginPresenter;
import com.torvelix.droid.presenter.ServerChecker;
import com.torvelix.droid.util.CodecUtil;
import com.torvelix.droid.util.HexUtil;
import com.torvelix.droid.R;

import java.util.Arrays;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 启动页
 */
public class SplashFragment extends BaseFragment implements CheckView, LoginView {

    /**
     * Reports back to this fragment through the CheckView callbacks; the LoginPresenter below does
     * the same through LoginView.
     */
    private ServerChecker serverChecker;
    private LoginPresenter loginPresenter;
    private List<String> urls;
    /**
     * Index of the saved URL to select after the next failed check. Because it starts at 1, the
     * first failure selects the list's second entry.
     */
    private int urlIndex = 1;
    
    public static SplashFragment newInstance() {
        Bundle args = new Bundle();
        SplashFragment fragment = new SplashFragment();
        fragment.setArguments(args);
        return fragment;
    }
    
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // The flag is set on the host activity's window, so it affects the whole activity and not
        // only this fragment.
        super.onCreate(savedInstanceState);
        //让状态栏消失
        getActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }
    
    @Override
    public void onStart() {
        super.onStart();

    }
    
    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
    
    @Override
    protected int getLayoutId() {
        return R.layout.fragment_start;
    }

    @Override
    protected void initView(View view) {
        super.initView(view);
        // Both presenters must exist before loadConfig, because its callbacks go on to use them.
        serverChecker = new ServerChecker(this);
        loginPresenter = new LoginPresenter(this);
        //请求线路配置
        loadConfig(configUrl("http://cdn.app.example/nodel/bg.gif"));
    }

    /**
     * The config URL: the "config_url" setting (preferences "settings"), else the given default.
     */
    private String configUrl(String defaultUrl) {
        // The setting is read on every call, so a changed value takes effect on the next load or
        // retry.
        return getActivity().getSharedPreferences("settings", Context.MODE_PRIVATE).getString("config_url", defaultUrl);
    }

    /**
     * 加载配置
     */
    private void loadConfig(final String url) {
        // The millisecond timestamp makes every request URL different, which keeps caches from
        // answering it. The "base" tag is the name under which OkGo can cancel the request.
        OkGo.get(url + "?t=" + String.valueOf(System.currentTimeMillis()))
                .tag("base")
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String body, Call call, Response response) {
                        parseConfig(body);
                    }
    
                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        // "shanghai" in the URL marks the second attempt, so at most two requests
                        // are made before navigation goes ahead after 1300 ms. If the configured
                        // URL itself contains "shanghai", the first failure already navigates.
                        if (url.contains("shanghai")) {
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    navigateNext();
                                }
                            }, 1300);
                        } else {
                            // one more try, marked as the second line: if it fails too, the saved list is used
                            loadConfig(configUrl("http://cdn.app.example/nodel/bg.gif") + "?line=shanghai");
                        }
    
                    }
                });
    }
    
    /**
     * 解析配置
     */
    private void parseConfig(String config) {
        // The payload sits between a start marker and an end marker. indexOf gives where the start
        // marker begins, so substring(6) drops its six characters; for example, marker + "414243"
        // + end marker yields "414243". If either marker is missing or out of order, substring
        // throws.
        config = config.substring(config.indexOf("5B2D3E"), config.indexOf("3C2D5D")).substring(6);
        // The hex text becomes bytes, CodecUtil decodes them, and the result is split on "|" into
        // one base URL per entry. Arrays.asList returns a fixed-size list.
        urls = Arrays.asList(CodecUtil.decode(HexUtil.decodeHex(config)).split("\\|"));
        BaseUrlManager.saveBaseUrlList(urls);
        urlIndex = 1; // a new list (also on "重试"): fall over from its second entry on
        //发送检测
        serverChecker.checkServer();
    }

    @Override
    public void onCheckSuccess() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                navigateNext();
            }
        }, 1300);
    }

    @Override
    public void onCheckError() {
        // With three URLs, failures select index 1 and then 2; on the third failure urlIndex
        // equals 3, the list's size, and the dialog appears. With a single URL, the first failure
        // shows the dialog.
        if (urlIndex != urls.size()) {
            BaseUrlManager.selectBaseUrl(urlIndex);
            serverChecker.checkServer();
            urlIndex++;
        } else {
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            builder.setTitle("友情提示")
                    .setMessage("线路升级中,请稍后重试")
                    .setNegativeButton("重试", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Reloads the configuration from the start; parseConfig then resets
                            // urlIndex for the new list.
                            loadConfig(configUrl("http://cdn.app.example/nodel/bg.gif"));
                        }
                    })
                    .setPositiveButton("退出", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Ends the whole process, not just this screen.
                            System.exit(0);
                        }
                    });
            builder.create().show();
        }
        
    }

    /**
     * 跳转页面
     */
    private void navigateNext() {
        // A logged-in user's stored token is sent to LoginPresenter, which answers through
        // onLoginSuccess or onLoginError.
        if (AccountModel.getInstance().isLogin()) {
            String token = AccountModel.getInstance().getToken();
            loginPresenter.loginWithToken(token);
        } else {
            UIHelper.goMainPage(getActivity());
        }
    }

    @Override
    public void onLoginSuccess() {
        UIHelper.goMainPage(getActivity());
    }

    /**
     * A failed token login also opens the main page, so login never blocks startup.
     */
    @Override
    public void onLoginError() {
        UIHelper.goMainPage(getActivity());
    }
}
