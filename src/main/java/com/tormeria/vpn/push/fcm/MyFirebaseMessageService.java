/*
 * Handles Firebase Cloud Messaging token refreshes. onNewToken throws if the token is null, passes
 * it to the base class and logs a fixed message, so the token value never reaches the log.
 * Companion holds no state.
 */
package com.tormeria.vpn.push.fcm;

import android.util.Log;

import com.google.firebase.messaging.FirebaseMessagingService;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class MyFirebaseMessageService extends FirebaseMessagingService {
    public static final MyFirebaseMessageService.Companion Companion = new MyFirebaseMessageService.Companion(null);

    @Override
    public void onNewToken(String token) {
        Intrinsics.checkNotNullParameter(token, "token");
        super.onNewToken(token);
        Log.d("FirebaseMessageService", "New token received");
    }

    public static final class Companion {
        public Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
