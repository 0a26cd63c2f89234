/*
 * Only shows the offer_a layout and has no behaviour of its own.
 */
package com.dev.apk.ac;

import android.app.Activity;
import android.os.Bundle;

public class OfferA extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.offer_a);

    }
}
