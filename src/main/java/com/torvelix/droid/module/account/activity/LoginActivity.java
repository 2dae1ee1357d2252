/*
 * Hosts the login screen: the base activity asks createFragment for its content, which is a fresh
 * LoginFragment, and createIntent builds the explicit intent that opens this activity.
 */
package com.torvelix.droid.module.account.activity;

import android.content.Context;
import android.content.Intent;

import com.torvelix.droid.base.BaseCommonActivity;
import com.torvelix.droid.base.BaseFragment2;
import com.torvelix.droid.module.account.fragment.LoginFragment;

/**
 * 登录的界面
 */

public class LoginActivity extends BaseCommonActivity {

    public static Intent createIntent(Context context) {
        return new Intent(context, LoginActivity.class);
    }

    @Override
    protected BaseFragment2 createFragment() {
        return LoginFragment.newInstance();
    }
}
