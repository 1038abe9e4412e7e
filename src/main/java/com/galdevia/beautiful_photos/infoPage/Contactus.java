/*
 * Shows the contact screen and turns its two text views into actions: tapping the phone view dials
 * a fixed number through CallPhone, and tapping the email view opens a chooser for an email to one
 * fixed recipient. CallPhone chooses between asking for the call permission and starting the call,
 * based on the platform version and the current grant.
 */
package com.galdevia.beautiful_photos.infoPage;

import android.Manifest;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galdevia.beautiful_photos.R;

public class Contactus extends Fragment {
    TextView tvPhone,tvEmail;
    /**
     * Request code sent with the CALL_PHONE permission request, so that its result can be told
     * apart from other requests.
     */
    private static final int PERMISSIONS_REQUEST_CALL_CONTACTS = 100;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View v = inflater.inflate(R.layout.fragment_contactus,container,false);
        tvPhone = (TextView) v.findViewById(R.id.phno);
        tvEmail = (TextView) v.findViewById(R.id.email);

        tvPhone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try{
                    // The number is passed without a plus sign, because CallPhone puts "tel:+" in
                    // front of it.
                    CallPhone("910000000000");
                }
                catch (ActivityNotFoundException activityException){
                    // no app available to place the call
                }
            }
        });
        tvEmail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent emailIntent = new Intent(Intent.ACTION_SEND);
                emailIntent.setType("plain/text");
                emailIntent.putExtra(Intent.EXTRA_EMAIL,new String[]{"support@mail.example"});
                // Wraps the send intent in a chooser so the user picks the mail app; the chooser
                // title is empty.
                startActivity(Intent.createChooser(emailIntent,""));
            }
        });
        return v;
    }
    private void CallPhone(String phone) {
        // From API 23 the call permission must also be granted at run time; below that, the
        // install-time grant is enough and the call starts at once.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if(getActivity().checkSelfPermission( Manifest.permission.CALL_PHONE ) != PackageManager.PERMISSION_GRANTED) {
                // When the permission is not yet granted, this tap only asks for it and places no
                // call; a later tap, once it is granted, takes the else branch.
                requestPermissions(new String[]{Manifest.permission.CALL_PHONE},PERMISSIONS_REQUEST_CALL_CONTACTS);
            } else {
                Intent callIntent = new Intent(Intent.ACTION_CALL);
                Log.e("phone ",""+phone);
                callIntent.setData(Uri.parse("tel:+" + phone));
                startActivity(callIntent);
            }
        } else {
            Intent callIntent = new Intent(Intent.ACTION_CALL);
            Log.e("phone ",""+phone);
            callIntent.setData(Uri.parse("tel:+" + phone));
            startActivity(callIntent);
        }
    }
}
