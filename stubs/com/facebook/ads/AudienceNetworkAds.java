// Stand-in for Meta Audience Network's AudienceNetworkAds (ad service, not rebuilt here):
// initialize does nothing.
package com.facebook.ads;

import android.content.Context;

public class AudienceNetworkAds {

    /**
     * Does nothing here, unlike Audience Network.
     */
    public static void initialize(Context context) {
    }
}
