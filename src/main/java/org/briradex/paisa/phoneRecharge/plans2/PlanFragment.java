package org.briradex.paisa.phoneRecharge.plans2;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import org.briradex.paisa.R;

/**
 * Tab page for one plan category. Every tab uses this same class and layout.
 */
public class PlanFragment extends Fragment{

    public View cachedView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The detail list view is inflated once and kept, but the plan layout is what is shown
        if (cachedView == null){
            cachedView = inflater.inflate(R.layout.fragment_plans_detail_list, container,false);
        }
        // A new plan view is inflated on every call. Only this view is returned.
        View mainView=inflater.inflate(R.layout.fragment_plan, container, false);

        return mainView;
    }
}
