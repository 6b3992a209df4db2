// Stand-in for Play services' GooglePlayServicesRepairableException (device service, not rebuilt
// here): the stand-in client never throws it.
package com.google.android.gms.common;

public class GooglePlayServicesRepairableException extends Exception {
}
