// Stand-in for the Google Mobile Ads SDK's load error: every load of the stand-in ends in one.
package com.google.android.gms.ads;

public class LoadAdError extends AdError {
    public LoadAdError(String message) {
        super(message);
    }
}
