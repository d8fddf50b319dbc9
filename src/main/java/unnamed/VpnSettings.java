/*
 * Process-wide VPN and proxy settings, held in static fields behind a singleton. loadFromIntent
 * fills every field from an Intent's extras, using null or false when the intent or an extra is
 * missing, and rebuilds the outbound tag set. saveToIntent goes the other way: it writes the same
 * keys from stored preferences and from the currently selected server config. Getters and setters
 * read and write the static fields directly, so every caller shares one copy.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class VpnSettings {
    public static final VpnSettings INSTANCE = new VpnSettings();
    public static boolean localDnsEnabled;
    public static final int STABILITY = 8;
    /**
     * Stays null until setOutboundTags or loadFromIntent runs; getOutboundTags throws before then.
     */
    public static LinkedHashSet<String> outboundTags;
    public static String remoteDns;
    public static String routingMode;
    public static String serverName;
    public static boolean perAppProxy;
    public static List<String> perAppProxySet;
    public static boolean bypassApps;
    public static String v2rayConfig;
    public static String v2rayConfigDomain;
    public static boolean showNotification;
    public static boolean speedEnabled;

    public final boolean getPerAppProxy() {
        return perAppProxy;
    }

    public final List<String> getPerAppProxySet() {
        return perAppProxySet;
    }

    public final boolean getBypassApps() {
        return bypassApps;
    }

    public final String getV2rayConfig() {
        return v2rayConfig;
    }

    public final String getV2rayConfigDomain() {
        return v2rayConfigDomain;
    }

    public final boolean getLocalDnsEnabled() {
        return localDnsEnabled;
    }

    /**
     * While the set is still null this throws an uninitialized-property exception, so the
     * following return null is never reached.
     */
    public final LinkedHashSet<String> getOutboundTags() {
        LinkedHashSet<String> tags = outboundTags;
        if (tags != null) {
            return tags;
        }
        Intrinsics.throwUninitializedPropertyAccessException("outboundTags");
        return null;
    }

    public final String getRemoteDns() {
        return remoteDns;
    }

    public final String getRoutingMode() {
        return routingMode;
    }

    public final String getServerName() {
        return serverName;
    }

    public final boolean getShowNotification() {
        return showNotification;
    }

    public final boolean getSpeedEnabled() {
        return speedEnabled;
    }

    public final void setV2rayConfig(String config) {
        v2rayConfig = config;
    }

    public final void setV2rayConfigDomain(String domain) {
        v2rayConfigDomain = domain;
    }

    public final void setLocalDnsEnabled(boolean enabled) {
        localDnsEnabled = enabled;
    }

    /**
     * Rejects null, so once assigned, the tag set can't be set back to null through this setter.
     */
    public final void setOutboundTags(LinkedHashSet<String> tags) {
        Intrinsics.checkNotNullParameter(tags, "<set-?>");
        outboundTags = tags;
    }

    public final void setRemoteDns(String dns) {
        remoteDns = dns;
    }

    /**
     * Every field is assigned even when intent is null, so a null intent resets the strings and
     * the list to null and the flags to false.
     */
    public final void loadFromIntent(Intent intent) {
        v2rayConfig = intent != null ? intent.getStringExtra("pref_v2ray_config") : null;
        localDnsEnabled = intent != null ? intent.getBooleanExtra("pref_local_dns_enabled", false) : false;
        v2rayConfigDomain = intent != null ? intent.getStringExtra("pref_v2ray_config_domain") : null;
        showNotification = intent != null ? intent.getBooleanExtra("pref_show_notification", false) : false;
        remoteDns = intent != null ? intent.getStringExtra("pref_remote_dns") : null;
        serverName = intent != null ? intent.getStringExtra("pref_sever_name") : null;
        speedEnabled = intent != null ? intent.getBooleanExtra("pref_speed_enabled", false) : false;
        routingMode = intent != null ? intent.getStringExtra("pref_routing_mode") : null;
        bypassApps = intent != null ? intent.getBooleanExtra("pref_bypass_apps", false) : false;
        perAppProxy = intent != null ? intent.getBooleanExtra("pref_per_app_proxy", false) : false;
        perAppProxySet = intent != null ? intent.getStringArrayListExtra("pref_per_app_proxy_set") : null;
        String[] tags = intent != null ? intent.getStringArrayExtra("pref_v2ray_config_outbound_tags") : null;
        // Replaces the tag set with a new empty set before copying, so tags from an earlier load
        // don't linger; a missing tags extra leaves the set empty.
        setOutboundTags(new LinkedHashSet<>());
        if (tags == null) {
            return;
        }
        for (String tag : tags) {
            // Adding to a LinkedHashSet keeps first-seen order and drops duplicates, so tags a, b,
            // a give the set a, b.
            INSTANCE.getOutboundTags().add(tag);
        }
    }

    /**
     * Reads each preference with the default shown and writes it under the same key that
     * loadFromIntent reads, so a later load from this intent restores these values.
     */
    public final void saveToIntent(Context context, Intent intent) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(intent, "intent");
        intent.putExtra("pref_v2ray_config", PreferenceStore.getString(context, "pref_v2ray_config", ""));
        intent.putExtra("pref_local_dns_enabled", PreferenceStore.getBoolean(context, "pref_local_dns_enabled", false));
        intent.putExtra("pref_v2ray_config_domain", PreferenceStore.getString(context, "pref_v2ray_config_domain", ""));
        intent.putExtra("pref_show_notification", PreferenceStore.getBoolean(context, "pref_show_notification", false));
        intent.putExtra("pref_remote_dns", PreferenceStore.getString(context, "pref_remote_dns", "1.1.1.1"));
        ConfigStore configHolder = ConfigStore.INSTANCE;
        // The server name is the remarks of the vmess entry at the config's current index.
        intent.putExtra("pref_sever_name",
                configHolder.getConfig().getVmess().get(configHolder.getConfig().getIndex()).getRemarks());
        intent.putExtra("pref_speed_enabled", PreferenceStore.getBoolean(context, "pref_speed_enabled", false));
        intent.putExtra("pref_routing_mode", PreferenceStore.getString(context, "pref_routing_mode", "0"));
        intent.putExtra("pref_bypass_apps", PreferenceStore.getBoolean(context, "pref_bypass_apps", false));
        intent.putExtra("pref_per_app_proxy", PreferenceStore.getBoolean(context, "pref_per_app_proxy", false));
        // The list from preferences is cast to ArrayList, the type putStringArrayListExtra takes;
        // any other list type makes this cast throw ClassCastException.
        intent.putStringArrayListExtra("pref_per_app_proxy_set", (ArrayList) PreferenceStore.getStringList(context, "pref_per_app_proxy_set"));
        // The set's iteration order is copied into an array position by position through
        // elementAt, because loadFromIntent reads the tags back as a string array extra.
        LinkedHashSet<String> tagSet = PreferenceStore.getStringSet(context, "pref_v2ray_config_outbound_tags", new LinkedHashSet<>());
        int size = tagSet.size();
        String[] tags = new String[size];
        for (int i = 0; i < size; i++) {
            tags[i] = CollectionUtils.elementAt(tagSet, i);
        }
        intent.putExtra("pref_v2ray_config_outbound_tags", tags);
    }

    public final void setShowNotification(boolean show) {
        showNotification = show;
    }
}
