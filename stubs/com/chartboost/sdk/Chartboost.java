/* Stand-in for the Chartboost ad SDK, which is not rebuilt here: it takes the screens' lifecycle
 * calls and has no ad to show. */
package com.chartboost.sdk;

import android.app.Activity;
import android.util.Log;

public class Chartboost {
    public static void onStart(Activity activity) {
    }

    public static void onResume(Activity activity) {
    }

    public static void onPause(Activity activity) {
    }

    public static void onStop(Activity activity) {
    }

    public static void onDestroy(Activity activity) {
    }

    /** No ad is ever open, so Back is left to the screen. */
    public static boolean onBackPressed() {
        return false;
    }

    public static void showInterstitial(String location) {
        Log.i("Chartboost", "no interstitial to show at " + location);
    }
}
