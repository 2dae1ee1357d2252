/*
 * Opens the booking screen for one consultant: createIntent puts the id under the "id" extra and
 * createFragment reads that key back to build the hosted MakeFragment.
 */
package com.torvelix.droid.module.consultant.Activity;

import android.content.Context;
import android.content.Intent;

import com.torvelix.droid.base.BaseCommonActivity;
import com.torvelix.droid.base.BaseFragment2;
import com.torvelix.droid.module.consultant.fragment.MakeFragment;

/**
 * 预约
 */
public class MakeActivity extends BaseCommonActivity {
    public static Intent createIntent(Context context, String id) {
        Intent intent = new Intent(context, MakeActivity.class);
        intent.putExtra("id", id);
        return intent;
    }

    @Override
    protected BaseFragment2 createFragment() {
        // The key must match the one written in createIntent, or the id arrives as null.
        String id = getIntent().getStringExtra("id");
        return MakeFragment.newInstance(id);
    }
}
