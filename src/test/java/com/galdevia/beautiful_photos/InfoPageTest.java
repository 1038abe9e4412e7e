/*
 * Exercises the info pages reached from MerchandiseActivity. Setup starts OrderServer, picks the
 * fourth product, taps info and builds InfoPageActivity from the intent that tap produced, keeping
 * the controller so a test can recreate the screen. open picks a list entry by its text, lets the
 * fragment change run and returns the view of the fragment in R.id.frame. The tests then inspect
 * that view's texts, pagers, dots and the intents it starts.
 */
package com.galdevia.beautiful_photos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.galdevia.beautiful_photos.infoPage.InfoPageActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import orderserver.OrderServer;

/** The info pages, opened from the dial's info button. */
@RunWith(RobolectricTestRunner.class)
public class InfoPageTest {
    InfoPageActivity info;
    /**
     * Kept so the recreation test can rebuild this same activity.
     */
    ActivityController<InfoPageActivity> controller;

    @Before
    public void openFromTheDial() {
        OrderServer.startAndPointApp();
        MerchandiseActivity dial = Robolectric.buildActivity(MerchandiseActivity.class).setup().get();
        // Index 3 is the product whose info intent carries "Mugs", as asserted two lines down.
        dial.productImg[3].performClick();
        dial.infoBtn.performClick();
        Intent intent = shadowOf(dial).getNextStartedActivity();
        assertEquals("Mugs", intent.getStringExtra("merchandise"));
        controller = Robolectric.buildActivity(InfoPageActivity.class, intent).setup();
        info = controller.get();
    }

    private View open(String item) {
        ListView list = info.findViewById(R.id.infoList);
        int pos = -1;
        // Scans every entry and keeps the last one equal to the text; pos stays -1 when none
        // matches.
        for (int i = 0; i < list.getCount(); i++) if (item.equals(list.getItemAtPosition(i))) pos = i;
        list.performItemClick(null, pos, pos);
        // Lets the fragment change from the click finish before the frame is read.
        shadowOf(Looper.getMainLooper()).idle();
        return info.getSupportFragmentManager().findFragmentById(R.id.frame).getView();
    }

    @Test
    public void policyAndTermsShowTheirTexts() {
        // Five entries; the mug choice made in setup shows as the blurred mug background.
        assertEquals(5, ((ListView) info.findViewById(R.id.infoList)).getCount());
        assertEquals(R.drawable.bp_bg_blur_mugs,
                shadowOf(info.findViewById(R.id.infoBG).getBackground()).getCreatedFromResId());
        TextView policy = open("Privacy Policy").findViewById(R.id.privacypolicy);
        // Only checks that a long text was loaded, over 1000 characters.
        assertTrue(policy.getText().length() > 1000);
        TextView terms = open("Terms and Conditions").findViewById(R.id.termsconditions);
        String[] headers = info.getResources().getStringArray(R.array.h1);
        String text = terms.getText().toString();
        // Finding the first and last header of R.array.h1 checks both ends of the terms text
        // without fixing its length.
        assertTrue(text.contains(headers[0]) && text.contains(headers[headers.length - 1]));
    }

    @Test
    public void merchandisePagerStepsToFinishWhichClosesIt() {
        View page = open("Merchandise");
        ViewPager pager = page.findViewById(R.id.pager_introduction);
        LinearLayout dots = page.findViewById(R.id.viewPagerCountDots);
        assertEquals(5, pager.getAdapter().getCount());
        assertEquals(5, dots.getChildCount());
        assertEquals(R.drawable.selecteditem_dot,
                shadowOf(((ImageView) dots.getChildAt(0)).getDrawable()).getCreatedFromResId());
        // Four Next taps step from page 0 to page 4, the last of five, checking the index after
        // each tap.
        for (int i = 1; i < 5; i++) {
            page.findViewById(R.id.btn_next).performClick();
            assertEquals(i, pager.getCurrentItem());
        }
        // On the last page Next is hidden and Finish shown; Finish removes the fragment, so the
        // frame is empty afterwards.
        assertEquals(View.GONE, page.findViewById(R.id.btn_next).getVisibility());
        assertEquals(View.VISIBLE, page.findViewById(R.id.btn_finish).getVisibility());
        page.findViewById(R.id.btn_finish).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(info.getSupportFragmentManager().findFragmentById(R.id.frame));

        // The same list then opens Help Guide, whose pager has eight pages.
        View guide = open("Help Guide");
        assertEquals(8, ((ViewPager) guide.findViewById(R.id.pager_introduction)).getAdapter().getCount());
    }

    @Test
    public void guidePagerComesBackWhenTheScreenIsRecreated() {
        open("Help Guide");
        // Recreating rebuilds the activity; after idling, the frame again holds the guide with its
        // eight-page pager.
        info = controller.recreate().get();
        shadowOf(Looper.getMainLooper()).idle();
        View guide = info.getSupportFragmentManager().findFragmentById(R.id.frame).getView();
        assertEquals(8, ((ViewPager) guide.findViewById(R.id.pager_introduction)).getAdapter().getCount());
    }

    @Test
    public void contactUsCallsAndMails() {
        // Granted before the tap; the test then expects the phone tap to start ACTION_CALL with a
        // tel: URI.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        View contact = open("Contact Us");
        contact.findViewById(R.id.phno).performClick();
        Intent call = shadowOf(info).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:+910000000000", call.getDataString());

        contact.findViewById(R.id.email).performClick();
        // The mail tap starts a chooser, and the ACTION_SEND intent travels inside it as
        // EXTRA_INTENT.
        Intent chooser = shadowOf(info).getNextStartedActivity();
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        assertEquals("support@mail.example", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
    }
}
