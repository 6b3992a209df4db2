// Stand-in for AppLovin MAX's MaxAd (ad service, not rebuilt here): only the member the app calls.
package com.applovin.mediation;

public interface MaxAd {
    String getAdUnitId();
}
