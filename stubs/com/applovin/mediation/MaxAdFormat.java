// Stand-in for AppLovin MAX's MaxAdFormat (ad service, not rebuilt here): only the format the app uses.
package com.applovin.mediation;

public enum MaxAdFormat {
    MREC
}
