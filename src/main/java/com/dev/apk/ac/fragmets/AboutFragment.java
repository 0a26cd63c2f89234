/*
 * Inflates R.layout.about without attaching it, because the fragment manager adds the returned
 * view to the container itself.
 */
package com.dev.apk.ac.fragmets;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dev.apk.ac.R;

/**
 * The about section of the drawer; it shows the same text as the About screen.
 */
public class AboutFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.about, container, false);
    }
}
