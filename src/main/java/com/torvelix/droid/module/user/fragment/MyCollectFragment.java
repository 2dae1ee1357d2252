/*
 * Presents four collection lists as pages behind a sliding tab strip, with tab titles from the
 * collect_text string array. initView rebuilds the page list in a fixed order, creating each page
 * with the same collect argument. It then wires the adapter, tab strip and pager and opens the
 * first page. The inner adapter reads the outer fragments list and mTabs, so position i of one
 * pairs with position i of the other.
 */
package com.torvelix.droid.module.user.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.BindArray;
import butterknife.BindView;

import com.flyco.tablayout.SlidingTabLayout;
import com.torvelix.droid.base.BaseFragment3;
import com.torvelix.droid.module.collect.fragment.ArticlesCollectFragment;
import com.torvelix.droid.module.collect.fragment.ConsultantFragment;
import com.torvelix.droid.module.collect.fragment.QACollectFragment;
import com.torvelix.droid.module.collect.fragment.TestCollectFragment;
import com.torvelix.droid.R;

import java.util.ArrayList;

public class MyCollectFragment extends BaseFragment3 {

    @BindView(R.id.stl_collect_tab)
    SlidingTabLayout mStlCollectTab;
    @BindView(R.id.vp_collect_bottom)
    ViewPager mVpCollectBottom;
    /**
     * Filled from resources by the binding, not by a view lookup; it must hold at least four
     * entries, one per page, or getPageTitle fails for the later tabs.
     */
    @BindArray(R.array.collect_text)
    String[] mTabs;

    private CollectPagerAdapter pagerAdapter;
    private ArrayList<Fragment> fragments = new ArrayList<>();

    public static MyCollectFragment newInstance() {
        Bundle bundle = new Bundle();
        MyCollectFragment fragment = new MyCollectFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_my_collect;
    }

    @Override
    protected void initView(View rootView) {
        super.initView(rootView);
        setTitle("我的收藏");
        fragments.clear(); // a view made again (the page kept) starts the list anew
        // This order fixes the tab order: position 0 is the ConsultantFragment, titled by
        // mTabs[0], through position 3 for the QACollectFragment.
        fragments.add(ConsultantFragment.newInstance("collect"));
        fragments.add(ArticlesCollectFragment.newInstance("collect"));
        fragments.add(TestCollectFragment.newInstance("collect"));
        fragments.add(QACollectFragment.newInstance("collect"));

        pagerAdapter = new CollectPagerAdapter(getChildFragmentManager());
        mVpCollectBottom.setAdapter(pagerAdapter);
        mStlCollectTab.setViewPager(mVpCollectBottom);
        // The consultant list, at position 0, is the page shown each time the view is built.
        mVpCollectBottom.setCurrentItem(0);
    }

    private class CollectPagerAdapter extends FragmentPagerAdapter {

        public CollectPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mTabs[position];
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }
    }
}
