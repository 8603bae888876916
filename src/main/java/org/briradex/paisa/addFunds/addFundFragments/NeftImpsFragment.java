/*
 * Tab content that only shows a message saying NEFT/IMPS transfers are unavailable. The inflated
 * view is cached in rootView, so a later view creation returns the same view and binds the message
 * view again.
 */
package org.briradex.paisa.addFunds.addFundFragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.briradex.paisa.R;

public class NeftImpsFragment extends Fragment {

    public TextView reason;

    public View rootView;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflated once and reused afterwards; init still binds the message view on every call.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_neft_imps, container, false);
        }

        init(rootView);

        reason.setText("Why: NEFT/IMPS Service not available right now!");


        return rootView;
    }

    private void init(View view) {
        reason = view.findViewById(R.id.Reason);
    }
}
