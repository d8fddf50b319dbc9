/* Stand-in for the AdMob SDK (not served): loads one rewarded ad at once, shows it, rewards and dismisses. */
package com.google.android.gms.ads;

public final class AdRequest {
    public static final class Builder {
        public AdRequest build() {
            // Has no keywords or other options, unlike the SDK's builder.
            return new AdRequest();
        }
    }
}
