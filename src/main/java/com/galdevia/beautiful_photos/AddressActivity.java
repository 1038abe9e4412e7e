/*
 * Lets the user pick a billing and a shipping address from saved entries, then sends the order on
 * to online payment or to cash on delivery. Saved addresses come from SharedPreference, are parsed
 * from JSON into eight-field string lists, and fill two list views. Tapping a row copies that
 * entry into the billing or delivery fields and into the static billAddress and shipAddress
 * builders. Both builders must be non-null before either payment button goes on, and the delivery
 * pincode, checked in setBanner, decides whether the shipping price is taken off
 * CheckoutActivity.total. Leaving through the toolbar or the back key clears the static selections
 * and the total.
 */
package com.galdevia.beautiful_photos;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.galdevia.beautiful_photos.beanClasses.BeanAddress;
import com.galdevia.beautiful_photos.beanClasses.BeanAddressField;
import com.galdevia.beautiful_photos.custom_adapter.CustomListForShippingAddress;
import com.galdevia.beautiful_photos.custom_adapter.ListForBillingAddress;
import com.galdevia.beautiful_photos.payment_gateway.BillingShippingActivity;
import com.galdevia.beautiful_photos.upload_order.Connectivity;
import com.galdevia.beautiful_photos.utility.ServiceUtility;

import java.util.ArrayList;

import org.apache.commons.lang3.ArrayUtils;
import org.json.JSONArray;
import org.json.JSONException;

/**
 * Handles its own button clicks and row clicks; in each callback the view id picks the branch.
 */
public class AddressActivity extends AppCompatActivity implements View.OnClickListener,AdapterView.OnItemClickListener{

    Activity activity;
    SharedPreference sharedPreference;
    ArrayList<BeanAddressField> addressList;
    ListView billingList,shippingList;
    Button proceedToPay,addBillingAddress,cashOnDelivery;
    ListForBillingAddress billingAdapter;
    CustomListForShippingAddress adapter;
    CheckoutActivity checkout = new CheckoutActivity();
    RadioButton addressSelectionRadiobtn;
    ArrayList<ArrayList<String>> addAddressArrayList;
    /**
     * Name, email and phone of the chosen billing address, kept static so other screens can read
     * them once getBillDetails has run.
     */
    public static String emailForUplod,nameUP,phoneUP;
    /**
     * orderNum is drawn anew on each creation of this activity; cod is "0" for online payment and
     * "1" for cash on delivery, set when the matching button is pressed.
     */
    public static  String  orderNum,cod;
    boolean addressSelected = false;
    Toolbar toolbar;
    /**
     * clickcount toggles between 0 and 1 for the same-address radio button; pos is the last row
     * tapped in either list.
     */
    int clickcount=0,pos=0;
    TextView banner;
    /**
     * Static one-line summaries of the chosen addresses; null means that kind of address is not
     * chosen yet, and both payment paths stop while either is null.
     */
    public static StringBuilder billAddress = null;
    public static StringBuilder shipAddress = null;

