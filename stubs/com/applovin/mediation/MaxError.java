// Stand-in for AppLovin MAX's MaxError (ad service, not rebuilt here): the no-fill answer of the
// stand-in ads.
package com.applovin.mediation;

public class MaxError {

    public static final MaxError NO_FILL = new MaxError(204, "No fill");

    private final int code;
    private final String message;

    private MaxError(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
