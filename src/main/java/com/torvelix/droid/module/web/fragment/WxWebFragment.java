/*
 * Opens a WebEntity's payment page in a WebView and hands links that are not http or https to
 * whichever app handles them; the title and URL come from the entity given to newInstance.
 * leftPage is the state shared between lifecycle callbacks: onPause sets it, and the next onResume
 * clears it and opens the pay dialog through UIHelper with the same entity. So any pause, not only
 * a switch to another app, makes the following resume show that dialog.
 */
package com.torvelix.droid.module.web.fragment;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;

import com.torvelix.droid.base.BaseFragment3;
import com.torvelix.droid.model.entity.WebEntity;
import com.torvelix.droid.module.UIHelper;
import com.torvelix.droid.util.toast.ToastUtil;
import com.torvelix.droid.R;

/**
 * 微信支付页：打开订单的微信支付网页，它把用户带到微信；用户回来时弹出支付确认框
 * (PayDialogFragment)，由它向服务端查询订单是否已支付
 */
public class WxWebFragment extends BaseFragment3 {

    @BindView(R.id.wv_url)
    WebView mWvUrl;

    private WebEntity webEntity;
    /**
     * Starts false, so the first resume after the fragment is created shows no dialog.
     */
    private boolean leftPage = false;

    public static WxWebFragment newInstance(WebEntity webEntity) {
        Bundle args = new Bundle();
        args.putSerializable("webview", webEntity);
        WxWebFragment fragment = new WxWebFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        webEntity = (WebEntity) getArguments().getSerializable("webview");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_wx_web;
    }

    @Override
    protected void initView(View view) {
        super.initView(view);
        setTitle(webEntity.getTitle());
        mWvUrl.getSettings().setJavaScriptEnabled(true);
        mWvUrl.getSettings().setDomStorageEnabled(true);
        mWvUrl.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning false lets the WebView load http and https pages itself.
                if (url.startsWith("http://") || url.startsWith("https://")) {
                    return false;
                }
                // weixin:// and other app links go to the app that handles them
                try {
                    // Every other scheme goes to the system as an ACTION_VIEW intent.
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                } catch (ActivityNotFoundException e) {
                    // When no app handles the scheme, a toast is shown and the page stays where it
                    // was.
                    ToastUtil.show(getString(R.string.tv_install_wachet));
                }
                // True in both branches, so the WebView never tries to load a non-web URL itself.
                return true;
            }
        });
        mWvUrl.loadUrl(webEntity.getUrl());
    }

    @Override
    public void onPause() {
        super.onPause();
        leftPage = true;
    }

    @Override
    public void onResume() {
        super.onResume();
        // back from WeChat (or from anywhere else): ask whether the payment is done
        if (leftPage) {
            // Cleared before the dialog opens, so a later resume with no new pause does not open a
            // second one.
            leftPage = false;
            UIHelper.showPayDialog(getActivity(), webEntity);
        }
    }
}
