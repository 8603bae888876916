/*
 * Tab content that only shows a message saying deposits are unavailable. The inflated view is
 * cached in rootView, so when the fragment's view is created again the same view is returned and
 * the message view is bound again.
 */
package org.briradex.paisa.addFunds.addFundFragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.briradex.paisa.R;

public class DepositFragment extends Fragment{

    public TextView reason;

    public View rootView;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // Inflated once and reused afterwards; init still binds the message view on every call.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_deposit, container, false);
        }

        init(rootView);

        reason.setText("Why: Deposit Service not available right now!");

        return rootView;
    }

    private void init(View view) {
        reason = view.findViewById(R.id.Reason);
    }

}
