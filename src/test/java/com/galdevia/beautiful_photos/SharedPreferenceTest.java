/*
 * Checks SharedPreference's address list: reading before any save, saving an empty list, adding,
 * editing and removing by index, and the JSON kept under FAVORITES. Each test starts with empty
 * preferences because Robolectric gives every test a fresh application.
 */
package com.galdevia.beautiful_photos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.galdevia.beautiful_photos.beanClasses.BeanAddressField;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** Rules of the saved address list. */
@RunWith(RobolectricTestRunner.class)
public class SharedPreferenceTest {

    private final Context c = RuntimeEnvironment.getApplication();
    private final SharedPreference sp = new SharedPreference();

    private static BeanAddressField bean(String label, String value) {
        BeanAddressField b = new BeanAddressField();
        b.setLabel(label);
        b.setValue(value);
        return b;
    }

    /**
     * The assertions expect each bean's string form to be its value, so this lists the stored
     * values in order.
     */
    private List<String> values() {
        List<String> out = new ArrayList<>();
        for (BeanAddressField b : sp.getAddress(c)) out.add(String.valueOf(b));
        return out;
    }

    @Test
    public void neverWrittenIsNullButEmptySavedIsEmpty() {
        assertNull(sp.getAddress(c));
        // Removing from a list that was never saved neither throws nor creates one.
        sp.removeAddress(c, 0);
        assertNull(sp.getAddress(c));
        // Only an explicit save of an empty list makes the read return an empty list instead of
        // null.
        sp.saveAddress(c, new ArrayList<BeanAddressField>());
        assertNotNull(sp.getAddress(c));
        assertTrue(sp.getAddress(c).isEmpty());
    }

    @Test
    public void addAppendsAndStoresLabelAndValue() {
        sp.addAddress(c, bean("Home", "a"));
        sp.addAddress(c, bean(null, "b"));
        assertEquals(List.of("a", "b"), values());
        assertEquals("Home", sp.getAddress(c).get(0).getLabel());
        String raw = c.getSharedPreferences(SharedPreference.PREFS_NAME, Context.MODE_PRIVATE)
                .getString(SharedPreference.FAVORITES, null);
        // Gson leaves the null label of the second entry out of the JSON.
        assertEquals("[{\"label\":\"Home\",\"value\":\"a\"},{\"value\":\"b\"}]", raw);
    }

    @Test
    public void editReplacesInPlaceAndRemoveShiftsTheRest() {
        sp.addAddress(c, bean(null, "a"));
        sp.addAddress(c, bean(null, "b"));
        sp.addAddress(c, bean(null, "c"));
        sp.editAddress(c, bean(null, "B"), 1);
        assertEquals(List.of("a", "B", "c"), values());
        sp.removeAddress(c, 0);
        assertEquals(List.of("B", "c"), values());
        // the returned list is a free copy
        sp.getAddress(c).add(bean(null, "x"));
        assertEquals(2, sp.getAddress(c).size());
    }

    /**
     * Editing index 0 when nothing was ever saved ends in an IndexOutOfBoundsException rather than
     * creating the entry.
     */
    @Test(expected = IndexOutOfBoundsException.class)
    public void editWithNothingSavedThrows() {
        sp.editAddress(c, bean(null, "a"), 0);
    }
}
