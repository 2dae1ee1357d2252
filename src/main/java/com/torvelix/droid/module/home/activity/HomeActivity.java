/*
 * Hosts one fragment chosen by a Destination passed in the "jump_type" extra. Callers build the
 * intent with createIntent, or with createIntentWithArgs when the fragment also needs the "id" and
 * "type" strings. parseArguments reads the extra into jumpType, and createFragment then switches
 * on it, forwarding those strings for ARTICLES and HOME. createFragment depends on parseArguments
 * having set jumpType first.
 */
package com.torvelix.droid.module.home.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.torvelix.droid.base.BaseCommonActivity;
import com.torvelix.droid.base.BaseFragment;
import com.torvelix.droid.base.BaseFragment2;
import com.torvelix.droid.module.detail.fragment.ArticlesDetailFragemnt;
import com.torvelix.droid.module.home.fragment.ArticlesFragment;
import com.torvelix.droid.module.home.fragment.FiveFragment;
import com.torvelix.droid.module.home.fragment.TwoFragment;
import com.torvelix.droid.module.question.fragment.QuestionFragment;
import com.torvelix.droid.module.search.fragment.SearchFragment;
import com.torvelix.droid.api.Destination;

public class HomeActivity extends BaseCommonActivity {

    /**
     * Jump type that selects the fragment to show.
     */
    private Destination jumpType;

    public static Intent createIntent(Context context, Destination jumpType) {
        Intent intent = new Intent(context, HomeActivity.class);
        intent.putExtra("jump_type", jumpType);
        return intent;
    }

    /**
     * Only ARTICLES uses both id and type, and HOME uses only type; every other destination
     * ignores these extras.
     */
    public static Intent createIntentWithArgs(Context context, Destination jumpType, String id, String type) {
        Intent intent = new Intent(context, HomeActivity.class);
        intent.putExtra("jump_type", jumpType);
        intent.putExtra("id", id);
        intent.putExtra("type", type);
        return intent;
    }

    @Override
    protected boolean parseArguments(Bundle savedInstanceState) {

        // Returns true even when the extra is absent, which leaves jumpType null.
        jumpType = (Destination) getIntent().getSerializableExtra("jump_type");
        return true;
    }

    @Override
    protected BaseFragment2 createFragment() {
        BaseFragment fragment = null;

        // A null jumpType makes this switch throw NullPointerException. Destinations not listed,
        // such as COLLECT or SET, fall to default and return a null fragment.
        switch (jumpType) {
            case ARTICLES: {
                fragment = ArticlesDetailFragemnt.newInstance(getIntent().getStringExtra("id"), getIntent().getStringExtra("type"));
                break;
            }
            case SEARCH: {
                fragment = SearchFragment.newInstance();
                break;
            }
            case QUESTIONS: {
                fragment = QuestionFragment.newInstance();
                break;
            }
            case HOME: {
                // If the intent came from createIntent, the "type" extra is missing and
                // getStringExtra passes null to ArticlesFragment.
                fragment = ArticlesFragment.newInstance(getIntent().getStringExtra("type"));
                break;
            }
            case MESSAGE: {
                fragment = TwoFragment.newInstance();
                break;
            }
            case ME: {
                fragment = FiveFragment.newInstance();
                break;
            }
            default:
                break;
        }
        return fragment;
    }

}
