/*
 * Handles the notification dialog choice: it saves the show-notification preference and passes it
 * to the VPN service manager, but only when the pick differs from the value the dialog opened
 * with.
 */
package com.tormeria.vpn.ui.main;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import unnamed.PreferenceStore;
import kotlin.Unit;
import unnamed.V2RayServiceManager;

public final class NotificationListener extends Lambda implements Function1 {

    public NotificationListener(final boolean hasNotification, final MainActivity activity) {
        super(1);
        this.enabled = hasNotification;
        this.activity = activity;
    }

    public final void applyNotificationSetting(int choice) {
        // Choice 0 is "show", choice 1 is "hide"
        final boolean show = choice == 0;

        // For example, if the dialog opened with notifications on and the user picks 1, the new
        // value is stored and applied; picking 0 instead does nothing.
        if (show != enabled) {
            PreferenceStore.putBoolean(activity, "pref_show_notification", show);
            V2RayServiceManager.INSTANCE.setNotificationEnabled(activity, show);
        }
    }

    @Override
    public Object invoke(Object p1) {
        applyNotificationSetting(((Number) p1).intValue());
        return Unit.INSTANCE;
    }

    public final MainActivity activity;

    public final boolean enabled;
}
