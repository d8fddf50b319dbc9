/*
 * Receives JPush custom messages and only logs each one at debug level; every other callback keeps
 * the base receiver's behavior.
 */
package com.tormeria.vpn.push.jpush;

import android.content.Context;
import android.util.Log;

import cn.jpush.android.api.CustomMessage;
import cn.jpush.android.service.JPushMessageReceiver;

public final class PushMessageReceiver extends JPushMessageReceiver {

    @Override
    public void onMessage(Context context, CustomMessage msg) {
        Log.d("PushMessageReceiver", "#onMessage: " + msg);
    }

    /**
     * Holds no state or methods; the static Companion field exposes one shared instance.
     */
    public static final class Companion {
        public Companion() {}
    }
    public static final Companion Companion = new Companion();

}
