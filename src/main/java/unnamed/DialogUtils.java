/*
 * Static helpers that build and show AlertDialogs for messages, single choices and loading, plus
 * SmartPrefs, a wrapper over the smart-select preference. Each show method returns the dialog
 * already on screen, so callers keep it only to close it later through dismissDialog.
 */
package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

import com.tormeria.vpn.R;

import kotlin.jvm.functions.Function1;

/**
 * The app's dialogs. The (mask, marker) pairs that callers pass are those of Kotlin default
 * arguments and change nothing here.
 */
public final class DialogUtils {
    private DialogUtils() {
    }

    public static AlertDialog showMessage(Activity activity, String message) {
        // No title and no listener, so OK only closes the dialog.
        return showMessageDialog(activity, null, message, null, 0, null);
    }

    public static AlertDialog showMessageDialog(Activity activity, String title, String message,
                                                DialogInterface.OnClickListener listener, int mask, Object marker) {
        // A null title leaves the dialog without a title.
        return new AlertDialog.Builder(activity)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(R.string.ok, listener)
                .show();
    }

    /** A single choice list; picking an item hands its position to the listener and closes. */
    public static AlertDialog showChoiceDialog(Activity activity, String title, int checked, Function1 listener, String[] items) {
        return new AlertDialog.Builder(activity)
                .setTitle(title)
                .setSingleChoiceItems(items, checked, (dialog, which) -> {
                    // Dismissed before the listener runs, so the list closes whatever the listener
                    // does.
                    dialog.dismiss();
                    listener.invoke(which);
                })
                .show();
    }

    /**
     * cancelable decides whether back or a tap outside can close the dialog.
     */
    public static AlertDialog showLoadingDialog(Activity activity, boolean cancelable, int mask, Object marker) {
        return new AlertDialog.Builder(activity)
                .setView(R.layout.dialog_loading)
                .setCancelable(cancelable)
                .show();
    }

    public static void dismissDialog(Dialog dialog) {
        // Checking isShowing turns a second call into a no-op.
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    /**
     * Returns a new wrapper on each call; it caches nothing and reads the preference every time.
     */
    public static SmartPrefs getSmartPrefs(Context context) {
        return new SmartPrefs(context);
    }

    /** Whether the server is picked by speed (the default) rather than by the user's choice. */
    public static final class SmartPrefs {
        private final Context context;

        SmartPrefs(Context context) {
            this.context = context;
        }

        public boolean isSmart() {
            return PreferenceStore.getBoolean(context, "pref_smart_select", true);
        }

        public void setSmart(boolean smart) {
            PreferenceStore.putBoolean(context, "pref_smart_select", smart);
        }
    }
}
