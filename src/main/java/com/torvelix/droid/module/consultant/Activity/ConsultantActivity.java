/*
 * Opens the consultant detail screen: createIntent stores the consultant id under the "id" extra,
 * and createFragment reads that same key back to build the ConsultantInfoFragment this activity
 * hosts.
 */
package com.torvelix.droid.module.consultant.Activity;

import android.content.Context;
import android.content.Intent;

import com.torvelix.droid.base.BaseCommonActivity;
import com.torvelix.droid.base.BaseFragment2;
import com.torvelix.droid.module.consultant.fragment.ConsultantInfoFragment;

/**
 * 顾问展示页
 */

public class ConsultantActivity extends BaseCommonActivity {
    public static Intent createIntent(Context context, String id) {
        Intent intent = new Intent(context, ConsultantActivity.class);
        intent.putExtra("id", id);
        return intent;
    }

    @Override
    protected BaseFragment2 createFragment() {
        // Yields null when the activity was started without the extra.
        String id = getIntent().getStringExtra("id");
        return ConsultantInfoFragment.newInstance(id);
    }
}
