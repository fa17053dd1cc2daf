// Stand-in for the Audience Network ad service (no ad network here): a banner view that the
// containers hold; loading it shows no ad.
package com.facebook.ads;

import android.content.Context;
import android.view.View;

public class AdView extends View {
    /**
     * placementId and size are ignored, unlike in the library.
     */
    public AdView(Context context, String placementId, AdSize size) {
        super(context);
    }

    public void loadAd() {
    }

    public void destroy() {
    }
}
