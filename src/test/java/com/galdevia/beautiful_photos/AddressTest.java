/*
 * Drives AddressActivity under Robolectric on a very tall screen, so every list row is laid out
 * and the helpers can find it. Each test seeds addresses through SharedPreference in the shape the
 * add form saves, then starts the activity and clicks its views. It drains the main looper after
 * each step and checks the alerts, toasts, started intents and stored JSON. The @Before resets the
 * static totals and selections, because static fields keep their values from one test to the next
 * in the same JVM.
 */
package com.galdevia.beautiful_photos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.RadioButton;
import android.widget.TextView;

import com.galdevia.beautiful_photos.beanClasses.BeanAddressField;
import com.google.gson.Gson;

import org.json.JSONArray;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

/** Address book reached from CheckoutActivity's Checkout button (a white mug, total 375, shipping 50). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h2000dp")
public class AddressTest {

    private static final String[] LABELS = {"Name", "Address", "City", "State", "Pincode", "Phone Number", "Email", "Country"};
    private final SharedPreference store = new SharedPreference();
    private String freePin;

    @Before
    public void checkoutLeftThis() {
        // The COD intents are checked against these values: subTotal 375 with cod_charge 50, or
        // subTotal 325 (375 − 50) with charge 0 for a free-shipping pincode.
        CheckoutActivity.total = 375.00;
        CheckoutActivity.shippingPrice = 50.00;
        AddressActivity.billAddress = null;
        AddressActivity.shipAddress = null;
        // Takes the first free-shipping pincode from the resource array instead of a fixed number.
        freePin = RuntimeEnvironment.getApplication().getResources().getStringArray(R.array.pin_code_array)[0];
    }

    private static void idle() {
        // Robolectric holds posted main-thread work, such as fragment transactions and dialogs,
        // until the looper is idled.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private AddressActivity start() {
        AddressActivity a = Robolectric.buildActivity(AddressActivity.class).setup().get();
        idle();
        return a;
    }

    /** Stores an address in the form AddAddressFragment saves it. */
    private void seed(String... values) {
        // Values map to LABELS by position, so seed accepts fewer than eight values; a ninth would
        // run past the array.
        ArrayList<BeanAddressField> fields = new ArrayList<>();
        for (int i = 0; i < values.length; i++) {
            BeanAddressField f = new BeanAddressField();
            f.setLabel(LABELS[i]);
            f.setValue(values[i]);
            fields.add(f);
        }
        BeanAddressField obj = new BeanAddressField();
        // The whole field list is stored as one JSON string in the value of a single bean, which
        // is the shape stored() parses back.
        obj.setValue(new Gson().toJson(fields));
        store.addAddress(RuntimeEnvironment.getApplication(), obj);
    }

    private String stored(int index, int field) throws Exception {
        ArrayList<BeanAddressField> list = store.getAddress(RuntimeEnvironment.getApplication());
        // Parses the stored bean's string form as the JSON array seed wrote, then reads the value
        // at the given field index.
        return new JSONArray(String.valueOf(list.get(index))).getJSONObject(field).getString("value");
    }

    private EditText field(View form, int position) {
        ListView lv = form.findViewById(R.id.addressList);
        for (int i = 0; i < lv.getChildCount(); i++) {
            EditText e = lv.getChildAt(i).findViewById(R.id.addressField);
            // Rows are matched by the tag that holds their position, because a ListView child's
            // index is not its adapter position.
            if (Integer.valueOf(position).equals(e.getTag())) return e;
        }
        throw new AssertionError("row " + position + " not shown");
    }

    private View openForm(AddressActivity a) {
        idle();
        // The form fragment is shown in R.id.frame. Idling before and after lets the transaction
        // commit and the form's list fill.
        View form = a.getSupportFragmentManager().findFragmentById(R.id.frame).getView();
        idle();
        return form;
    }

    private void fill(View form, String... values) {
        for (int i = 0; i < values.length; i++) field(form, i).setText(values[i]);
    }

    private String saveAndGetAlert(View form) {
        form.findViewById(R.id.saveButton).performClick();
        idle();
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        // String.valueOf turns a null message into "null", so a dialog without a message fails the
        // equality check instead of throwing.
        String msg = String.valueOf(shadowOf(d).getMessage());
        d.dismiss();
        return msg;
    }

    private String toast() {
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.text)).getText().toString();
    }

    private RadioButton radio(AddressActivity a, int list, int row) {
        ViewGroup cell = (ViewGroup) ((ListView) a.findViewById(list)).getChildAt(row);
        for (int i = 0; i < cell.getChildCount(); i++)
            if (cell.getChildAt(i) instanceof RadioButton) return (RadioButton) cell.getChildAt(i);
        throw new AssertionError("no radio");
    }

    private void menu(AddressActivity a, int list, int row, int item) {
        ((ListView) a.findViewById(list)).getChildAt(row).findViewById(R.id.row_click_imageView1).performClick();
        PopupMenu p = ShadowPopupMenu.getLatestPopupMenu();
        shadowOf(p).getOnMenuItemClickListener().onMenuItemClick(p.getMenu().findItem(item));
        idle();
    }

    @Test
    public void formChecksThenSavesFreeShippingAddress() throws Exception {
        AddressActivity a = start();
        a.findViewById(R.id.addBilling).performClick();
        View form = openForm(a);
        fill(form, "Asha Rao", "12 MG Road", "Pune", "Maharashtra", "41100", "9876543210", "asha@example.com");
        // Save reports the first field that fails: "41100" (five digits) and "4110-1" fail the
        // pincode check, a nine-digit phone fails next, then "asha@" fails the email check.
        assertEquals("Please check Pincode", saveAndGetAlert(form));
        field(form, 4).setText("4110-1");
        assertEquals("Please check Pincode", saveAndGetAlert(form));
        field(form, 4).setText("411001");
        field(form, 5).setText("987654321");
        assertEquals("Please check Phone number", saveAndGetAlert(form));
        field(form, 5).setText("9876543210");
        field(form, 6).setText("asha@");
        assertEquals("Please enter valid email id ", saveAndGetAlert(form));
        field(form, 6).setText("asha@example.com");
        field(form, 4).setText("641201");
        // 641201 passes the format check but lies outside the served area, so nothing is stored.
        assertTrue(saveAndGetAlert(form).startsWith("Sorry! The services are not available for this area."));
        assertNull(store.getAddress(a));

        // a free-shipping pincode turns the banner green and asks before saving
        field(form, 4).setText(freePin);
        assertEquals(a.getString(R.string.free_shipping), ((TextView) form.findViewById(R.id.label)).getText().toString());
        form.findViewById(R.id.saveButton).performClick();
        idle();
        AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Entered pincode is of Belgaum/Belagavi.", String.valueOf(shadowOf(prompt).getMessage()));
        // Accepting the prompt fills in the city and state but does not save; the second Save
        // below stores the address.
        prompt.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals("Belgaum", field(form, 2).getText().toString());
        assertEquals("Karnataka", field(form, 3).getText().toString());
        assertNull(store.getAddress(a));

        form.findViewById(R.id.saveButton).performClick();
        idle();
        assertEquals(1, store.getAddress(a).size());
        assertEquals("Asha Rao", stored(0, 0));
        assertEquals("Belgaum", stored(0, 2));
        assertEquals(freePin, stored(0, 4));
        // fill typed only seven values, yet India is stored, so the form supplies the country
        // itself.
        assertEquals("India", stored(0, 7));
        // A successful save starts a new AddressActivity and finishes this one, so the lists are
        // rebuilt from storage.
        assertEquals(AddressActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        assertTrue(a.isFinishing());
    }

    @Test
    public void billingAndShippingChoiceDecidesCashOnDelivery() {
        seed("Asha Rao", "12 MG Road", "Pune", "Maharashtra", "411001", "9876543210", "asha@example.com", "India");
        seed("Ravi K", "3 Camp", "Belgaum", "Karnataka", freePin, "9876500000", "ravi@example.com", "India");
        seed("Mina T", "Lakeside", "Pokhara", "Gandaki", "337001", "9800000000", "mina@example.com", "Nepal");
        AddressActivity a = start();
        assertEquals(3, ((ListView) a.findViewById(R.id.listView)).getAdapter().getCount());
        assertEquals(3, ((ListView) a.findViewById(R.id.listView2)).getAdapter().getCount());
        TextView banner = a.findViewById(R.id.label);

        a.findViewById(R.id.proceedToPay).performClick();
        // With nothing selected, both Proceed and Use same address refuse, each with its own
        // toast.
        assertEquals("Please select billing and shipping address.", toast());
        a.findViewById(R.id.useSameAdd).performClick();
        assertEquals("Please select one Address first", toast());

        radio(a, R.id.listView, 0).performClick();
        // Use same address copies the billing choice to shipping, which shows in nameUP and in the
        // India-delivery banner.
        a.findViewById(R.id.useSameAdd).performClick();
        assertTrue(((RadioButton) a.findViewById(R.id.useSameAdd)).isChecked());
        assertEquals("Asha Rao", AddressActivity.nameUP);
        assertEquals(a.getString(R.string.delivery_in_India), banner.getText().toString());
        a.findViewById(R.id.cashOnDelivery).performClick();
        Intent cod = shadowOf(a).getNextStartedActivity();
        assertEquals(CashOnDelivery.class.getName(), cod.getComponent().getClassName());
        // For an ordinary Indian pincode, subTotal is the full 375 and cod_charge equals the 50
        // shipping price.
        assertEquals(375.00, cod.getDoubleExtra("subTotal", -1), 0.001);
        assertEquals(50.00, cod.getDoubleExtra("cod_charge", -1), 0.001);

        // free-shipping pincode: no shipping price and no COD charge
        radio(a, R.id.listView2, 1).performClick();
        assertEquals(a.getString(R.string.free_shipping), banner.getText().toString());
        a.findViewById(R.id.cashOnDelivery).performClick();
        cod = shadowOf(a).getNextStartedActivity();
        assertEquals(325.00, cod.getDoubleExtra("subTotal", -1), 0.001);
        assertEquals(0.00, cod.getDoubleExtra("cod_charge", -1), 0.001);

        // A Nepal shipping address blocks both cash on delivery and payment. The null check
        // confirms that nothing new was started.
        radio(a, R.id.listView2, 2).performClick();
        a.findViewById(R.id.cashOnDelivery).performClick();
        assertEquals("We provide delivery in India only,Please select Shipping address in India.", toast());
        a.findViewById(R.id.proceedToPay).performClick();
        assertEquals("We provide delivery in India only,Please select Shipping address in India.", toast());
        assertNull(shadowOf(a).getNextStartedActivity());
    }

    @Test
    public void editAndDeleteFromRowMenu() throws Exception {
        seed("Asha Rao", "12 MG Road", "Pune", "Maharashtra", "411001", "9876543210", "asha@example.com", "India");
        seed("Ravi K", "3 Camp", "Bengaluru", "Karnataka", "560001", "9876500000", "ravi@example.com", "India");
        AddressActivity a = start();
        menu(a, R.id.listView, 0, R.id.editAddress);
        View form = openForm(a);
        assertEquals("12 MG Road", field(form, 1).getText().toString());
        field(form, 0).setText("Asha R Rao");
        field(form, 4).setText("411002");
        form.findViewById(R.id.saveButton).performClick();
        idle();
        // The edit rewrites entry 0 in place: the count stays 2 and the second entry is unchanged.
        assertEquals(2, store.getAddress(a).size());
        assertEquals("Asha R Rao", stored(0, 0));
        assertEquals("411002", stored(0, 4));
        assertEquals("Ravi K", stored(1, 0));

        Intent again = shadowOf(a).getNextStartedActivity();
        // Builds the activity from the restart intent, which is the screen the user sees after
        // saving.
        AddressActivity b = Robolectric.buildActivity(AddressActivity.class, again).setup().get();
        idle();
        // Row 1 of the shipping list is the second stored address, so deleting it leaves only the
        // edited entry.
        menu(b, R.id.listView2, 1, R.id.deleteAddress);
        assertEquals(1, store.getAddress(b).size());
        assertEquals("Asha R Rao", stored(0, 0));
        assertEquals(" Address deleted ", ShadowToast.getTextOfLatestToast());
        assertTrue(b.isFinishing());
    }

    @Test
    public void unreadableEntryIsSkippedAndTappingARowSelectsIt() {
        BeanAddressField broken = new BeanAddressField();
        broken.setValue("[]");
        store.addAddress(RuntimeEnvironment.getApplication(), broken);
        seed("Asha Rao", "12 MG Road", "Pune", "Maharashtra", "411001", "9876543210", "asha@example.com", "India");
        AddressActivity a = start();
        ListView billing = a.findViewById(R.id.listView), shipping = a.findViewById(R.id.listView2);
        // An entry stored as an empty array has no fields, so the list skips it and shows only the
        // seeded address.
        assertEquals(1, billing.getAdapter().getCount());
        // Tapping the row itself, not only its radio button, sets both static selections.
        billing.performItemClick(billing.getChildAt(0), 0, 0);
        shipping.performItemClick(shipping.getChildAt(0), 0, 0);
        assertNotNull(AddressActivity.billAddress);
        assertNotNull(AddressActivity.shipAddress);
    }

    @Test
    public void editFormOutlivesRecreation() {
        seed("Asha Rao", "12 MG Road", "Pune", "Maharashtra", "411001", "9876543210", "asha@example.com", "India");
        ActivityController<AddressActivity> c = Robolectric.buildActivity(AddressActivity.class).setup();
        menu(c.get(), R.id.listView, 0, R.id.editAddress);
        // recreate destroys and rebuilds the activity and its fragments, so the edit form has to
        // restore its text from saved state.
        c.recreate();
        assertEquals("12 MG Road", field(openForm(c.get()), 1).getText().toString());
    }

    /** The list reuses the country row's view for another row, as it does when it scrolls. */
    private void assertReusedCountryRowTakesText(View form) {
        ListView lv = form.findViewById(R.id.addressList);
        // Binds position 1 into the country row's view; the text field must become visible again
        // and the country picker hidden.
        View row = lv.getAdapter().getView(1, (View) field(form, 7).getParent(), lv);
        assertEquals(View.VISIBLE, row.findViewById(R.id.addressField).getVisibility());
        assertEquals(View.GONE, row.findViewById(R.id.input_countryPicker).getVisibility());
    }

    @Test
    public void reusedCountryRowShowsTheTextField() {
        seed("Asha Rao", "12 MG Road", "Pune", "Maharashtra", "411001", "9876543210", "asha@example.com", "India");
        AddressActivity a = start();
        a.findViewById(R.id.addBilling).performClick();
        // Checked both on a blank add form and on an edit form filled from storage.
        assertReusedCountryRowTakesText(openForm(a));
        AddressActivity b = start();
        menu(b, R.id.listView, 0, R.id.editAddress);
        assertReusedCountryRowTakesText(openForm(b));
    }
}
