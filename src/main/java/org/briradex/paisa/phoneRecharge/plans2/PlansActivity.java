/*
 * Hosts a tabbed pager of recharge plan categories and closes with the close1/close2 exit
 * animations. onCreate inflates the layout, looks up the views, links the tab strip to the pager
 * and fills the pager with seven PlanFragment pages whose titles become the tab labels. The close
 * view and the back key both go through closeActivity. Each resume checks the session and gets a
 * connectivity receiver, which the next pause unregisters.
 */
package org.briradex.paisa.phoneRecharge.plans2;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import org.briradex.paisa.R;
import org.briradex.paisa.noConnection.ConnectivityReceiver;
import org.briradex.paisa.util;

public class PlansActivity extends AppCompatActivity{

    /**
     * Set to this activity when the instance is built; onResume casts it back to Activity for the
     * session check.
     */
    public Context context = this;
    public TabLayout tabLayout;
    public ViewPager viewPager;
    public View cross;
    public ViewPagerAdapter pagerAdapter;
    public ConnectivityReceiver receiver;

    /**
     * Does not call super, so the back key always finishes through closeActivity with its close
     * transition.
     */
    @Override
    public void onBackPressed() {
        closeActivity();
    }

    private void closeActivity(){
        finish();
        // Called right after finish so the exit uses these two animations instead of the default
        // ones.
        overridePendingTransition(R.anim.close1,R.anim.close2);
    }

    private void init(){
        cross = findViewById(R.id.cross) ;
        tabLayout = (TabLayout) findViewById(R.id.tabLayout);
        viewPager = (ViewPager) findViewById(R.id.viewPager);
    }

    /**
     * The order of the addFragment calls fixes both the tab order and the titles; adding a
     * category means adding one call here.
     */
    private void setupViewPager(ViewPager viewPager) {
        pagerAdapter= new ViewPagerAdapter(getSupportFragmentManager());
        pagerAdapter.addFragment(new PlanFragment(),"Full Talk-time Recharge");
        pagerAdapter.addFragment(new PlanFragment(),"2G Data Recharge");
        pagerAdapter.addFragment(new PlanFragment(),"3G/4G Data Recharge");
        pagerAdapter.addFragment(new PlanFragment(),"SMS Pack Recharge");
        pagerAdapter.addFragment(new PlanFragment(),"Local/STD/ISD Call Recharge");
        pagerAdapter.addFragment(new PlanFragment(),"Other Recharge");
        pagerAdapter.addFragment(new PlanFragment(),"National/International Roaming Recharge");
        viewPager.setAdapter(pagerAdapter);
    }
    private void setupViewPager2(ViewPager viewPager) {
        pagerAdapter= new ViewPagerAdapter(getSupportFragmentManager());
        pagerAdapter.addFragment(new PlanFragment(),"Other Recharge");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_plans2);
        init();


        cross.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishActivity(PlansActivity.this);
            }
        });

        tabLayout.setupWithViewPager(viewPager);
        setupViewPager(viewPager);

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }
            @Override
            public void onPageScrollStateChanged(int state) {
            }

            @Override
            public void onPageSelected(int position) {
                String s = "Page Selexted: " + position;
            }
        });
    }

    /**
     * Static entry point that lets the anonymous click listener reach the private closeActivity.
     */
    public static void finishActivity(PlansActivity plansActivity){
        plansActivity.closeActivity();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (receiver != null) {
            unregisterReceiver(receiver);
        }
        // Cleared even when nothing was registered, so the next onResume always gets a fresh
        // receiver.
        receiver = null;
    }

    @Override
    public void onResume() {
        super.onResume();
        new util().checkSession((Activity) context);
        // The receiver is null only on the first resume or after onPause, so each resumed period
        // holds one receiver.
        if (receiver == null) {
            receiver= new util().getNoInternetReceiver(this);
        }
    }
    class ViewPagerAdapter extends FragmentPagerAdapter {
        /**
         * FragmentList and FragmentTitle are filled only together by addFragment, so index i in
         * each list refers to the same page.
         */
        public final List<Fragment> FragmentList =new ArrayList<>();
        public final List<String> FragmentTitle= new ArrayList<>();
        public ViewPagerAdapter(FragmentManager manager) {
            super(manager);
        }

        public void addFragment(Fragment fragment,String Title){
            FragmentList.add(fragment);
            FragmentTitle.add(Title);
        }

        @Override
        public int getCount() {
            return FragmentList.size();
        }

        @Override
        public Fragment getItem(int position) {
            String s = "Item no: " + position;
            // Returns the instance built in setupViewPager rather than creating a new one, after
            // giving it an arguments Bundle with a single entry.
            final Fragment listFragment=FragmentList.get(position);
            Bundle args=new Bundle();
            args.putString("","");
            listFragment.setArguments(args);
            return listFragment;
        }
        @Override
        public @Nullable CharSequence getPageTitle(int position) {
            return FragmentTitle.get(position);
        }
    }
}
