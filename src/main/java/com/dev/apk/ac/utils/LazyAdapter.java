/*
 * Feeds contact rows to a list view. Each row shows a contact's display name, its last phone
 * number, its code and an icon picked from that code. Position 1 uses a separate layout that also
 * loads an ad banner, and tapping its name opens CallSms with the number. Rows are rebuilt from
 * the layouts on each getView call rather than recycled, except that a recycled AdView at position
 * 1 is handed back unchanged.
 */
package com.dev.apk.ac.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dev.apk.ac.CallSms;
import com.dev.apk.ac.R;
import com.google.ads.Ad;
import com.google.ads.AdListener;
import com.google.ads.AdRequest;
import com.google.ads.AdView;

import java.util.ArrayList;

public class LazyAdapter extends BaseAdapter implements AdListener {

    /**
     * Used both to inflate rows and as the launching context for CallSms.
     */
    private Activity activity;
    /**
     * The caller's list itself is kept, not a copy, so getCount and getView read its current
     * contents.
     */
    private ArrayList<ContactsObject> allContacts;

    /**
     * The inflater of this adapter's activity.
     */
    private LayoutInflater inflater = null;

    /**
     * Refers to the banner of the most recently built ad row.
     */
    AdView adView;

    public LazyAdapter(Activity a, ArrayList<ContactsObject> allContactsList) {
        activity = a;
        allContacts  = allContactsList;
        // The inflater is fetched once from the activity and reused for every row.
        inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public int getCount() {
        return allContacts.size();
    }

    /**
     * Returns the position rather than the contact, so code needing the contact must index the
     * list itself.
     */
    public Object getItem(int position) {
        return position;
    }

    public long getItemId(int position) {
        return position;
    }

    /**
     * The layout is chosen by position alone, so whichever contact sorts second gets the ad row
     * and the call shortcut.
     */
    public View getView(int position, View convertView, ViewGroup parent) {

        // The second row also carries the ad banner
        if(position == 1) {
            // A recycled AdView is returned as is, without binding the contact at this position.
            if (convertView instanceof AdView) {

            } else {
                View vi = inflater.inflate(R.layout.list_row_ad, null);
                final TextView txtDname  = (TextView)vi.findViewById(R.id.txtDisplayName);
                final TextView txtPhone  = (TextView)vi.findViewById(R.id.txtPhone);
                final TextView txtCode  = (TextView)vi.findViewById(R.id.txtCode);

                final ImageView imgCode = (ImageView)vi.findViewById(R.id.list_image); // thumb image

                // Setting all values in listview
                ContactsObject contact = allContacts.get(position);

                txtDname.setText(contact.getDisplayName());

                // Keeps the last number in the list. Split entries hold one number, and an empty
                // list shows an empty string.
                String nr = "";
                for (String phoneNr : contact.getPhoneNumbers()) {
                    nr = phoneNr;
                }
                txtPhone.setText(nr);

                txtCode.setText(contact.getPhoneNumberCode());

                // Codes ending in _B map to the *_m icons. Any other unmatched code, including
                // OTH, gets the generic oth icon.
                if(contact.getPhoneNumberCode().equals("VOD"))
                {
                    imgCode.setImageResource(R.drawable.vod);
                }
                else if(contact.getPhoneNumberCode().equals("AMC"))
                {
                    imgCode.setImageResource(R.drawable.amc);
                }
                else if(contact.getPhoneNumberCode().equals("EAG"))
                {
                    imgCode.setImageResource(R.drawable.eag);
                }
                else if(contact.getPhoneNumberCode().equals("PLU"))
                {
                    imgCode.setImageResource(R.drawable.plu);
                }
                else if(contact.getPhoneNumberCode().equals("VOD_B"))
                {
                    imgCode.setImageResource(R.drawable.vod_m);
                }
                else if(contact.getPhoneNumberCode().equals("AMC_B"))
                {
                    imgCode.setImageResource(R.drawable.amc_m);
                }
                else if(contact.getPhoneNumberCode().equals("EAG_B"))
                {
                    imgCode.setImageResource(R.drawable.eag_m);
                }
                else if(contact.getPhoneNumberCode().equals("PLU_B"))
                {
                    imgCode.setImageResource(R.drawable.plu_m);
                }
                else if(contact.getPhoneNumberCode().equals("ALB"))
                {
                    imgCode.setImageResource(R.drawable.alb);
                }
                else
                {
                    imgCode.setImageResource(R.drawable.oth);
                }

                // A final copy so the click listener below can capture the number.
                final String phoneN = nr;

                adView = (AdView)vi.findViewById(R.id.adView2);

                // A new ad request is issued each time this row is built.
                AdRequest adRequest = new AdRequest();

                adView.loadAd(adRequest);

                // Only this row's name is clickable here; it puts the number in the "c_number"
                // extra for CallSms.
                txtDname.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {

                        Intent callSMS = new Intent(activity,CallSms.class);
                        callSMS.putExtra("c_number", phoneN);
                        activity.startActivity(callSMS);
                    }
                });

                // The freshly inflated view replaces whatever view was passed in.
                convertView = vi;
            }
        }else{
            // Every other row inflates a fresh list_row and ignores convertView, so scrolling
            // creates new views.
            View vi = inflater.inflate(R.layout.list_row, null);
            final  TextView txtDname  = (TextView)vi.findViewById(R.id.txtDisplayName);
            final  TextView txtPhone  = (TextView)vi.findViewById(R.id.txtPhone);
            final  TextView txtCode  = (TextView)vi.findViewById(R.id.txtCode);

            final ImageView imgCode = (ImageView)vi.findViewById(R.id.list_image); // thumb image

            // Setting all values in listview
            ContactsObject contact = allContacts.get(position);

            txtDname.setText(contact.getDisplayName());

            String nr = "";
            for (String phoneNr : contact.getPhoneNumbers()) {
                nr = phoneNr;
            }
            txtPhone.setText(nr);

            // Shows the raw code text, e.g. "VOD_B", beside the icon.
            txtCode.setText(contact.getPhoneNumberCode());

            if(contact.getPhoneNumberCode().equals("VOD"))
            {
                imgCode.setImageResource(R.drawable.vod);
            }
            else if(contact.getPhoneNumberCode().equals("AMC"))
            {
                imgCode.setImageResource(R.drawable.amc);
            }
            else if(contact.getPhoneNumberCode().equals("EAG"))
            {
                imgCode.setImageResource(R.drawable.eag);
            }
            else if(contact.getPhoneNumberCode().equals("PLU"))
            {
                imgCode.setImageResource(R.drawable.plu);
            }
            else if(contact.getPhoneNumberCode().equals("VOD_B"))
            {
                imgCode.setImageResource(R.drawable.vod_m);
            }
            else if(contact.getPhoneNumberCode().equals("AMC_B"))
            {
                imgCode.setImageResource(R.drawable.amc_m);
            }
            else if(contact.getPhoneNumberCode().equals("EAG_B"))
            {
                imgCode.setImageResource(R.drawable.eag_m);
            }
            else if(contact.getPhoneNumberCode().equals("PLU_B"))
            {
                imgCode.setImageResource(R.drawable.plu_m);
            }
            else if(contact.getPhoneNumberCode().equals("ALB"))
            {
                imgCode.setImageResource(R.drawable.alb);
            }
            else
            {
                imgCode.setImageResource(R.drawable.oth);
            }

            convertView = vi;


        }

        return convertView;
    }

    /**
     * The ad callbacks are all empty, so ad load, failure and screen events have no effect here.
     */
    @Override
    public void onReceiveAd(Ad ad) {

    }

    @Override
    public void onFailedToReceiveAd(Ad ad, AdRequest.ErrorCode errorCode) {

    }

    @Override
    public void onPresentScreen(Ad ad) {

    }

    @Override
    public void onDismissScreen(Ad ad) {

    }

    @Override
    public void onLeaveApplication(Ad ad) {

    }
}
