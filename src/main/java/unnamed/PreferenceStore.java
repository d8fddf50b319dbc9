/*
 * Static wrappers over one private SharedPreferences file, each call looking the file up again
 * through prefs. Writes use apply, so a later read in the same process sees the new value at once
 * while the disk write finishes in the background. Lists go in as one JSON string and come out
 * through getStringList, which getStringSet builds on, and observeBoolean turns one flag into
 * LiveData kept current by a change listener.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.lifecycle.LiveData;

import com.tormeria.vpn.dto.AppConfig;

import org.json.JSONArray;
import org.json.JSONException;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.List;

/**
 * The app's settings, in the SharedPreferences file AppConfig.SP_NAME. Lists and ordered sets are
 * kept as a JSON array of strings.
 */
public final class PreferenceStore {
    private PreferenceStore() {
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(AppConfig.SP_NAME, Context.MODE_PRIVATE);
    }

    public static int getInt(Context context, String key, int defValue) {
        return prefs(context).getInt(key, defValue);
    }

    public static void putInt(Context context, String key, int value) {
        prefs(context).edit().putInt(key, value).apply();
    }

    public static boolean getBoolean(Context context, String key, boolean defValue) {
        return prefs(context).getBoolean(key, defValue);
    }

    public static void putBoolean(Context context, String key, boolean value) {
        prefs(context).edit().putBoolean(key, value).apply();
    }

    public static String getString(Context context, String key, String defValue) {
        return prefs(context).getString(key, defValue);
    }

    public static void putString(Context context, String key, String value) {
        prefs(context).edit().putString(key, value).apply();
    }

    public static List<String> getStringList(Context context, String key) {
        ArrayList<String> list = new ArrayList<>();
        try {
            // A missing key reads as "[]", so it yields an empty list rather than an error.
            JSONArray array = new JSONArray(prefs(context).getString(key, "[]"));
            for (int i = 0; i < array.length(); i++) {
                list.add(array.getString(i));
            }
        } catch (JSONException e) {
            // A malformed value yields an empty list, not the items parsed before the failure.
            list.clear();
        }
        return list;
    }

    public static void putStringList(Context context, String key, Collection<String> values) {
        // Order and duplicates are kept as the collection iterates them, so [b, a, b] is stored as
        // written.
        prefs(context).edit().putString(key, new JSONArray(values).toString()).apply();
    }

    public static LinkedHashSet<String> getStringSet(Context context, String key, LinkedHashSet<String> defValue) {
        // defValue is returned only when the key is absent. A stored value collapses duplicates
        // and keeps first-seen order, so ["b","a","b"] gives {b, a}, and a malformed one gives an
        // empty set.
        return prefs(context).contains(key) ? new LinkedHashSet<>(getStringList(context, key)) : defValue;
    }

    /** Follows the saved value: it holds the current one while observed and changes with it. */
    public static LiveData<Boolean> observeBoolean(Context context, String key, boolean defValue) {
        return new LiveData<Boolean>(getBoolean(context, key, defValue)) {
            // Kept in a field because SharedPreferences holds its listeners only weakly; calling
            // key.equals also ignores a null changed key.
            private final SharedPreferences.OnSharedPreferenceChangeListener listener = (preferences, changed) -> {
                if (key.equals(changed)) {
                    setValue(preferences.getBoolean(key, defValue));
                }
            };

            @Override
            protected void onActive() {
                // Re-read on each activation, since changes made while the listener was
                // unregistered were not heard.
                setValue(getBoolean(context, key, defValue));
                prefs(context).registerOnSharedPreferenceChangeListener(listener);
            }

            @Override
            protected void onInactive() {
                prefs(context).unregisterOnSharedPreferenceChangeListener(listener);
            }
        };
    }
}
