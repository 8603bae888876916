/*
 * Shows one text message, passed in the fragment's arguments under the key "msg", in a single
 * TextView, and reuses the inflated view on later calls.
 */
package org.briradex.paisa.mobileRecharge;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.briradex.paisa.R;

public class FragmentInformation extends Fragment {

    public View rootView;
    public TextView infoTextView;
    public Bundle args;




    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             Bundle savedInstanceState) {

        // Inflation and the argument read run only the first time; after that the cached rootView
        // is returned, and its text is set again from the Bundle saved then.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_information, container, false);

            infoTextView = rootView.findViewById(R.id.InfoTextView);


            String message = "";
            message += getArguments().getString("msg");

            args = getArguments();

        }

        infoTextView.setText(args.getString("msg"));


        return rootView;

    }
}
