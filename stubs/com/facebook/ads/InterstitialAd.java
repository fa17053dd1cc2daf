// Stand-in for the Audience Network ad service (no ad network here): loading always answers
// the listener with onError, so no interstitial is ever shown.
package com.facebook.ads;

import android.content.Context;

public class InterstitialAd implements Ad {
    private InterstitialAdListener listener;

    public InterstitialAd(Context context, String placementId) {
    }

    public void setAdListener(InterstitialAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        if (listener != null) {
            listener.onError(this, new AdError("No ad network is available"));
        }
    }

    /**
     * Does nothing; the library displays a loaded interstitial.
     */
    public void show() {
    }

    public void destroy() {
    }
}
