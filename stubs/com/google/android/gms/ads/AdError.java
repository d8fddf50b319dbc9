/* Stand-in for the AdMob SDK (not served): loads one rewarded ad at once, shows it, rewards and dismisses. */
package com.google.android.gms.ads;

/**
 * Holds only a message; the SDK's AdError also carries a code and a domain.
 */
public class AdError {
    private final String message;

    public AdError(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
