/*
 * Displays the number from the intent and hands it to other apps through two buttons: one starts a
 * call intent with a tel: URI, the other an SMS compose intent with an smsto: URI. The number is
 * read once in onCreate, and both listeners capture that final local.
 */
package com.dev.apk.ac;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

/**
 * Shows the number given in the "c_number" extra and calls it or writes it an SMS.
 */
public class CallSms extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.call_sms);

        // getStringExtra gives null when the extra is missing, and that null is what both
        // listeners then use.
        final String number = getIntent().getStringExtra("c_number");
        ((TextView) findViewById(R.id.txtNumber)).setText(number);

        findViewById(R.id.btnCall).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uri.fromParts puts the number in as the scheme-specific part, so 0681111111
                // becomes tel:0681111111, as ListsTest checks.
                startActivity(new Intent(Intent.ACTION_CALL, Uri.fromParts("tel", number, null)));
            }
        });

        findViewById(R.id.btnSms).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(Intent.ACTION_SENDTO, Uri.fromParts("smsto", number, null)));
            }
        });
    }
}
