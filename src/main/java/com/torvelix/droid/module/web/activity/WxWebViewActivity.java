/*
 * Supplies a WxWebFragment to the shared activity base, handing it the WebEntity carried by the
 * launching intent.
 */
package com.torvelix.droid.module.web.activity;

import android.app.Activity;
import android.content.Intent;

import com.torvelix.droid.base.BaseCommonActivity;
import com.torvelix.droid.base.BaseFragment2;
import com.torvelix.droid.model.entity.WebEntity;
import com.torvelix.droid.module.web.fragment.WxWebFragment;

/**
 * 微信WEBVIEW
 */

public class WxWebViewActivity extends BaseCommonActivity {

    /**
     * Stores the entity under the "webview" key, which createFragment reads back, so the two keys
     * must change together.
     */
    public static Intent newIntent(Activity activity, WebEntity webEntity) {
        Intent intent = new Intent(activity, WxWebViewActivity.class);
        intent.putExtra("webview", webEntity);
        return intent;
    }

    @Override
    protected BaseFragment2 createFragment() {
        // A missing extra reaches newInstance as null.
        return WxWebFragment.newInstance((WebEntity) getIntent().getSerializableExtra("webview"));
    }
}
