/*
 * createIntent stores a Destination, plus a uid for the ENTER page, as extras. The base activity
 * then calls parseArguments, which reads the Destination back, and createFragment, which turns it
 * into one page fragment. createFragment switches on jumpType, so it depends on parseArguments
 * having set it first.
 */
package com.torvelix.droid.module.user.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.torvelix.droid.api.Destination;
import com.torvelix.droid.base.BaseCommonActivity;
import com.torvelix.droid.base.BaseFragment;
import com.torvelix.droid.base.BaseFragment2;
import com.torvelix.droid.module.enter.fragment.AddEnterFragment;
import com.torvelix.droid.module.user.fragment.AboutFragment;
import com.torvelix.droid.module.user.fragment.AccountFragment;
import com.torvelix.droid.module.user.fragment.AccountInfoFragment;
import com.torvelix.droid.module.user.fragment.MyAdviceFragment;
import com.torvelix.droid.module.user.fragment.MyCollectFragment;
import com.torvelix.droid.module.user.fragment.MyMakeFragment;
import com.torvelix.droid.module.user.fragment.SettingFragment;

/**
 * Hosts one page of the Me screen, chosen by the Destination passed in the "jump_type" extra.
 */
public class ProfileActivity extends BaseCommonActivity {

    /**
     * Set only by parseArguments, and null if the intent carried no jump_type extra.
     */
    private Destination jumpType;

    public static Intent createIntent(Context context, Destination jumpType) {
        Intent intent = new Intent(context, ProfileActivity.class);
        // The Destination travels as a Serializable extra, which parseArguments casts back to a
        // Destination.
        intent.putExtra("jump_type", jumpType);
        return intent;
    }

    /**
     * Only the ENTER page reads the "uid" extra.
     */
    public static Intent createIntent(Context context, Destination jumpType, String uid) {
        Intent intent = new Intent(context, ProfileActivity.class);
        intent.putExtra("jump_type", jumpType);
        intent.putExtra("uid", uid);
        return intent;
    }

    @Override
    protected boolean parseArguments(Bundle args) {
        // This returns true whether or not the extra was present. A missing jump_type leaves
        // jumpType null, and switching on a null enum in createFragment throws
        // NullPointerException.
        jumpType = (Destination) getIntent().getSerializableExtra("jump_type");
        return true;
    }

    @Override
    protected BaseFragment2 createFragment() {
        // Any Destination not listed below leaves fragment null, and that null is what the base
        // activity gets back.
        BaseFragment fragment = null;
        switch (jumpType) {
            case COLLECT:  //收藏
                fragment = MyCollectFragment.newInstance();
                break;
            case QUESTION:  //提问
                fragment = MyAdviceFragment.newInstance();
                break;
            case ANWSER:  //回答
                fragment = MyMakeFragment.newInstance();
                break;
            case USERINFO:  //个人信息
                fragment = AccountInfoFragment.newInstance();
                break;
            case ACCOUNT:  //账号页面
                fragment = AccountFragment.newInstance();
                break;
            case SET:  //设置
                fragment = SettingFragment.newInstance();
                break;
            case ABOUT:  //关于
                fragment = AboutFragment.newInstance();
                break;
            case ENTER:  //入驻
                // The uid is read from the intent when the fragment is created; getStringExtra
                // gives null if no uid was passed.
                fragment = AddEnterFragment.newInstance(getIntent().getStringExtra("uid"));
                break;
        }
        return fragment;
    }
}
