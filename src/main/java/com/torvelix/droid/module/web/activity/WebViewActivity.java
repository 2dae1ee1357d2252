/*
 * Hosts a WebFragment for a WebEntity passed in the intent. newIntent stores it under the
 * "webview" extra, and createFragment reads the same key back and hands it to
 * WebFragment.newInstance.
 */
package com.torvelix.droid.module.web.activity;

import android.app.Activity;
import android.content.Intent;

import com.torvelix.droid.base.BaseCommonActivity;
import com.torvelix.droid.base.BaseFragment2;
import com.torvelix.droid.model.entity.WebEntity;
import com.torvelix.droid.module.web.fragment.WebFragment;

/**
 * 网页
 */
public class WebViewActivity extends BaseCommonActivity {

    public static Intent newIntent(Activity activity, WebEntity webEntity) {
        Intent intent = new Intent(activity, WebViewActivity.class);
        intent.putExtra("webview", webEntity);
        return intent;
    }

    @Override
    protected BaseFragment2 createFragment() {
        return WebFragment.newInstance((WebEntity) getIntent().getSerializableExtra("webview"));
    }
}
