/*
 * Cash-on-delivery confirmation screen: onCreate binds the views, wires the listeners, appends the
 * COD terms and shows the subtotal, COD charge and their sum, all read from the launching intent's
 * extras. The sum is also stored in the static AddressActivity.productTotalAmount, so other
 * screens can read it. Placing the order needs the agreement box ticked and
 * Connectivity.isConnected to return true; it then opens StatusActivity marked "Success" and
 * closes itself. Every refusal is reported through a toast built from a custom layout.
 */
package com.galdevia.beautiful_photos;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.galdevia.beautiful_photos.payment_gateway.StatusActivity;
import com.galdevia.beautiful_photos.upload_order.Connectivity;

import java.text.DecimalFormat;

/**
 * Acts as its own click listener for the place-order button and the agreement checkbox.
 */
public class CashOnDelivery extends AppCompatActivity implements View.OnClickListener {
    TextView cod_Txt;
    CheckBox agreeCheckbox;
    Intent intent;
    TextView infoText;
    Button placeOrder;
    TextView subTotal_Txt;
    TextView total_Txt;
    String toasterMsg;
    ScrollView scrollView;
    Toolbar toolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cash_on_deliver_layout);

        intent=getIntent();

        // initViews must run first, because the three calls after it dereference the fields it
        // assigns.
        initViews();
        initListeners();
        getInfoString();
        displayPrice();
    }

    private void initViews()
    {
        toolbar=(Toolbar)findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back_white_24dp);
        // setSupportActionBar on the line above is what makes getSupportActionBar return this
        // toolbar here.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        placeOrder=(Button) findViewById(R.id.proceed);
        agreeCheckbox=(CheckBox) findViewById(R.id.agreement);
        infoText=(TextView) findViewById(R.id.termsconditions);
        subTotal_Txt=(TextView) findViewById(R.id.sub_total);
        cod_Txt=(TextView) findViewById(R.id.cod_price);
        total_Txt=(TextView) findViewById(R.id.total_amount);
        scrollView=(ScrollView) findViewById(R.id.scrollView);
    }

    private void initListeners()
    {
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
              finish();
              // Called after finish so the closing screen uses the slide-out-right animation.
              overridePendingTransition(R.anim.slide_in_right,R.anim.slide_out_right);
            }
        });

        placeOrder.setOnClickListener(this);
        // The checkbox reaches onClick too, but the switch only handles R.id.proceed, so a tap on
        // it just toggles its own state.
        agreeCheckbox.setOnClickListener(this);
    }

    private void getInfoString(){
        String body = "\n1) Beautiful Photos will charge a fee for orders placed using COD.\n"
                +"\n2) Only Cash payments will be accepted while delivering the order under the CODformat.\n" +
                "\t\tDD/Cheque will not be accepted for orders booked under the COD mode of payment.\n" +
                "\n3) Products that are purchased under COD basis will be delivered to the shipping address. So kindly reconfirm the same.\n"
                +"\n4) Goods once delivered cannot be returned back nor refunded. We at Beautiful Photos do not have any Return or Exchange Policy.\n"
                +"\n5) Fraud Verification \u2013 Every order that is placed through COD goes through a mandatory fraud verification process. If need be, designated personnel from Beautiful Photos may call you on your registered contact numbers for confirmation of the order.\n"
                +"\n\t\t\t\t\t\t\tIn case the order is rejected during this process , the order will not be processed and you will get an order status \u2018Rejected\u2019 mail on your registered E-Mail ID.";
        // append keeps any text the layout already put in the view and adds the terms after it.
        infoText.append(body);
        agreeCheckbox.setText(R.string.IAccept);
    }

    private void displayPrice() {
        Bundle b = getIntent().getExtras();
        // A missing key yields 0.0. For example, a subtotal of 450 and a cod_charge of 50 give a
        // total of 500, shown as "Rs. 500.00".
        double subTotal = b.getDouble("subTotal");
        double codCharge = b.getDouble("cod_charge");
        Log.e("subtotal=",""+subTotal);
        double total=subTotal + codCharge;
        // "0.00" always prints two decimals and no grouping, so 1234.5 becomes "1234.50".
        DecimalFormat form = new DecimalFormat("0.00");
        // Static, shared state: any later screen that reads this gets the total including the COD
        // charge.
        AddressActivity.productTotalAmount = total;
        subTotal_Txt.setText("Rs. "+form.format(subTotal));
        cod_Txt.setText("Rs. "+form.format(codCharge));
        total_Txt.setText("Rs. "+form.format(total));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.proceed:
                if(agreeCheckbox.isChecked()){
                    if (Connectivity.isConnected(CashOnDelivery.this)) {
                        // Reached only when the box is ticked and the connectivity check passed.
                        createIntent();
                    } else {
                        toasterMsg="Check your network connectivity before proceeding.";
                        createCustomToaster(toasterMsg);
                    }
                }
                else {
                    // Scroll to the agreement checkbox at the bottom
                    scrollView.fullScroll(View.FOCUS_DOWN);
                    toasterMsg = "Please accept the terms and conditions of COD";
                    createCustomToaster(toasterMsg);
                }
                break;
        }
    }

    private void createIntent() {
        // This local intent hides the intent field and carries only the status extra.
        Intent intent = new Intent(getApplicationContext(),StatusActivity.class);
        intent.putExtra("transStatus","Success");
        startActivity(intent);
        // Finishing removes this screen, so going back from the status screen skips it.
        finish();
    }

    private void createCustomToaster(String msg){
        LayoutInflater inflater = getLayoutInflater();
        // The message goes into the R.id.text view of the inflated R.layout.toast, which then
        // becomes the toast's view.
        View layout = inflater.inflate(R.layout.toast,(ViewGroup)findViewById(R.id.toast_layout_root));
        TextView text = (TextView) layout.findViewById(R.id.text);
        text.setText(msg);
        Toast toast = new Toast(getApplicationContext());
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setView(layout);
        toast.show();
    }
}
