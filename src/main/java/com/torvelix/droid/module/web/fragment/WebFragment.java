/*
 * Shows one WebEntity page in an embedded WebView. newInstance stores the entity in the fragment
 * arguments and onCreate reads it back. initView runs after onCreate, takes the title from the
 * entity, turns on JavaScript and DOM storage, and loads the entity's URL.
 */
package com.torvelix.droid.module.web.fragment;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;

import com.torvelix.droid.base.BaseFragment3;
import com.torvelix.droid.model.entity.WebEntity;
import com.torvelix.droid.R;

/**
 * 网页：标题栏显示 WebEntity 的标题，下面是它的地址
 */
public class WebFragment extends BaseFragment3 {

    @BindView(R.id.wv_url)
    WebView mWvUrl;

    /**
     * Read from the arguments in onCreate; initView relies on it being set before it runs.
     */
    private WebEntity webEntity;

    /**
     * The key "webview" must match the one read in onCreate, and the entity is passed as
     * Serializable so it can be put in the arguments Bundle.
     */
    public static WebFragment newInstance(WebEntity webEntity) {
        Bundle args = new Bundle();
        args.putSerializable("webview", webEntity);
        WebFragment fragment = new WebFragment();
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
        return R.layout.fragment_web;
    }

    @Override
    protected void initView(View view) {
        super.initView(view);
        setTitle(webEntity.getTitle());
        mWvUrl.getSettings().setJavaScriptEnabled(true);
        mWvUrl.getSettings().setDomStorageEnabled(true);
        // links open inside the page, not in a browser
        mWvUrl.setWebViewClient(new WebViewClient());
        // Loads only after the WebViewClient is installed, so links on the first page already stay
        // inside the view.
        mWvUrl.loadUrl(webEntity.getUrl());
    }
}
