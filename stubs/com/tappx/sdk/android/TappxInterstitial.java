/* Stand-in for the Tappx ad SDK's interstitial, which is not rebuilt here: loading finds no ad, so it
 * is never ready. */
package com.tappx.sdk.android;

import android.content.Context;
import android.util.Log;

public class TappxInterstitial {
    private final String appKey;

    public TappxInterstitial(Context context, String appKey) {
        this.appKey = appKey;
    }

    public void loadAd() {
        Log.i("Tappx", "no ad to load for " + appKey);
    }

    public boolean isReady() {
        return false;
    }

    public void show() {
    }

    public void destroy() {
    }
}
