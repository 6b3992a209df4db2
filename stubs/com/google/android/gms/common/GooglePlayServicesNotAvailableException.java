// Stand-in for Play services' GooglePlayServicesNotAvailableException (device service, not
// rebuilt here).
package com.google.android.gms.common;

public class GooglePlayServicesNotAvailableException extends Exception {

    public GooglePlayServicesNotAvailableException(int errorCode) {
        super("Google Play services not available: " + errorCode);
    }
}
