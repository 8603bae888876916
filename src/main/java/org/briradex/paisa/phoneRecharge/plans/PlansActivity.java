/*
 * Hosts the seven plan tabs in a ViewPager linked to a TabLayout, passing the operator and circle
 * codes from the launching intent to every tab as fragment arguments. On create it compares those
 * codes with the ones recorded in tempFragData and empties the cached plan lists when either
 * differs, then records the new pair. On stop it empties the lists again, so each tab refetches
 * the next time it becomes visible. The cross button, the back key and closeFrom all end in
 * closeActivity, and the resume/pause pair obtains and releases a connectivity receiver.
 */
package org.briradex.paisa.phoneRecharge.plans;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import org.briradex.paisa.R;
import org.briradex.paisa.noConnection.ConnectivityReceiver;
import org.briradex.paisa.util;

public class PlansActivity extends AppCompatActivity {

    public Toolbar toolbar;
    public TabLayout tabLayout;
    public ViewPager viewPager;
    public ViewPagerAdapter pagerAdapter;
    public Bundle extras;
    /**
     * Kept so onResume can pass this activity where an Activity or Context is needed.
     */
    public Context context = this;
    public ConnectivityReceiver receiver;
    public View crossButton;
    /**
     * Filled by addCatCode in the same order as the tabs added in setupViewPager.
     */
    public ArrayList<String> categoryCodes = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_plans);
        init();
        // equalsIgnoreCase returns false for a null extra, so a missing code also clears the
        // cache. Example: the last pair is operator A, circle X, and this launch carries A and Y;
        // the circle test fails and all seven lists are emptied.
        if (!tempFragData.getInstance().getLastCircleCode().equalsIgnoreCase(extras.getString("CircleCode"))
                || !tempFragData.getInstance().getLastOpCode().equalsIgnoreCase(extras.getString("OperatorCode"))) {
            tempFragData.getInstance().clearAllList();
        }
        // Recorded after the comparison so the next launch compares against this pair.
        tempFragData.getInstance().setLastCircleCode(extras.getString("CircleCode"));
        tempFragData.getInstance().setLastOpCode(extras.getString("OperatorCode"));
        addCatCode();
        setSupportActionBar(toolbar);
        setupViewPager(viewPager);
        tabLayout.setupWithViewPager(viewPager);

        crossButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeFrom(PlansActivity.this);
            }
        });
    }

    public static void closeFrom(PlansActivity activity) {
        activity.closeActivity();
    }

    private void addCatCode() {
        categoryCodes.add("FTT");
        categoryCodes.add("2G");
        categoryCodes.add("3G");
        categoryCodes.add("SMS");
        categoryCodes.add("LSC");
        categoryCodes.add("OTR");
        categoryCodes.add("RMG");
    }

    @Override
    public void onStop() {
        super.onStop();
        // Leaving the screen discards every cached list, so a tab fetches again the next time it
        // becomes visible.
        tempFragData.getInstance().clearAllList();
    }

    private void plansList() {
    }

    private void closeActivity() {
        finish();
        // Applies the closing animation pair right after finish so the exit uses it instead of the
        // default transition.
        overridePendingTransition(R.anim.close1, R.anim.close2);
    }

    private void init() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        tabLayout = (TabLayout) findViewById(R.id.tabs);
        viewPager = (ViewPager) findViewById(R.id.viewPager);
        extras = getIntent().getExtras();
        crossButton = findViewById(R.id.cross);
    }

    private void setupViewPager(ViewPager viewPager) {
        pagerAdapter = new ViewPagerAdapter(getSupportFragmentManager());
        pagerAdapter.addFragment(new FragmentFullTalkTime(), "Full Talk-time Recharge");
        pagerAdapter.addFragment(new Fragment2G(), "2G Data Recharge");
        pagerAdapter.addFragment(new Fragment3G(), "3G/4G Data Recharge");
        pagerAdapter.addFragment(new FragmentSms(), "SMS Pack Recharge");
        pagerAdapter.addFragment(new FragmentStd(), "Local/STD/ISD Call Recharge");
        pagerAdapter.addFragment(new FragmentOther(), "Other Recharge");
        pagerAdapter.addFragment(new FragmentInternational(), "National/International Roaming Recharge");
        viewPager.setAdapter(pagerAdapter);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        closeActivity();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Released here and set to null so that onResume obtains a fresh receiver each time the
        // activity returns.
        if (receiver != null)
            unregisterReceiver(receiver);
        receiver = null;
    }

    @Override
    public void onResume() {
        super.onResume();
        new util().checkSession(((Activity) context));
        super.onResume();
        if (receiver == null)
            receiver = new util().getNoInternetReceiver(context);

    }

    class ViewPagerAdapter extends FragmentPagerAdapter {
        public final List<Fragment> FragmentList = new ArrayList<>();
        public final List<String> FragmentTitle = new ArrayList<>();

        public ViewPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        public void addFragment(Fragment fragment, String title) {
            FragmentList.add(fragment);
            FragmentTitle.add(title);
        }

        @Override
        public int getCount() {
            return FragmentList.size();
        }

        @Override
        public Fragment getItem(int position) {
            // FragmentPagerAdapter calls getItem to create a page the fragment manager does not
            // already hold. Each call stamps the intent's codes onto the stored fragment as its
            // arguments, under the keys FragmentStd reads.
            Fragment mFragment = FragmentList.get(position);
            Bundle mBundle = new Bundle();
            mBundle.putString("OpCode", extras.getString("OperatorCode"));
            mBundle.putString("CircleCode", extras.getString("CircleCode"));
            mFragment.setArguments(mBundle);
            return mFragment;
        }


        @Override
        public CharSequence getPageTitle(int position) {
            return FragmentTitle.get(position);
        }

    }
}
