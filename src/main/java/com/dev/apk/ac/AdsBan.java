/*
 * Shows a banner ad screen that the user cannot leave with Back or an outside touch. A spinner
 * covers it until the ad view reports a result, and only then does the close button appear.
 * Without a network connection it finishes at once. The listener on the ad view ties the spinner
 * and the close button to the ad's outcome, and onDestroy releases the ad view.
 */
package com.dev.apk.ac;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;

import com.dev.apk.ac.utils.InternetConnectionHelper;
import com.google.ads.Ad;
import com.google.ads.AdListener;
import com.google.ads.AdRequest;
import com.google.ads.AdView;

public class AdsBan extends Activity {


    Button close;
    AdView adView;
    private ProgressDialog progress;

    @Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);


		setContentView(R.layout.ads);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            setFinishOnTouchOutside( false );
        }





		InternetConnectionHelper ich = new InternetConnectionHelper(this);
        close = (Button) findViewById(R.id.btn_close);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();


            }
        });
        progress = new ProgressDialog(this);
        progress.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progress.setCancelable(false);
        progress.show();
        progress.setMessage("Po ktheheni ne app...");

		if(!ich.isNetworkAvailable()){
			finish();
            progress.dismiss();

		}
		// Hidden until onReceiveAd or onFailedToReceiveAd fires, so the screen can only be closed
		// once loading has ended, either way.
		close.setVisibility(View.INVISIBLE);
		adView = (AdView) findViewById(R.id.adView);
		AdRequest adRequest = new AdRequest();

		adView.loadAd(adRequest);

		adView.setAdListener(new AdListener() {
			@Override
			public void onReceiveAd(Ad ad) {
				close.setVisibility(View.VISIBLE);
                progress.dismiss();

			}

			@Override
			public void onLeaveApplication(Ad ad) {
                progress.dismiss();
			}

			@Override
			public void onDismissScreen(Ad ad) {
                progress.dismiss();
			}

			@Override
			public void onFailedToReceiveAd(Ad ad, AdRequest.ErrorCode errorCode) {
				close.setVisibility(View.VISIBLE);
                progress.dismiss();
			}

			@Override
			public void onPresentScreen(Ad ad) {
				
			}
		});
	}
    @Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
	    // Back is consumed here, so the close button is the only way out; every other key keeps
	    // its default handling.
	    if (keyCode == KeyEvent.KEYCODE_BACK) {

	    	return true;
	    }
	    return super.onKeyDown(keyCode, event);
	}

    @Override
	public void onDestroy() {
		adView.destroy();
		super.onDestroy();
	}

}
