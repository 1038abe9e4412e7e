package com.galdevia.beautiful_photos;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.Log;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.galdevia.beautiful_photos.beanClasses.BeanAddressField;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.ArrayUtils;

public class AddAddressFragment extends Fragment implements View.OnClickListener {
    LayoutInflater inflater;
    ListView lv;
    private String selectedCountry = "";
    //pass edit to options if editing address or save
    String options;
    TextView banner;
    Activity activity;
    //field labels and their initial values
    List<String> label = new ArrayList<>();
    List<String> value = new ArrayList<>();
    ArrayList<BeanAddressField> bean;
    //List shown in the adapter and saved to shared preferences
    ArrayList<BeanAddressField> setAddressArrayList = new ArrayList<>();
    //list holding the values entered in the fields
    ArrayList<BeanAddressField> addList = new ArrayList<>();
    //values of the address being edited
    ArrayList<String> editList;
    //if edit list the position to set edit is required
    int positionforedit;
    //save button
    Button save;
    //for adapter
    AddressAdapter adapter;
    EditAddressAdapter editAdapter;
    //declare for list of values
    String fullName;
    String address;
    String city;
    String state;
    String pincode;
    String phoneNum;
    String email;
    String country;

    ArrayList<String> forEditList;
    //saving the address in shared preferences
    SharedPreference sharedPreference;
    //holds the address json to be saved
    BeanAddressField addressBean;
    //getting list from shared preference and editing
    ArrayList<BeanAddressField> savedAddresses;

    int length;
    String belgaumCode="";
    boolean isBelgaumCode =false;
    boolean clickedSave = false;

    public AddAddressFragment() {
    }

    public AddAddressFragment(String options) {
        this.options=options;
        Bundle args = new Bundle();
        args.putString("options", options);
        setArguments(args);
    }

    public AddAddressFragment(String options, ArrayList<String> editList, int positionforedit, ArrayList<BeanAddressField> bean) {
        this.options=options;
        this.editList=editList;
        this.positionforedit=positionforedit;
        this.bean=bean;
        //kept as arguments, so a fragment the system recreates can read them back
        Bundle args = new Bundle();
        args.putString("options", options);
        args.putStringArrayList("editList", editList);
        args.putInt("positionforedit", positionforedit);
        setArguments(args);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        //Inflate the fragment layout
        View view = inflater.inflate(R.layout.add_address_fragment, container, false);
        //Recreated through the empty constructor: read back what the constructor was given
        if (options == null && getArguments() != null) {
            options = getArguments().getString("options");
            editList = getArguments().getStringArrayList("editList");
            positionforedit = getArguments().getInt("positionforedit");
        }
        //Add values to array
        addValuesInArray();
        activity=getActivity();
        //Get an instance of ListView
        lv = view.findViewById(R.id.addressList);
        //textview for ticker banner
        banner = view.findViewById(R.id.label);
        //setting save button for onClick
        save = view.findViewById(R.id.saveButton);
        save.setOnClickListener(this);

        // options must be "save" or "edit"; any other value leaves the list without an adapter.
        // Both branches build one bean per label, in label order.
        if (options.equals("save")) {
            //Set adapter for listview when save address is clicked
            for (int i = 0; i < label.size(); i++) {
                BeanAddressField item = new BeanAddressField();
                item.setLabel(label.get(i));
                item.setValue(value.get(i));
                setAddressArrayList.add(item);
            }
            adapter = new AddressAdapter(getActivity(), setAddressArrayList, options);
            lv.setAdapter(adapter);
        } else if (options.equals("edit")) {
            //Set adapter for listview when edit address is clicked
            for (int i = 0; i < label.size(); i++) {
                // In edit mode editList must hold at least one value per label, in the same order
                // as label.
                BeanAddressField item = new BeanAddressField();
                item.setLabel(label.get(i));

                item.setValue(editList.get(i));
                //fill list with the address being edited
                setAddressArrayList.add(item);
            }
            editAdapter = new EditAddressAdapter(options, getActivity(), editList, setAddressArrayList);
            lv.setAdapter(editAdapter);
        }

        return view;
    }

