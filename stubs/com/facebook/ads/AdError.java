// Stand-in for Facebook Audience Network's AdError (an ad service, not available here):
// a code and a message; the stand-in ads only ever report "no fill".
package com.facebook.ads;

public class AdError {
    private static final int NO_FILL_CODE = 1001;

    private final int errorCode;
    private final String errorMessage;

    public AdError(int errorCode, String errorMessage) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }

    static AdError noFill() {
        return new AdError(NO_FILL_CODE, "No fill: no ad is available here");
    }
}
