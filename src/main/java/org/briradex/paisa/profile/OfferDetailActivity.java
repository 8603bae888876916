/*
 * Shows the offer number from the launching Intent, as the label "Offer Number: " followed by the
 * int extra offerNumber.
 */
package org.briradex.paisa.profile;

import app.text.helpers.UiHelper;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

import org.briradex.paisa.R;

public class OfferDetailActivity extends AppCompatActivity {

    public TextView OfferDetailTextView;
    private void init(){
        OfferDetailTextView=(TextView)findViewById(R.id.offerDetail);
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_offer_detail);
        init();
        // getIntExtra returns -1 when the offerNumber extra is missing, and that value is what
        // gets appended.
        OfferDetailTextView.setText(UiHelper.newBuilder("Offer Number: ")
                .append( getIntent().getIntExtra("offerNumber",-1)).toString());
    }
}
