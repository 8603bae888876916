/*
 * Hosts the add-funds screen, a ViewPager of three fragments (UPI, NEFT/IMPS and DEPOSIT) whose
 * tabs come from a TabLayout bound to the pager. An icon opens UpiTxnListActivity on top of this
 * screen. Each resume runs util's session check and obtains a connectivity receiver, which onPause
 * unregisters and clears. Back goes through closeActivity so the exit uses the close animation.
 */
package org.briradex.paisa.addFunds.upi;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import java.util.ArrayList;
import java.util.List;

import org.briradex.paisa.R;
import org.briradex.paisa.addFunds.addFundFragments.DepositFragment;
import org.briradex.paisa.addFunds.addFundFragments.NeftImpsFragment;
import org.briradex.paisa.addFunds.addFundFragments.UpiFragment;
import org.briradex.paisa.noConnection.ConnectivityReceiver;
import org.briradex.paisa.util;

public class UpiSendMoneyActivity extends AppCompatActivity {
    /**
     * Holds the activity itself; contextOf returns it for the anonymous click listener, where this
     * would refer to the listener.
     */
    public Context context = this;
    public static Context contextOf(UpiSendMoneyActivity upiSendMoneyActivity)
    {
        return upiSendMoneyActivity.context;
    }
    public TabLayout tabLayout;
    public ViewPager viewPager;
    public ViewPagerAdapter pagerAdapter;
    public ConnectivityReceiver receiver;
    public ImageView iv_upiTxnList;
    public RelativeLayout parentLayout;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_upi_send_money);
        init();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        // The TabLayout takes its tabs from the pager's adapter, with titles supplied by
        // getPageTitle.
        tabLayout.setupWithViewPager(viewPager);
        setupViewPager(viewPager);
        iv_upiTxnList.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The list activity starts on top of this one, which stays in the back stack and
                // runs onResume again on return.
                Intent intent = new Intent(contextOf(UpiSendMoneyActivity.this),UpiTxnListActivity.class);
                startActivity(intent);
            }
        });
    }
    private void init()
    {
        parentLayout = findViewById(R.id.ParentLayout);
        tabLayout = findViewById(R.id.tabs);
        viewPager = findViewById(R.id.viewPager);
        iv_upiTxnList = findViewById(R.id.iv_upiTxnList);
    }
    @Override
    public void onBackPressed() {
        // Both back and any other caller of closeActivity get the same finish plus close
        // animation.
        closeActivity();
    }
    private void closeActivity() {
        finish();
        overridePendingTransition(R.anim.close1,R.anim.close2);
    }

    @Override
    public void onResume() {
        super.onResume();

        // context is this activity, so the cast always succeeds; the session check runs on every
        // resume, including after returning from the list screen.
        new util().checkSession(((Activity)context));

        super.onResume();
        if (receiver == null)
            receiver = new util().getNoInternetReceiver(context);
    }
    @Override
    public void onPause() {
        super.onPause();
        if (receiver!=null)
            unregisterReceiver(receiver);
        receiver = null;
    }

    /**
     * The order of addFragment calls fixes tab positions: 0 is UPI, 1 is NEFT/IMPS, 2 is DEPOSIT.
     */
    private void setupViewPager(ViewPager viewPager) {
        pagerAdapter = new ViewPagerAdapter(getSupportFragmentManager());
        pagerAdapter.addFragment(new UpiFragment(),"UPI");
        pagerAdapter.addFragment(new NeftImpsFragment(),"NEFT/IMPS");
        pagerAdapter.addFragment(new DepositFragment(),"DEPOSIT");
        viewPager.setAdapter(pagerAdapter);
    }
    class ViewPagerAdapter extends FragmentPagerAdapter {
        /**
         * Parallel lists, where index i of FragmentList is titled by index i of FragmentTitle;
         * addFragment appends to both so they stay aligned.
         */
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
        public Fragment getItem(int position) {

            // FragmentPagerAdapter calls getItem only when the FragmentManager has no fragment yet
            // for that position; the stored instance is returned with an empty Bundle as its
            // arguments.
            Fragment fragment = FragmentList.get(position);
            fragment.setArguments(new Bundle());
            return  fragment;
        }
        @Override
        public int getCount() {
            // The count follows the list, so after the three additions in setupViewPager it is 3.
            return FragmentList.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return FragmentTitle.get(position);
        }
    }
}
