/*
 * Cart screen for one product with a unit price of 5999, where the user sets a quantity and can
 * tick two add-ons, a kit and a warranty. Every checkbox click and every quantity change calls
 * calAmount, which recomputes total_Price and redraws the price label. The buy button passes the
 * total, the quantity and the add-on flags as strings to CheckoutActivity and closes the cart.
 * init has to run before any listener is attached, because it binds the views those listeners use.
 */
package org.briradex.paisa.MicroATM;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.briradex.paisa.R;

public class CartActivity extends AppCompatActivity {
    public TextView txtprice , txtNumber ,txtBuy;
    public CheckBox cbKit , cbWarranty;
    public LinearLayout txtPlus , txtMinus;
    /**
     * price is the base price of one unit. addedPrice is the extra cost per unit for the ticked
     * add-ons. total_Price is the amount shown and sent on.
     */
    public int price = 5999, total_Price = 0 ,numberOfProduct =1, addedPrice =0;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cart);
        init();
        total_Price = price;
        txtprice.setText("₹ "+ total_Price +" only");
        txtNumber.setText(""+numberOfProduct);
        cbKit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
               calAmount();
            }
        });
        cbWarranty.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                calAmount();
            }
        });
        txtPlus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The minus control is hidden while the quantity is 1, so it is shown again when
                // stepping up from 1.
                if(numberOfProduct == 1){
                    txtMinus.setVisibility(View.VISIBLE);
                }
                numberOfProduct++;
                txtNumber.setText(""+numberOfProduct);
                calAmount();
            }
        });
        txtMinus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The minus control is made invisible at 1 and cannot be clicked then, so the
                // quantity stays at 1 or more.
                numberOfProduct--;
                txtNumber.setText(""+numberOfProduct);
                calAmount();
                if(numberOfProduct == 1){
                    txtMinus.setVisibility(View.INVISIBLE);
                }
            }
        });
        txtBuy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String brandingKit = "false" ,warranty ="false";
                // The flags are the strings "true" and "false". Both boxes need their own first
                // branch because the else-if chain stops at the first match.
                if(cbKit.isChecked() && cbWarranty.isChecked()){
                    warranty = "true";
                    brandingKit ="true";
                }
                else if(cbKit.isChecked()){
                    brandingKit ="true";
                }
                else if(cbWarranty.isChecked()){
                    warranty = "true";
                }
                Intent intent = new Intent(CartActivity.this , CheckoutActivity.class);
                // This sends the total last worked out by calAmount, which already includes the
                // quantity and the add-ons.
                intent.putExtra("amount" ,""+total_Price);
                intent.putExtra("quantity" ,""+numberOfProduct);
                intent.putExtra("brandingKit" ,""+brandingKit);
                intent.putExtra("warranty" ,""+warranty);
                startActivity(intent);
                finish();
            }
        });
    }
    private void calAmount(){
        // Surcharge per unit: 1499 for both add-ons, 900 for the kit alone, 599 for the warranty
        // alone. Example: kit only with a quantity of 2 gives (5999+900)*2 = 13798.
        if(cbKit.isChecked() && cbWarranty.isChecked()){
            addedPrice =1499;
        }else if(cbKit.isChecked()){
            addedPrice =900;
        }else if(cbWarranty.isChecked()){
            addedPrice = 599;
        }else {
            addedPrice =0;
        }
        total_Price = (price+addedPrice)*numberOfProduct;
        txtprice.setText("₹ "+ total_Price +" only");
    }
    public void init(){
        txtprice =(TextView) findViewById(R.id.txtprice);
        txtMinus =(LinearLayout) findViewById(R.id.txtMinus);
        txtPlus =(LinearLayout) findViewById(R.id.txtPlus);
        txtBuy =(TextView) findViewById(R.id.txtBuy);
        cbKit =(CheckBox) findViewById(R.id.cbKit);
        cbWarranty = (CheckBox) findViewById(R.id.cbWarranty);
        txtNumber =(TextView) findViewById(R.id.txtNumber);
        // The control starts hidden because the quantity starts at 1.
        txtMinus.setVisibility(View.INVISIBLE);
    }
}
