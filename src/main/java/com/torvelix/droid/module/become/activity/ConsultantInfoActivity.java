/*
 * Hosts one of five consultant screens inside a common activity shell, chosen by a Destination
 * carried in the launching Intent. Both createIntent factories write that Destination under the
 * "jump_type" key, and the second one also writes an "id" string. createFragment depends on
 * jumpType having been set by parseArguments, and it maps jumpType to a new fragment. Only the
 * DATA screen uses the id.
 */
package com.torvelix.droid.module.become.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.torvelix.droid.api.Destination;
import com.torvelix.droid.base.BaseCommonActivity;
import com.torvelix.droid.base.BaseFragment;
import com.torvelix.droid.base.BaseFragment2;
import com.torvelix.droid.module.become.fragment.BalanceFragment;
import com.torvelix.droid.module.become.fragment.ReleaseFragment;
import com.torvelix.droid.module.become.fragment.TimeManageFragment;
import com.torvelix.droid.module.become.fragment.WithdrawalsFragment;
import com.torvelix.droid.module.enter.fragment.AddEnterFragment;

public class ConsultantInfoActivity extends BaseCommonActivity {

    private Destination jumpType;

    public static Intent createIntent(Context context, Destination jumpDestination) {
        Intent intent = new Intent(context, ConsultantInfoActivity.class);
        intent.putExtra("jump_type", jumpDestination);
        return intent;
    }

    /**
     * Meant for the DATA destination, whose fragment is built from the id; the other destinations
     * ignore this extra.
     */
    public static Intent createIntent(Context context, Destination jumpDestination,String id) {
        Intent intent = new Intent(context, ConsultantInfoActivity.class);
        intent.putExtra("jump_type", jumpDestination);
        intent.putExtra("id", id);
        return intent;
    }

    @Override
    protected boolean parseArguments(Bundle args) {
        // Reads the activity's own Intent instead of args. Destination travels as a serializable
        // extra, so it comes back through getSerializableExtra and a cast. Returns true in every
        // case.
        jumpType = (Destination)getIntent().getSerializableExtra("jump_type");
        return true;
    }

    @Override
    protected BaseFragment2 createFragment() {
        BaseFragment fragment = null;
        // Each case builds a fresh fragment instance. A Destination not listed here leaves
        // fragment null, and that null is what gets returned.
        switch (jumpType) {
            case BALANCE:  //余额
                fragment = BalanceFragment.newInstance();
                break;
            case WITHDRAWALS:  //提现
                fragment = WithdrawalsFragment.newInstance();
                break;
            case RELEASE:  //发表
                fragment = ReleaseFragment.newInstance();
                break;
            case BESPEAK:  //预约
                fragment = TimeManageFragment.newInstance();
                break;
            case DATA:  //资料
                // The id comes from the three-argument createIntent. If the two-argument one was
                // used, getStringExtra gives null here.
                fragment = AddEnterFragment.newInstance(getIntent().getStringExtra("id"));
                break;
        }
        return fragment;
    }
}
