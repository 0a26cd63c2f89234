/*
 * Shows the stored email in a read-only field. On the request button it sends that email, together
 * with the number of loaded contacts, through ParseOffer.
 */
package com.dev.apk.ac;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.dev.apk.ac.htmlparsing.ParseOffer;
import com.dev.apk.ac.utils.AlbanianContacts;
import com.dev.apk.ac.utils.OfferProcessor;

public class Offer extends Activity {

    /**
     * Stays 0 when the application-wide contact list has not been loaded.
     */
    int contactNr;
    String email;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.offer);

        AlbanianContacts p = ((AlbanianContacts) getApplicationContext());
        if(p.getListOfContacts() != null){
            contactNr = p.getListOfContacts().size();
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            // Keeps a touch outside the window from finishing the activity; the call exists only
            // from API 11, hence the check.
            setFinishOnTouchOutside( false );
        }

        EditText etEmail = (EditText) findViewById(R.id.etOfferEmail);
        etEmail.setEnabled(false);
        email = OfferProcessor.getEmail(this);
        // A null or empty email leaves the field blank, but it is still passed to sendRequest.
        if(email != null && !email.equals("")){
            etEmail.setText(email);
        }

        Button btnApply = (Button) findViewById(R.id.btnRequest);
        btnApply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ParseOffer pOf = new ParseOffer(Offer.this);
                pOf.sendRequest(email, contactNr);
            }
        });


    }
}