    private String billingName,billingAddress,billingCity,billingState,billingZip,billingCountry,billingTel,billingEmail;
    /**
     * deliveryCountry starts as empty text rather than null, so it fails the India check until a
     * shipping row is picked.
     */
    private String deliveryName,deliveryAddress,deliveryCity,deliveryState,deliveryZip,deliveryCountry="",deliveryTel,deliveryEmail;
    /**
     * Amount to charge, set just before leaving for payment or cash on delivery and reset to 0.00
     * when the user backs out.
     */
    public static double productTotalAmount;
    /**
     * choice is "1" for pay now and "2" for cash on delivery; proceedWithFreeShipping reads it to
     * pick the next screen.
     */
    String choice,toasterMsg;
    String[] belgaumPincode;
    /**
     * Set by setBanner when the delivery pincode is found in belgaumPincode; it switches both
     * payment buttons to the free-shipping path.
     */
    boolean isBelgaumCode=false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.address_layout);
        // initViews must run first: it creates sharedPreference and sets activity, and the next
        // line uses both.
        initViews();
        addressList = sharedPreference.getAddress(activity);

        // With no saved addresses the adapters are never built and both lists stay empty.
        if(addressList != null) {
            getAddressList(addressList);
            addAddressList();
        }

        // Loaded for setBanner, which only runs once a shipping row is tapped.
        belgaumPincode = getResources().getStringArray(R.array.pin_code_array);
        initListeners();
    }

    private void initListeners() {
        addBillingAddress.setOnClickListener(this);
        addressSelectionRadiobtn.setOnClickListener(this);
        billingList.setOnItemClickListener(this);
        shippingList.setOnItemClickListener(this);
        cashOnDelivery.setOnClickListener(this);
        banner.setSelected(true);

        // The toolbar's up arrow does the same cleanup as onBackPressed, then slides the screen
        // out to the right.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                billAddress = null;
                shipAddress = null;
                BaseUrl baseUrl = new BaseUrl();
                baseUrl.amount=null;
                // Zeroing the static total means a BaseUrl created afterward gets "0.0" as its
                // amount.
                productTotalAmount=0.00;
                finish();
                AddressActivity.this.overridePendingTransition(
                        R.anim.slide_in_right, R.anim.slide_out_right);
            }
        });
    }

    private void initViews() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back_white_24dp);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        // The order number comes from ServiceUtility.randInt with bounds 0 and 9999999, drawn
        // again each time this activity is created.
        Integer randomNum = ServiceUtility.randInt(0, 9999999);
        orderNum = randomNum.toString();
        addressSelectionRadiobtn = (RadioButton)findViewById(R.id.useSameAdd);
        addBillingAddress = (Button) findViewById(R.id.addBilling);
        proceedToPay = (Button) findViewById(R.id.proceedToPay);
        proceedToPay.setOnClickListener(this);
        sharedPreference = new SharedPreference();
        activity = this;
        billingList = (ListView) findViewById(R.id.listView);
        shippingList = (ListView) findViewById(R.id.listView2);
        banner = (TextView) findViewById(R.id.label);
        cashOnDelivery = (Button) findViewById(R.id.cashOnDelivery);
    }

    @Override
    public void onClick(View v) {
        switch(v.getId()){

            case R.id.addBilling:
                // Opens the add-address form in save mode on top of this screen.
                String options = "save";
                setFragment(new AddAddressFragment(options));
                // Re-reads the saved addresses and reparses them into addAddressArrayList before
                // telling the shipping list to redraw.
                sharedPreference = new SharedPreference();
                addressList = sharedPreference.getAddress(this);
                if(addressList != null) {
                    getAddressList(addressList);
                    adapter.notifyDataSetChanged();
                }
                break;

            case R.id.useSameAdd:
                // The radio button only acts once a row in either list has been tapped. The first
                // click copies the row at pos into both billing and shipping; the second only
                // unchecks it and keeps the copied details.
                if(addressSelected) {
                    if (clickcount == 0) {
                        getBillDetails(pos);
                        getShippDetails(pos);
                        Log.e("enabled", "");
                        clickcount = 1;
                        addressSelectionRadiobtn.setChecked(true);
                    } else if (clickcount == 1) {
                        addressSelectionRadiobtn.setChecked(false);
                        clickcount = 0;
                    }
                }else {
                    toasterMsg = "Please select one Address first";
                    createCustomToaster(toasterMsg);
                    addressSelectionRadiobtn.setChecked(false);
                }
                break;

            case R.id.proceedToPay:
                // Pay-now path: needs both addresses and a delivery country of exactly "India",
                // then uses either the reduced free-shipping total or the full
                // CheckoutActivity.total.
                cod="0";
                choice = "1";
                if(billAddress != null && shipAddress != null) {
                    // equals is case-sensitive, so a country saved as "india" is refused.
                    if (!deliveryCountry.equals("India")) {
                        toasterMsg = "We provide delivery in India only,Please select Shipping address in India.";
                        createCustomToaster(toasterMsg);
                    } else {

                        Log.e("deliveryZip",""+deliveryZip);
                        // isBelgaumCode reflects the last shipping row tapped, as set in
                        // setBanner.
                        if (isBelgaumCode) {
                            proceedWithFreeShipping();
                        } else {
                            Log.e("deliveryZip intent",""+deliveryZip);
                            productTotalAmount = CheckoutActivity.total;
                            createIntentForPayNow();
                        }
                    }
                }else {
                    toasterMsg = "Please select billing and shipping address.";
                    createCustomToaster(toasterMsg);
                }
                break;

            case R.id.cashOnDelivery:
                // Same gate as pay now, but choice "2" makes proceedWithFreeShipping route to
                // createIntentForCOD.
                cod="1";
                choice = "2";
                if(billAddress != null && shipAddress != null) {
                    Log.e("dcountry",""+deliveryCountry);
                    if (shipAddress == null || deliveryCountry.equals("India")) {
                        if (isBelgaumCode) {
                            proceedWithFreeShipping();
                        } else {
                            // The subtotal and the charge travel in a Bundle under the keys
                            // subTotal and cod_charge.
                            Intent intent = new Intent(getApplicationContext(), CashOnDelivery.class);
                            productTotalAmount = CheckoutActivity.total;
                            Log.e("noshipping price=",""+productTotalAmount);
                            Bundle b = new Bundle();
                            b.putDouble("subTotal", productTotalAmount);
                            // Outside the free-shipping pincodes, cash on delivery adds a charge
                            // of 50. proceedWithFreeShipping's path sends 0 instead.
                            b.putDouble("cod_charge", 50);
                            intent.putExtras(b);
                            startActivity(intent);
                        }
                    } else {
                        toasterMsg = "We provide delivery in India only,Please select Shipping address in India.";
                        createCustomToaster(toasterMsg);
                    }
                }else {
                    toasterMsg = "Please select billing and shipping address.";
                    createCustomToaster(toasterMsg);
                }
                break;
        }
    }

    // Free-shipping pincode: the shipping price is taken off the total
    private void proceedWithFreeShipping() {
        // Example: a total of 550 with shippingPrice 50 gives 500. choice, set by the button just
        // pressed, then picks pay now or cash on delivery.
        productTotalAmount = CheckoutActivity.total - CheckoutActivity.shippingPrice;
        if(choice.equals("1")) {
            createIntentForPayNow();
        }
        else {
            createIntentForCOD();
        }
    }

    private void createIntentForCOD() {
        // Free-shipping cash on delivery: the reduced total goes out with a cod_charge of 0.
        Intent intent = new Intent(getApplicationContext(), CashOnDelivery.class);
        Bundle b = new Bundle();
        b.putDouble("subTotal", productTotalAmount);
        b.putDouble("cod_charge", 0);
        intent.putExtras(b);
        Log.e("amount=",""+productTotalAmount);
        startActivity(intent);
    }

    private void createCustomToaster(String toasterMsg) {
        LayoutInflater inflater = getLayoutInflater();
        // Builds a long toast from the custom toast layout, with the message placed in its text
        // view.
        View layout = inflater.inflate(R.layout.toast, (ViewGroup) findViewById(R.id.toast_layout_root));
        TextView text = (TextView) layout.findViewById(R.id.text);
        text.setText(toasterMsg);
        Toast toast = new Toast(getApplicationContext());
        toast.setDuration(Toast.LENGTH_LONG);
        toast.setView(layout);
        toast.show();
    }

    private void createIntentForPayNow() {
        // Without a network connection the payment screen is not opened and a toast is shown
        // instead.
        if(Connectivity.isConnected(this)) {

            // Sends all sixteen billing and delivery fields as separate string extras; the amount
            // is not sent here but stays in the static productTotalAmount.
            Intent intent = new Intent(this, BillingShippingActivity.class);
            intent.putExtra("billingName", billingName);
            intent.putExtra("billingAddress", billingAddress);
            intent.putExtra("billingCountry", billingCountry);
            intent.putExtra("billingState", billingState);
            intent.putExtra("billingCity", billingCity);
            intent.putExtra("billingZip", billingZip);
            intent.putExtra("billingTel", billingTel);
            intent.putExtra("billingEmail", billingEmail);
            intent.putExtra("deliveryName", deliveryName);
            intent.putExtra("deliveryAddress", deliveryAddress);
            intent.putExtra("deliveryCountry", deliveryCountry);
            intent.putExtra("deliveryState", deliveryState);
            intent.putExtra("deliveryCity", deliveryCity);
            intent.putExtra("deliveryZip", deliveryZip);
            intent.putExtra("deliveryEmail", deliveryEmail);
            intent.putExtra("deliveryTel", deliveryTel);

            startActivity(intent);
        }else {
            toasterMsg = "Check your network connectivity before proceeding.";
            createCustomToaster(toasterMsg);
        }

    }



    public void setFragment(AddAddressFragment fragment) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        FrameLayout frame = (FrameLayout) findViewById(R.id.frame);
        // add stacks the form over whatever is already in R.id.frame, and addToBackStack lets the
        // back key remove it, with the frame's toString as the entry name.
        fragmentTransaction.add(R.id.frame, fragment);
        fragmentTransaction.addToBackStack(frame.toString());
        fragmentTransaction.commit();
    }

    private void getAddressList(ArrayList<BeanAddressField> addressList) {
        if(addressList !=null) {
            // Rebuilt from scratch on every call, so it holds only the entries parsed this time.
            addAddressArrayList = new ArrayList();
            int length = addressList.size();
            Log.e("length",""+length);
            String[] addressJsons = new String[addressList.size()];
            for (int i = 0; i < addressList.size(); i++) {
                // Each saved entry's string form must be a JSON array of objects that each carry a
                // value key.
                addressJsons[i] = String.valueOf(addressList.get(i));
                System.out.println("=====" + addressJsons[i]);
            }
            for (int i = 0, len = addressJsons.length; i < len; i++) {
                try {

                    // Fields are read by position 0 to 7: name, address, city, state, pincode,
                    // phone, email, country. getBillDetails and getShippDetails rely on the same
                    // order.
                    JSONArray jsonArray = new JSONArray(addressJsons[i]);
                    String fullname = jsonArray.getJSONObject(0).getString("value");
                    String address = jsonArray.getJSONObject(1).getString("value");
                    String city = jsonArray.getJSONObject(2).getString("value");
                    String state = jsonArray.getJSONObject(3).getString("value");
                    String pincode = jsonArray.getJSONObject(4).getString("value");
                    String phoneNum = jsonArray.getJSONObject(5).getString("value");
                    String email = jsonArray.getJSONObject(6).getString("value");
                    String country = jsonArray.getJSONObject(7).getString("value");

                    ArrayList tempArray = new ArrayList();
                    tempArray.add(0, fullname);
                    tempArray.add(1, address);
                    tempArray.add(2, city);
                    tempArray.add(3, state);
                    tempArray.add(4, pincode);
                    tempArray.add(5, phoneNum);
                    tempArray.add(6, email);
                    tempArray.add(7, country);

                    BeanAddress beanAddress = new BeanAddress();
                    beanAddress.setValue(String.valueOf(tempArray));
                    addAddressArrayList.add(tempArray);
                    System.out.println("fullname" + tempArray);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

        }
    }


    private void addAddressList() {
        // Both adapters get the same parsed rows together with the raw saved list.
        adapter = new CustomListForShippingAddress(activity,addAddressArrayList,addressList);
        billingAdapter = new ListForBillingAddress(activity,addAddressArrayList,addressList);
        billingList.setAdapter(billingAdapter);
        shippingList.setAdapter(adapter);
    }

    public void restartFirstActivity()
    {

        // Relaunches this screen with its original intent, which runs onCreate again and reloads
        // the saved addresses.
        Intent mIntent = getIntent();
        finish();
        startActivity(mIntent);
    }

    public void getBillDetails(int position){
        // Marks that some row was chosen, which unlocks the same-address radio button; position
        // must be a valid index in addAddressArrayList.
        addressSelected = true;
        pos = position;
        ArrayList<String> fetchedItem = addAddressArrayList.get(position);
        billingName = fetchedItem.get(0);
        billingAddress = fetchedItem.get(1);
        billingCity = fetchedItem.get(2);
        billingState = fetchedItem.get(3);
        billingZip = fetchedItem.get(4);
        billingTel = fetchedItem.get(5);
        billingEmail = fetchedItem.get(6);
        billingCountry = fetchedItem.get(7);
        // Copied into statics so the chosen billing contact stays readable after this method
        // returns.
        emailForUplod = billingEmail;
        nameUP = billingName;
        phoneUP = billingTel;
        // A new builder each time replaces the previous choice; fields are joined with two spaces
        // in the order address, city, state, country, pincode.
        billAddress = new StringBuilder();
        billAddress.append(billingAddress + "  " + billingCity + "  " + billingState + "  " + billingCountry + "  " + billingZip);
    }

    public void getShippDetails(int position){
        addressSelected = true;
        pos = position;
        Log.e("arr=","" + addAddressArrayList);
        ArrayList<String> fetchedItem = addAddressArrayList.get(position);
        deliveryName = fetchedItem.get(0);
        deliveryAddress = fetchedItem.get(1);
        deliveryCity = fetchedItem.get(2);
        deliveryState = fetchedItem.get(3);
         deliveryZip = fetchedItem.get(4);
        deliveryTel = fetchedItem.get(5);
        deliveryEmail = fetchedItem.get(6);
        deliveryCountry = fetchedItem.get(7);
        Log.e("deliveryEmail=",""+deliveryEmail);
        // Built the same way as billAddress, from the delivery fields.
        shipAddress = new StringBuilder();
        shipAddress.append(deliveryAddress + "  " + deliveryCity + "  " + deliveryState + "  " + deliveryCountry + "  " + deliveryZip);

        // The banner and the free-shipping flag follow the delivery pincode only, so a billing
        // choice never changes them.
        setBanner();
    }

    private void setBanner() {
        // An exact string match against the resource array; a pincode with spaces or extra
        // characters counts as not listed.
        if(ArrayUtils.contains(belgaumPincode,deliveryZip)){
            isBelgaumCode = true;
            banner.setText(R.string.free_shipping);
            banner.setBackgroundColor(ContextCompat.getColor(getApplicationContext(),R.color.greenBanner));
        } else {
            isBelgaumCode = false;
            banner.setText(R.string.delivery_in_India);
            banner.setBackgroundColor(ContextCompat.getColor(getApplicationContext(), R.color.lightRed));
        }
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
        RelativeLayout item_view;
        RadioButton itemcheck;

        switch (adapterView.getId()){
            // listView holds billing rows and listView2 holds shipping rows; the row's radio
            // button is checked when the row has one.
            case R.id.listView:
                item_view = (RelativeLayout) view;
                itemcheck = (RadioButton) item_view.findViewById(R.id.selectAddress);
                if (itemcheck!=null){
                    itemcheck.setChecked(true);
                }
                getBillDetails(position);
                pos = position;
                break;

            case R.id.listView2:
                item_view = (RelativeLayout) view;
                itemcheck = (RadioButton) item_view.findViewById(R.id.selectAddress);
                if (itemcheck!=null){
                    itemcheck.setChecked(true);
                }
                getShippDetails(position);
                pos = position;
                break;
        }

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean consumed = false;
        Log.e("", "Key down = " + keyCode);
        switch (keyCode) {
            // The back key goes to onBackPressed and is reported as consumed, so the cleanup there
            // runs.
            case KeyEvent.KEYCODE_BACK:
                onBackPressed();
                consumed = true;
                break;
            default:
                consumed = super.onKeyDown(keyCode, event);
                break;
        }
        return consumed;
    }


    @Override
    public void onBackPressed() {
        Log.d("tag", "onBackPressed Called");
        // Clears the static selections and the total so the next visit starts with nothing chosen.
        billAddress = null;
        shipAddress = null;
        BaseUrl baseUrl = new BaseUrl();
        baseUrl.amount=null;
        productTotalAmount=0.00;
        finish();
        finish();
    }
}
