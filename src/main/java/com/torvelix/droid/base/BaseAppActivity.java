package com.torvelix.droid.base;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;

import butterknife.ButterKnife;

import com.lzy.okgo.OkGo;

/**
 * Activity base: sets the layout of getLayoutId, binds its views and then calls initData.
 */
public abstract class BaseAppActivity extends AppCompatActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        ButterKnife.bind(this);
        initData();
    }

    /** The screen's requests (tagged with the screen) end with it: no answer reaches a screen that is gone. */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        OkGo.getInstance().cancelTag(this);
    }

    protected abstract int getLayoutId();

    /**
     * Runs once the views are bound.
     */
    protected void initData() {
    }
}