    /**
     * The field order is fixed: 0 name, 1 address, 2 city, 3 state, 4 pincode, 5 phone, 6 email, 7
     * country. validateFields, setAddresstoBGM and both getView switches address fields by these
     * indexes.
     */
    private void addValuesInArray() {
        label.add("Name");
        label.add("Address");
        label.add("City");
        label.add("State");
        label.add("Pincode");
        label.add("Phone Number");
        label.add("Email");
        label.add("Country");

        // Entries line up with label by index and take whatever these fields hold when this runs.
        value.add(fullName);
        value.add(address);
        value.add(city);
        value.add(state);
        value.add(pincode);
        value.add(phoneNum);
        value.add(email);
        value.add(country);
    }

    public void removeCurrentFragment() {
        FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();
        Fragment currentFrag = getActivity().getSupportFragmentManager().findFragmentById(R.id.frame);
        if (currentFrag != null) {
            if (currentFrag != null)
                ft.remove(currentFrag);
        }
        ft.commit();
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.saveButton:
                System.out.println(addList);
                doValidation();
                break;
            default:
                break;
        }
    }

    /**
     * This needs addressBean and sharedPreference, which getView assigns, so at least one row must
     * have been drawn before Save. The host must be an AddressActivity for the cast after saving to
     * succeed.
     */
    private void doValidation() {
        if (check()) {
            if(validateFields()) {
                Gson gson = new Gson();
                String json = gson.toJson(addList);
                System.out.println("addlist" + addList);
                System.out.println(json);

                // The whole form is stored as one bean whose value is the JSON of all eight
                // fields, in field order.
                addressBean.setValue(json);
                savedAddresses = sharedPreference.getAddress(activity);
                Log.e("length", "" + length);
                Log.e("object", "" + savedAddresses);

                // Edit replaces the stored entry in place, so positionforedit must be a valid
                // index into the stored list.
                if (options.equals("edit")) {
                    //getData from shared preference, edit a single position and replace.
                    savedAddresses.set(positionforedit, addressBean);
                    Log.e("object", "" + savedAddresses);
                    System.out.println("===========edited address to position" + positionforedit + "============");
                    sharedPreference.editAddress(activity, savedAddresses.get(positionforedit), positionforedit);

                } else if (options.equals("save")) {
                    //getData from shared preference, append to it or add as a first item.
                    //if addresses already exist
                    if (savedAddresses != null) {
                        // length is taken before the add, so it is the new item's index. For
                        // example, with 3 stored addresses length is 3 and the new address is
                        // savedAddresses.get(3).
                        length = savedAddresses.size();
                        Log.e("length", "" + length);
                        savedAddresses.add(addressBean);
                        Log.e("object", "" + savedAddresses);
                        //adding to existing
                        sharedPreference.addAddress(activity, savedAddresses.get(length));
                        System.out.println("=============added address================");
                    }
                    //if nothing was stored yet
                    if (savedAddresses == null) {
                        // With nothing stored yet, the new address becomes the only entry, at
                        // index 0.
                        length = 0;
                        Log.e("length", "" + length);
                        savedAddresses = new ArrayList<>();
                        savedAddresses.add(addressBean);
                        Log.e("object", "" + savedAddresses);
                        sharedPreference.addAddress(activity, savedAddresses.get(length));
                        System.out.println("===========added address to first============");
                    }
                }

                ((AddressActivity) getActivity()).restartFirstActivity();
                Toast.makeText(getActivity(), "Saved", Toast.LENGTH_SHORT).show();
                getActivity().getSupportFragmentManager().popBackStack();
                removeCurrentFragment();
            }
            else
                Toast.makeText(getActivity(), "fill all fields.....", Toast.LENGTH_SHORT).show();

        } else {
            Toast.makeText(getActivity(), "fill all fields.....", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * The spinner shows the country row's value, or defaults to the entry equal to "India" while
     * the row has none, so R.array.country_arrays must contain that exact string.
     */
    private void getCountryPicker(Spinner countryPicker) {
        // Fill the country spinner and select the row's country, India by default
        String[] array_spinner = getResources().getStringArray(R.array.country_arrays);
        ArrayAdapter adapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_spinner_item, array_spinner);
        countryPicker.setAdapter(adapter);
        int defaultCountry = adapter.getPosition(addList.get(7).getValue() != null ? addList.get(7).getValue() : "India");
        countryPicker.setSelection(defaultCountry);
    }

    /**
     * An entry fails when its string form is empty, and the loop stops at the first such entry. An
     * empty addList passes.
     */
    private boolean check() {
        boolean allFilled = true;
        String val;
        for (int i = 0; i < addList.size(); i++) {
            val = String.valueOf(addList.get(i));
            if (val.isEmpty()) {
                allFilled = false;
                break;
            }
        }
        return allFilled;
    }

    /**
     * Checks run in order: pincode of six digits, phone length, email. Only the first failure is
     * shown, as a single alert, and false is returned. true comes back only from the pincode
     * branches at the end.
     */
    private boolean validateFields()
    {
        boolean isValid=false;
        //Validate email
        CharSequence cs = addList.get(6).getValue();
        boolean matchFound = isValidEmail(cs);
        System.out.println("Match found : " +matchFound);

        //Validate phone number and pin code and other fields
        String cityName = String.valueOf(addList.get(2));
        String stateName=String.valueOf(addList.get(3));
        String pincode = String.valueOf(addList.get(4));
        String phoneNumber = String.valueOf(addList.get(5));
        String countryName=String.valueOf(addList.get(7));
        System.out.println("Pin code length ........."+pincode);
        System.out.println("Pin code length ........."+pincode.length());

        String [] pincodeArray = getResources().getStringArray(R.array.pin_code_array);

        // The pincode row's length filter caps input at 6, so this rejects shorter entries and
        // any with a symbol the phone keypad allows. The phone check at 10 works by length.
        if(!pincode.matches("\\d{6}"))
        {
            String alertMessage = "Please check Pincode";
            sendAlertMessage(alertMessage);
        }
        else if(phoneNumber.length() != 10)
        {
            String alertMessage = "Please check Phone number";
            sendAlertMessage(alertMessage);
        }
        else if (!matchFound)
        {
            String alertMessage = "Please enter valid email id ";
            sendAlertMessage(alertMessage);
        }
        else {

            // This tests belgaumCode, which the pincode watcher set, not the pincode read above.
            if (ArrayUtils.contains(pincodeArray,belgaumCode)){
                // A pincode from pin_code_array takes two Save presses. The first shows the prompt
                // and returns false, and the second returns true. Nothing in this class sets
                // clickedSave back to false, so later presses on this fragment skip the prompt.
                if(!clickedSave) {
                    Log.e("city==", "" + cityName);
                    AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        builder = new AlertDialog.Builder(getContext(), android.R.style.Theme_Material_Dialog_Alert);
                    } else {
                        builder = new AlertDialog.Builder(getContext());
                    }
                    builder.setMessage("Entered pincode is of Belgaum/Belagavi.")
                            .setCancelable(false)
                            .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {

                                    // OK rewrites city, state and country in addList and redraws
                                    // the list. It does not save; the user still has to press Save
                                    // again.
                                    if (options.equals("save")) {
                                        setAddresstoBGM();
                                        adapter.notifyDataSetChanged();
                                    } else if (options.equals("edit")) {
                                        setAddresstoBGM();
                                        editAdapter.notifyDataSetChanged();
                                    }
                                }
                            });
                    AlertDialog alert = builder.create();
                    alert.show();
                    // The prompt shows asynchronously, so this press always ends with false
                    // whatever the user picks.
                    isValid=false;
                    clickedSave=true;
                }
                else {
                    isValid=true;
                }
            }

            else
             {
                       // This single pincode is refused with the service-unavailable alert. Every
                       // other pincode outside pin_code_array passes.
                       if (Integer.parseInt(pincode) != 641201) {
                           isValid = true;
                       }
                       else {
                           System.out.println("if cond ........."+pincode);
                           String alertMessage = "Sorry! The services are not available for this area. Please try again later or try a different address.";
                           sendAlertMessage(alertMessage);
                       }
             }
        }

        return isValid;
    }

    /**
     * The alert only informs the user. OK shows a toast, and the save outcome is decided by the
     * caller's return value, not by this dialog.
     */
    private void sendAlertMessage(String alertMessage) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext(), android.R.style.Theme_Material_Dialog_Alert);
        builder.setMessage("" + alertMessage)
                .setCancelable(false)
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        Toast.makeText(getActivity(), "Save cancelled", Toast.LENGTH_SHORT).show();
                    }
                });
        AlertDialog alert = builder.create();
        alert.show();
    }

    /**
     * A null value counts as invalid instead of reaching the matcher.
     */
    private static boolean isValidEmail(CharSequence target) {
        return target != null && android.util.Patterns.EMAIL_ADDRESS.matcher(target).matches();
    }

    /**
     * Views and listener for one row. ref is the row position, also kept as a tag on the EditText
     * and the spinner.
     */
    public class Holder {
        int ref;
        TextView textView;
        EditText editText;
        Spinner countryPicker;
        TextWatcher textWatcher;
    }

    //Use this function if user chooses to change address to Belgaum, Karnataka, India
    private void setAddresstoBGM()
    {
        // Only indexes 2, 3 and 7 (city, state, country) are overwritten. The beans are changed in
        // place, so the adapter's list sees the new values after notifyDataSetChanged.
        for (int i=0;i<addList.size();i++)
        {
            BeanAddressField listItem = addList.get(i);
            if(i == 2)
            {
                listItem.setValue("Belgaum");
                addList.set(2,listItem);
            }
            if(i == 3)
            {
                listItem.setValue("Karnataka");
                addList.set(3,listItem);
            }
            if(i == 7)
            {
                listItem.setValue("India");
                addList.set(7,listItem);
            }
        }

    }
    /**
     * Rows for the "save" form. The constructor makes the fragment's addList point at the list
     * passed in, so the watchers below write into the same beans that doValidation serialises.
     */
    public class AddressAdapter extends BaseAdapter {
        // Declare Variables
        Context mContext;
        Holder holder;

        public AddressAdapter(Context context, ArrayList<BeanAddressField> addressFields, String options) {
            mContext = context;
            // From here addList and setAddressArrayList are the same list.
            addList = addressFields;
            AddAddressFragment.this.options = options;
        }

        @Override
        public int getCount() {
            return (addList.size());
        }

        @Override
        public Object getItem(int position) {
            return (addList.get(position));
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View rowView, ViewGroup parent) {

            System.out.println("Position in getview : " + position);
            Holder vHolder;
            // A fresh addressBean and SharedPreference are made on every row draw. doValidation
            // uses whichever was made last.
            addressBean = new BeanAddressField();
            sharedPreference = new SharedPreference();
            if (rowView == null) {
                vHolder = new Holder();
                // Get the layout inflater
                inflater = (LayoutInflater) mContext
                        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                // Inflate the layout for each list row
                rowView = inflater.inflate(R.layout.address_list_item, null);
                // Get the TextView for showing label (full name, address etc)
                vHolder.textView = rowView.findViewById(R.id.textview);
                // Get the views for showing values (Edit text and spinner)
                vHolder.editText = rowView.findViewById(R.id.addressField);
                vHolder.countryPicker = rowView.findViewById(R.id.input_countryPicker);
                //store label, value in holder
                rowView.setTag(vHolder);
            } else {
                vHolder = (Holder) rowView.getTag();
            }
            //remember the row position in the holder
            vHolder.ref = position;
            // Each position gets its own input type and length cap: 30 name, 50 address, 30 city,
            // 20 state, 6 pincode, 10 phone, 40 email. The pincode and phone caps match the
            // lengths validateFields requires exactly.
            switch (position) {
                case 0:
                    // Get the EditText and spinner for showing details
                    vHolder.editText.setVisibility(View.VISIBLE);
                    vHolder.editText.setInputType(InputType.TYPE_CLASS_TEXT);
                    vHolder.countryPicker.setVisibility(View.GONE);
                    int maxLength = 30;
                    InputFilter[] fArray = new InputFilter[1];
                    fArray[0] = new InputFilter.LengthFilter(maxLength);
                    vHolder.editText.setFilters(fArray);
                    break;
                case 1:
                    maxLength = 50;
                    // Get the EditText and spinner for showing details
                    vHolder.editText.setInputType(InputType.TYPE_CLASS_TEXT);
                    fArray = new InputFilter[1];
                    fArray[0] = new InputFilter.LengthFilter(maxLength);
                    vHolder.editText.setFilters(fArray);
                    break;
                case 2:
                    maxLength = 30;
                    // Get the EditText and spinner for showing details
                    vHolder.editText.setInputType(InputType.TYPE_CLASS_TEXT);
                    fArray = new InputFilter[1];
                    fArray[0] = new InputFilter.LengthFilter(maxLength);
                    vHolder.editText.setFilters(fArray);
                    break;
                case 3:
                    maxLength = 20;
                    vHolder.editText.setInputType(InputType.TYPE_CLASS_TEXT);
                    fArray = new InputFilter[1];
                    fArray[0] = new InputFilter.LengthFilter(maxLength);
                    vHolder.editText.setFilters(fArray);
                    break;
                case 4:
                    // The 6-digit cap is the same length validateFields demands for the pincode.
                    vHolder.editText.setInputType(InputType.TYPE_CLASS_PHONE);
                    fArray = new InputFilter[1];
                    maxLength = 6;
                    fArray[0] = new InputFilter.LengthFilter(maxLength);
                    vHolder.editText.setFilters(fArray);
                    break;
                case 5:
                    // The 10-digit cap is the same length validateFields demands for the phone
                    // number.
                    vHolder.editText.setInputType(InputType.TYPE_CLASS_PHONE);
                    fArray = new InputFilter[1];
                    maxLength = 10;
                    fArray[0] = new InputFilter.LengthFilter(maxLength);
                    vHolder.editText.setFilters(fArray);
                    break;
                case 6:
                    vHolder.editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
                    fArray = new InputFilter[1];
                    maxLength = 40;
                    fArray[0] = new InputFilter.LengthFilter(maxLength);
                    vHolder.editText.setFilters(fArray);
                    break;
                case 7:
                    // The country row uses the spinner instead of typed text and is filled from
                    // the country array on each draw.
                    vHolder.countryPicker.setVisibility(View.VISIBLE);
                    getCountryPicker(vHolder.countryPicker);
                    break;
                default:
                    break;
            }
            // detach existing text changed listener, so it won't be called while recycling the view.
            if (vHolder.textWatcher != null) {
                vHolder.editText.removeTextChangedListener(vHolder.textWatcher);
            }
            // A reused row may have shown the country spinner: show the text field again
            if (position != 7) {
                vHolder.editText.setVisibility(View.VISIBLE);
                vHolder.countryPicker.setVisibility(View.GONE);
            }
            final BeanAddressField listItem = addList.get(position);
            //view id to edit text and hold the tag associated with it.
            vHolder.editText.setTag(vHolder.ref);

            //set the position tag on the spinner
            vHolder.countryPicker.setTag(vHolder.ref);

            final Holder holder = vHolder;
            // The new watcher is attached before setText below, so that setText fires it once with
            // this row's own value. This writes the same value back into listItem, updates the
            // banner for the pincode row, and is the only place the country row gets its spinner
            // listener.
            vHolder.textWatcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }
                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                    // The position is read from the tag when the text changes, not captured when
                    // the row is drawn, so a recycled row reports the position it shows now.
                    int currentPosition = (int) holder.editText.getTag();
                    // On the country row the text is not the value. The value comes from the
                    // spinner selection, so this branch hides the EditText and only hooks the
                    // spinner.
                    if (currentPosition == 7) {
                        // get the selected country from the spinner listener.
                        holder.editText.setVisibility(View.GONE);

                        holder.countryPicker.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                            @Override
                            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                                // The selected country is written straight into the row's bean, so
                                // addList holds it without any further copy.
                                selectedCountry = parent.getItemAtPosition(position).toString();
                                listItem.value = selectedCountry;
                                Log.e("country=", "" + listItem.value);

                            }

                            @Override
                            public void onNothingSelected(AdapterView<?> parent) {

                            }
                        });
                    } else {
                        // The pincode row keeps belgaumCode in step with the text: it holds the
                        // pincode only while it is in pin_code_array and is cleared otherwise.
                        // validateFields checks belgaumCode rather than the raw pincode.
                        if (currentPosition == 4)
                        {
                            //check pincode against the free shipping list
                            String [] pincode = getResources().getStringArray(R.array.pin_code_array);
                            listItem.value = s.toString();
                            if (ArrayUtils.contains(pincode,listItem.value))
                            {
                                isBelgaumCode=true;
                                banner.setText(R.string.free_shipping);
                                banner.setBackgroundColor(ContextCompat.getColor(getActivity(),R.color.greenBanner));
                                belgaumCode= listItem.value;
                            }
                            else {
                                belgaumCode = "";
                                isBelgaumCode=false;
                                banner.setText(R.string.delivery_in_India);
                                banner.setBackgroundColor(ContextCompat.getColor(getActivity(),R.color.lightRed));
                            }

                        }
                        else {
                            listItem.value = s.toString();
                            System.out.print("address fields=" + listItem.value);
                        }
                    }
                }
                @Override
                public void afterTextChanged(Editable s) {
                }
            };
            //Then set listener again.
            vHolder.editText.addTextChangedListener(vHolder.textWatcher);
            //To set the text on the editText
            vHolder.editText.setText(listItem.value);
            System.out.println("List item values : " + listItem.value);
            // Show the field label
            vHolder.textView.setText(listItem.getLabel().toString());
            return rowView;
        }
    }

    /**
     * Rows for the "edit" form. The row logic matches AddressAdapter, but the beans start with the
     * values of the address being edited.
     */
    public class EditAddressAdapter extends BaseAdapter {
        // Declare Variables
        Context mContext;
        Holder holder;

        public EditAddressAdapter(String options, Context context, ArrayList<String> forEditList, ArrayList<BeanAddressField> addList) {
            mContext = context;
            AddAddressFragment.this.forEditList = forEditList;
            // From here the fragment's addList is the list passed in, so the watchers and
            // doValidation work on the same beans.
            AddAddressFragment.this.addList = addList;
            AddAddressFragment.this.options = options;
        }

        @Override
        public int getCount() {
            return (addList.size());
        }

        @Override
        public Object getItem(int position) {
            return (addList.get(position));
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View rowView, ViewGroup parent) {
            System.out.println("Position in getview : " + position);
            Holder vHolder;
            addressBean = new BeanAddressField();
            sharedPreference = new SharedPreference();


            if (rowView == null) {
                vHolder = new Holder();
                // Get the layout inflater
                inflater = (LayoutInflater) mContext
                        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

                // Inflate the layout for each list row
                rowView = inflater.inflate(R.layout.address_list_item, null);
                // Get the TextView for showing label (full name, address etc)
                vHolder.textView = rowView.findViewById(R.id.textview);
                // Get the views for showing values (Edit text and spinner)
                vHolder.editText = rowView.findViewById(R.id.addressField);
                vHolder.countryPicker = rowView.findViewById(R.id.input_countryPicker);
                //store label, value in holder
                rowView.setTag(vHolder);
            } else {
                vHolder = (Holder) rowView.getTag();
            }
            //remember the row position in the holder
            vHolder.ref = position;
            switch (position) {
                case 0:
                    // Get the EditText and spinner for showing details
                    vHolder.editText.setVisibility(View.VISIBLE);
                    vHolder.editText.setInputType(InputType.TYPE_CLASS_TEXT);
                    vHolder.countryPicker.setVisibility(View.GONE);
                    int maxLength = 30;
                    InputFilter[] fArray = new InputFilter[1];
                    fArray[0] = new InputFilter.LengthFilter(maxLength);
                    vHolder.editText.setFilters(fArray);
                    break;
                case 1:
                    maxLength = 50;
                    // Get the EditText and spinner for showing details
                    vHolder.editText.setInputType(InputType.TYPE_CLASS_TEXT);
                    fArray = new InputFilter[1];
                    fArray[0] = new InputFilter.LengthFilter(maxLength);
                    vHolder.editText.setFilters(fArray);
                    break;
                case 2:
                    maxLength = 30;
                    // Get the EditText and spinner for showing details
                    vHolder.editText.setInputType(InputType.TYPE_CLASS_TEXT);
                    fArray = new InputFilter[1];
                    fArray[0] = new InputFilter.LengthFilter(maxLength);
                    vHolder.editText.setFilters(fArray);
                    break;
                case 3:
                    maxLength = 20;
                    // Get the EditText and spinner for showing details
                    vHolder.editText.setInputType(InputType.TYPE_CLASS_TEXT);

                    fArray = new InputFilter[1];
                    fArray[0] = new InputFilter.LengthFilter(maxLength);
                    vHolder.editText.setFilters(fArray);
                    break;
                case 4:
                    vHolder.editText.setInputType(InputType.TYPE_CLASS_PHONE);
                    fArray = new InputFilter[1];
                    maxLength = 6;
                    fArray[0] = new InputFilter.LengthFilter(maxLength);
                    vHolder.editText.setFilters(fArray);
                    break;
                case 5:
                    vHolder.editText.setInputType(InputType.TYPE_CLASS_PHONE);
                    fArray = new InputFilter[1];
                    maxLength = 10;
                    fArray[0] = new InputFilter.LengthFilter(maxLength);
                    vHolder.editText.setFilters(fArray);
                    break;
                case 6:
                    vHolder.editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
                    fArray = new InputFilter[1];
                    maxLength = 40;
                    fArray[0] = new InputFilter.LengthFilter(maxLength);
                    vHolder.editText.setFilters(fArray);
                    break;
                case 7:
                    vHolder.countryPicker.setVisibility(View.VISIBLE);
                    getCountryPicker(vHolder.countryPicker);
                    break;
                default:
                    break;
            }
            // detach existing text changed listener, so it won't be called while recycling the view.
            if (vHolder.textWatcher != null) {
                vHolder.editText.removeTextChangedListener(vHolder.textWatcher);
            }
            // A reused row may have shown the country spinner: show the text field again
            if (position != 7) {
                vHolder.editText.setVisibility(View.VISIBLE);
                vHolder.countryPicker.setVisibility(View.GONE);
            }
            final BeanAddressField listItem = addList.get(position);
            //view id to edit text and hold the tag associated with it.
            vHolder.editText.setTag(vHolder.ref);

            //set the position tag on the spinner
            vHolder.countryPicker.setTag(vHolder.ref);

            final Holder holder = vHolder;
            // As in AddressAdapter, the watcher is attached before setText so that setText fires
            // it once for this row. That call refreshes the pincode banner and attaches the
            // spinner listener on the country row.
            vHolder.textWatcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                    // The position is read from the tag when the text changes, so a recycled row
                    // reports its current position.
                    int currentPosition = (int) holder.editText.getTag();
                    if (currentPosition == 7) {
                        // get the selected country from the spinner listener.
                        holder.editText.setVisibility(View.GONE);

                        holder.countryPicker.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                            @Override
                            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                                selectedCountry = parent.getItemAtPosition(position).toString();
                                listItem.value = selectedCountry;
                                Log.e("country=", "" + listItem.value);

                            }

                            @Override
                            public void onNothingSelected(AdapterView<?> parent) {
                            }
                        });
                    } else {
                        // Same pincode handling as in AddressAdapter. belgaumCode holds the
                        // pincode only while it is in pin_code_array.
                        if (currentPosition == 4)
                        {
                            //check pincode against the free shipping list
                            String [] pincode = getResources().getStringArray(R.array.pin_code_array);
                            listItem.value = s.toString();
                            if (ArrayUtils.contains(pincode,listItem.value))
                            {
                                isBelgaumCode=true;
                                banner.setText(R.string.free_shipping);
                                banner.setBackgroundColor(ContextCompat.getColor(getActivity(),R.color.greenBanner));
                                belgaumCode= listItem.value;
                            }
                            else {
                                belgaumCode = "";
                                isBelgaumCode=false;
                                banner.setText(R.string.delivery_in_India);
                                banner.setBackgroundColor(ContextCompat.getColor(getActivity(),R.color.lightRed));
                            }

                        }
                        else {
                            listItem.value = s.toString();
                            System.out.print("address fields=" + listItem.value);
                        }
                    }
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            };
            //Then set listener again.
            vHolder.editText.addTextChangedListener(vHolder.textWatcher);
            //To set the text on the editText
            vHolder.editText.setText(listItem.value);
            System.out.println("List item values : " + listItem.value);
            // Show the field label
            vHolder.textView.setText(listItem.getLabel().toString());
            return rowView;
        }

        /**
         * Inside this adapter this class shadows the fragment's Holder, so vHolder and the row
         * tags use this type.
         */
        public class Holder {
            Spinner countryPicker;
            EditText editText;
            int ref;
            TextView textView;
            TextWatcher textWatcher;
        }
    }
}
