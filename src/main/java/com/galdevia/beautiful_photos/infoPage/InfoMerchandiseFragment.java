/*
 * Shows a swipeable set of images with a row of dots marking the current page, plus Next and
 * Finish buttons. A flag from the arguments picks the set: five merchandise pictures or eight
 * guide pictures. onCreateView reads the flag, builds the adapter and calls ViewImages, which
 * attaches the adapter, a page listener and the dots. dotsCount, taken from the adapter, is shared
 * by the dots, the listener and the Next button. Finish pops the back stack and removes the
 * fragment shown in the activity's frame container.
 */
package com.galdevia.beautiful_photos.infoPage;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.galdevia.beautiful_photos.R;
import com.galdevia.beautiful_photos.tab_adapter.InfoViewPagerAdapter;

public class InfoMerchandiseFragment extends Fragment implements View.OnClickListener {

    protected View view;
    private ViewPager intro_images;
    private LinearLayout pager_indicator;
    /**
     * Page count taken from the adapter; it stays 0 when the flag matches neither branch.
     */
    private int dotsCount;
    private ImageView[] dots;
    private InfoViewPagerAdapter mAdapter;
    /**
     * Merchandise pages, shown when the flag is "Merchandise".
     */
    private int[] mImageResources = {
            R.drawable.collage_info,
            R.drawable.canvas_info,
            R.drawable.mounted_collage_info,
            R.drawable.mugs_info,
            R.drawable.prints_info
    };

    /**
     * Help guide pages, shown when the flag is "Guide".
     */
    private int[] mAppGuideImages = {
            R.drawable.tutor_1,
            R.drawable.tutor_2,
            R.drawable.tutor_3,
            R.drawable.tutor_4,
            R.drawable.tutor_5,
            R.drawable.tutor_6,
            R.drawable.tutor_7,
            R.drawable.tutor_8
    };


    String flag;
    /**
     * Empty constructor used when the system re-creates the fragment; the flag then comes back
     * from the saved arguments.
     */
    public InfoMerchandiseFragment() {
    }

    // The flag goes into the arguments, which the system hands back when it re-creates the
    // fragment with the constructor above.
    public InfoMerchandiseFragment(String flag) {
        Bundle args = new Bundle();
        args.putString("flag", flag);
        setArguments(args);
    }

    private ImageButton btnNext, btnFinish;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View v = inflater.inflate(R.layout.fragment_info_merchandise, container, false);


        intro_images = (ViewPager) v.findViewById(R.id.pager_introduction);
        btnNext = (ImageButton)v.findViewById(R.id.btn_next);
        btnFinish = (ImageButton)v.findViewById(R.id.btn_finish);


        pager_indicator = (LinearLayout) v.findViewById(R.id.viewPagerCountDots);

        btnNext.setOnClickListener(this);
        btnFinish.setOnClickListener(this);


        // flag is compared by value, as the restored arguments hold a copy of the string. Any
        // other value matches neither branch, and then no adapter, pager listener or dots are set.
        flag = getArguments().getString("flag");
        if (flag.equals("Merchandise")) {
            mAdapter = new InfoViewPagerAdapter(getActivity(), mImageResources, flag);
            ViewImages();
        } else if (flag.equals("Guide")) {
            mAdapter = new InfoViewPagerAdapter(getActivity(), mAppGuideImages, flag);
            ViewImages();
        }

        return v;

    }


    private void setUiPageViewController() {

        // One dot is made per adapter page, so five merchandise pages give five dots and eight
        // guide pages give eight.
        dotsCount = mAdapter.getCount();
        dots = new ImageView[dotsCount];
        for (int i = 0; i < dotsCount; i++) {
            dots[i] = new ImageView(getActivity());
            dots[i].setImageResource(R.drawable.nonselecteditem_dot);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            // setMargins takes pixels, so the gap between dots is not scaled by screen density.
            params.setMargins(4, 0, 4, 0);
            pager_indicator.addView(dots[i], params);
        }

        // Marked by hand because ViewImages selects page 0 before adding its listener, so
        // onPageSelected never runs for the first page; this index needs at least one page.
        dots[0].setImageResource(R.drawable.selecteditem_dot);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_finish:
                // Pops the top back-stack entry, then also removes whatever fragment currently
                // sits in the frame container.
                getActivity().getSupportFragmentManager().popBackStack();
                removeCurrentFragment();
                break;

            case R.id.btn_next:
                // Moves one page forward while the current index is below dotsCount; otherwise it
                // goes back to page 0.
                intro_images.setCurrentItem((intro_images.getCurrentItem() < dotsCount)
                        ? intro_images.getCurrentItem() + 1 : 0);
                break;


        }
    }


    public void removeCurrentFragment()
    {
        FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
        // findFragmentById gives the fragment most recently added to the frame container; if none
        // is there, the transaction commits without any operation.
        Fragment currentFrag = getActivity().getSupportFragmentManager().findFragmentById(R.id.frame);

        if (currentFrag!=null) {
            transaction.remove(currentFrag);
        }
        transaction.commit();

    }

    private void ViewImages() {
        intro_images.setAdapter(mAdapter);
        // Page 0 is selected before the listener below is added, so no onPageSelected call happens
        // for it.
        intro_images.setCurrentItem(0);

        intro_images.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {


            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Clears every dot first, then highlights only the selected one.
                for (int i = 0; i < dotsCount; i++) {
                    dots[i].setImageResource(R.drawable.nonselecteditem_dot);
                }
                dots[position].setImageResource(R.drawable.selecteditem_dot);

                // On the last page Next is hidden and Finish is shown; with eight guide pages this
                // happens at position 7.
                if (position + 1 == dotsCount) {
                    btnNext.setVisibility(View.GONE);
                    btnFinish.setVisibility(View.VISIBLE);

                } else {
                    btnNext.setVisibility(View.VISIBLE);
                    btnFinish.setVisibility(View.GONE);

                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        setUiPageViewController();


    }
}
