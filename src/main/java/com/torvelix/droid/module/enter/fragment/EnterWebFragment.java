/*
 * Shows a notice page that must be accepted. initView sets up the WebView, then asks
 * UserApi.getUser for the user record and loads the URL it carries. Tapping agree sets the agreed
 * flag and goes back. onDestroyView finishes the host activity whenever the view is torn down
 * without that flag, and the close icon finishes it directly. As a result, only agreeing leaves
 * the activity open.
 */
package com.torvelix.droid.module.enter.fragment;

import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;
import butterknife.OnClick;

import com.torvelix.droid.api.BaseResponse;
import com.torvelix.droid.api.callback.ApiCallback;
import com.torvelix.droid.api.endpoint.UserApi;
import com.torvelix.droid.base.BaseFragment3;
import com.torvelix.droid.model.entity.UserEntity;
import com.torvelix.droid.R;

public class EnterWebFragment extends BaseFragment3 {
    @BindView(R.id.wv_enter_html)
    WebView mWvEnterHtml;

    /**
     * Set to 1 once the user agrees; the default 0 means that leaving the page closes the
     * activity.
     */
    private int agreed;

    public static EnterWebFragment newInstance() {
        Bundle args = new Bundle();
        EnterWebFragment fragment = new EnterWebFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Checked on every view teardown, so any way out other than agree closes the whole
        // activity.
        if (agreed != 1) {
            getActivity().finish();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_enter_web;
    }

    @Override
    protected void initView(View view) {
        super.initView(view);
        setTitle("入驻咨询师须知").hideLeft().setRightIcon(R.mipmap.login_close, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });
        // The settings are applied before the request, so they are already in effect when the
        // response calls loadUrl.
        initWebSettings();
        fetchUrl();
    }

    private void fetchUrl() {
        UserApi.getUser(new ApiCallback<BaseResponse<UserEntity>>() {
            @Override
            public void onBusinessSuccess(BaseResponse<UserEntity> baseModel) {
                // Only the business-success callback loads a page, and the URL comes from the
                // response's data record.
                mWvEnterHtml.loadUrl(baseModel.data.getUrl());
            }
        }, this);
    }

    //初始化webview
    private void initWebSettings() {
        WebSettings webSettings = mWvEnterHtml.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setAllowFileAccess(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setDomStorageEnabled(true);
        // Adds a fixed marker to the end of the platform's default user agent string and keeps the
        // original text in front.
        webSettings.setUserAgentString(webSettings.getUserAgentString() + "(MDAPP|PAOTUI)");
        // Images load automatically from KitKat onward and are held back on older releases.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            mWvEnterHtml.getSettings().setLoadsImagesAutomatically(true);
        } else {
            mWvEnterHtml.getSettings().setLoadsImagesAutomatically(false);
        }
        mWvEnterHtml.setWebViewClient(new WebViewClient() {

                                          // Loading the link in the same view and returning true
                                          // keeps navigation inside this WebView rather than
                                          // handing it to another app.
                                          @Override
                                          public boolean shouldOverrideUrlLoading(WebView view, String url) {
                                              view.loadUrl(url);
                                              return true;
                                          }

                                          @Override
                                          public void onPageStarted(WebView view, String url, Bitmap favicon) {
                                              super.onPageStarted(view, url, favicon);
                                          }

                                          @Override
                                          public void onPageFinished(WebView view, String url) {
                                              super.onPageFinished(view, url);
                                          }
                                      }
        );
    }

    @OnClick(R.id.tv_enter_agree)
    public void onViewClicked() {
        // Set before goBack so onDestroyView sees it and keeps the activity open.
        agreed = 1;
        goBack();
    }
}
