/*
 * Keeps small string values encrypted with the key from CryptoUtil.getKey() in two stores: a named
 * local store reached through a Context, and a named JSON object read through StoredConfig. The
 * Context overloads read and write one key of the local store. The two-string overloads read one
 * key out of the stored JSON, or build the merged JSON on write and then clear the copies named
 * after the store. Both two-string overloads lock on the class, so they cannot interleave with
 * each other. Every failure is swallowed: reads then give null and writes return without any
 * signal.
 */
package com.alipay.apmobilesecuritysdk.f;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import unnamed.CryptoUtil;
import unnamed.ExternalStorage;
import unnamed.LocalStorage;
import unnamed.StoredConfig;
import unnamed.TextUtil;

public class a {
    /**
     * Returns null for a null context, an empty name or key, a missing or empty stored value, or
     * any exception during lookup or decryption; otherwise it returns the decrypted text.
     */
    public static String a(Context context, String name, String key) {
        if (context == null) {
            return null;
        }
        String result = null;
        if (!TextUtil.isEmpty(name) && !TextUtil.isEmpty(key)) {
            try {
                String stored = LocalStorage.getString(context, name, key, "");
                if (TextUtil.isEmpty(stored)) {
                    return null;
                }
                return CryptoUtil.decrypt(CryptoUtil.getKey(), stored);
            } catch (Throwable ignored) {
            }
        }
        return result;
    }

    /**
     * Looks up key inside the JSON text stored under name; JSON without that key makes getString
     * throw, which is caught and gives null, the same result as an empty value.
     */
    public static String a(String name, String key) {
        String result = null;
        synchronized (a.class) {
            if (!TextUtil.isEmpty(name) && !TextUtil.isEmpty(key)) {
                try {
                    String stored = StoredConfig.read(name);
                    if (TextUtil.isEmpty(stored)) {
                        return null;
                    }
                    String string = new JSONObject(stored).getString(key);
                    if (TextUtil.isEmpty(string)) {
                        return null;
                    }
                    result = CryptoUtil.decrypt(CryptoUtil.getKey(), string);
                } catch (Throwable ignored) {
                }
            }
            return result;
        }
    }

    /**
     * Encrypts value before storing it, so readers must decrypt with the same key; the single
     * encrypted entry is wrapped in a map because putAll takes a map.
     */
    public static void a(Context context, String name, String key, String value) {
        if (TextUtil.isEmpty(name) || TextUtil.isEmpty(key) || context == null) {
            return;
        }
        try {
            String encrypted = CryptoUtil.encrypt(CryptoUtil.getKey(), value);
            Map<String, String> hashMap = new HashMap<>();
            hashMap.put(key, encrypted);
            LocalStorage.putAll(context, name, hashMap);
        } catch (Throwable ignored) {
        }
    }

    // Builds the merged JSON, then clears the system property and the file on external storage
    public static void a(String name, String key, String value) {
        synchronized (a.class) {
            if (!TextUtil.isEmpty(name) && !TextUtil.isEmpty(key)) {
                try {
                    String stored = StoredConfig.read(name);
                    JSONObject jsonObject = new JSONObject();
                    // Unparseable stored text is replaced by an empty object, so the new key is
                    // still added instead of the outer catch dropping the whole call.
                    if (TextUtil.isNotEmpty(stored)) {
                        try {
                            jsonObject = new JSONObject(stored);
                        } catch (Exception ignored) {
                            jsonObject = new JSONObject();
                        }
                    }
                    // JSONObject.put replaces any earlier value for key, so repeated writes keep
                    // one entry per key.
                    jsonObject.put(key, CryptoUtil.encrypt(CryptoUtil.getKey(), value));
                    jsonObject.toString();
                    try {
                        // clearProperty can throw, for example SecurityException, and has its own
                        // guard so the file step below still runs.
                        System.clearProperty(name);
                    } catch (Throwable ignored) {
                    }
                    if (ExternalStorage.isAvailable()) {
                        // The file sits at .SystemConfig/<name> under the external storage root;
                        // availability is checked again inside the try, and only a regular file is
                        // deleted, never a directory of that name.
                        String path = ".SystemConfig" + File.separator + name;
                        try {
                            if (ExternalStorage.isAvailable()) {
                                File file = new File(Environment.getExternalStorageDirectory(), path);
                                if (file.exists() && file.isFile()) {
                                    file.delete();
                                }
                            }
                        } catch (Exception ignored) {
                        }
                    }
                } catch (Throwable ignored) {
                }
            }
        }
    }
}
