/*
 * Hosts VipFragment, BalanceFragment and WithdrawDepositFragment in a view pager controlled by a
 * sliding tab strip. It opens on the page index passed to show. position is read from the launch
 * extras in initArgs and applied only after the pager is set up. The back key always finishes this
 * screen.
 */
package com.evnenor.minervasubstitutedriving.activities.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.KeyEvent;

import butterknife.BindView;

import com.flyco.tablayout.SlidingTabLayout;
import com.evnenor.minervasubstitutedriving.R;
import com.evnenor.minervasubstitutedriving.activities.fragment.BalanceFragment;
import com.evnenor.minervasubstitutedriving.activities.fragment.VipFragment;
import com.evnenor.minervasubstitutedriving.activities.fragment.WithdrawDepositFragment;
import com.evnenor.minervasubstitutedriving.base.BaseActivity;
import com.evnenor.minervasubstitutedriving.widget.NoScrollViewPager;

import java.util.ArrayList;
import java.util.List;

public class TabActivity extends BaseActivity {
    @BindView(R.id.tab_layout)
    SlidingTabLayout mTabLayout;
    @BindView(R.id.view_pager)
    NoScrollViewPager mViewPager;
    /**
     * Index of the page to open, from 0 to 2 for the three tabs. It stays 0 when no extras arrive.
     */
    private int position;
    @Override
    protected int getLayoutSourceId() {
        return R.layout.activity_tab;
    }

    /**
     * position should be 0, 1 or 2, because the adapter's lists hold three entries.
     */
    public static void show(Context context, int position) {
        Intent intent = new Intent(context, TabActivity.class);
        intent.putExtra("position", position);
        context.startActivity(intent);
    }

    @Override
    protected boolean initArgs(Bundle bundle) {
        if (bundle != null) {
            // getInt returns 0 when the key is absent, so a missing position opens the first page.
            position = bundle.getInt("position");
        }
        return super.initArgs(bundle);
    }

    @Override
    protected void initData() {
        super.initData();
        init();
    }

    private void init() {
        // Titles and fragments are matched by index, so both lists must keep the same order and
        // length.
        List<String> mTabTitleTexts = new ArrayList<>();
        mTabTitleTexts.add("会员");
        mTabTitleTexts.add("余额");
        mTabTitleTexts.add("提现");
        List<Fragment> mTabFragments = new ArrayList<>();
        mTabFragments.add(VipFragment.newInstance());
        mTabFragments.add(BalanceFragment.newInstance());
        mTabFragments.add(WithdrawDepositFragment.newInstance());
        // Setting the limit to the page count keeps all three fragments alive while switching
        // tabs.
        mViewPager.setOffscreenPageLimit(mTabFragments.size());
        mViewPager.setAdapter(new MyViewPagerAdapter(getSupportFragmentManager(), mTabFragments, mTabTitleTexts));
        // The tab strip reads the pager's adapter, so this call must come after setAdapter.
        mTabLayout.setViewPager(mViewPager);
        // Posting the page selection delays it until after the current setup pass has finished.
        mViewPager.post(new Runnable() {
            @Override
            public void run() {
                mViewPager.setCurrentItem(position);
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back always finishes the screen instead of using the default handling. Other keys go to
        // the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * Serves fixed lists, so getItem returns the same fragment instance every time instead of
     * creating one.
     */
    private static class MyViewPagerAdapter extends FragmentPagerAdapter {
        private List<Fragment> mTabFragments;
        private List<String> mTabTitleTexts;

        private MyViewPagerAdapter(FragmentManager fm, List<Fragment> mTabFragments, List<String> mTabTitleTexts) {
            super(fm);
            this.mTabFragments = mTabFragments;
            this.mTabTitleTexts = mTabTitleTexts;
        }

        @Override
        public Fragment getItem(int position) {
            // An index outside the list throws IndexOutOfBoundsException.
            return mTabFragments.get(position);
        }

        @Override
        public int getCount() {
            return mTabFragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mTabTitleTexts.get(position);
        }
    }
}
