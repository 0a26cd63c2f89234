/*
 * Sets R.layout.about as its content and does nothing else; the main activity's settings menu item
 * opens it.
 */
package com.dev.apk.ac.utils;

import android.app.Activity;
import android.os.Bundle;

import com.dev.apk.ac.R;

/**
 * The about screen of the options menu.
 */
public class About extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.about);
    }
}
