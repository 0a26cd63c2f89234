// Stand-in for the StartApp ad SDK, which no registry serves at this API: no slider ad is shown.
package com.startapp.android.publish;

import android.app.Activity;

public class StartAppAd {
    public static void showSlider(Activity activity) {
    }
}
