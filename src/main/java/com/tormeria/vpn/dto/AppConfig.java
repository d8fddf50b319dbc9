/*
 * Holds app-wide constants: a preference store name and its keys, DNS addresses, routing tags,
 * link scheme prefixes, broadcast actions and state message codes. The private constructor leaves
 * INSTANCE as the only instance.
 */
package com.tormeria.vpn.dto;

public final class AppConfig {

    public static final AppConfig INSTANCE = new AppConfig();

    private AppConfig() {
    }

    public static final String SP_NAME = "TORMERIA_VPN_SP";

    /**
     * These key strings are what gets stored, so changing a value makes data saved under the old
     * string unreachable through that constant.
     */
    public static final String PREF_USER_KEY = "pref_user_key";
    public static final String PREF_USER_PASSWORD = "pref_user_password";
    public static final String STR_KEY = "key";
    public static final String STR_START_VPN = "str_start_vpn";

    public static final String PREF_MODE = "pref_mode";
    /**
     * The stored key string is "pref_sever_name" exactly as written, and it must stay that way to
     * keep matching data already saved under it.
     */
    public static final String PREF_SERVER_NAME = "pref_sever_name";
    public static final String PREF_LAST_VERSION = "pref_last_version";
    public static final String PREF_REMOTE_DNS = "pref_remote_dns";
    public static final String PREF_DOMESTIC_DNS = "pref_domestic_dns";
    public static final String PREF_PROXY_SHARING = "pref_proxy_sharing_enabled";
    public static final String PREF_LOCAL_DNS_ENABLED = "pref_local_dns_enabled";
    public static final String PREF_PER_APP_PROXY = "pref_per_app_proxy";
    public static final String PREF_PER_APP_PROXY_SET = "pref_per_app_proxy_set";
    public static final String PREF_BYPASS_APPS = "pref_bypass_apps";
    public static final String PREF_ROUTING_MODE = "pref_routing_mode";
    public static final String PREF_ROUTING_DOMAIN_STRATEGY = "pref_routing_domain_strategy";
    public static final String PREF_V2RAY_ROUTING_DIRECT = "pref_v2ray_routing_direct";
    public static final String PREF_V2RAY_ROUTING_BLOCKED = "pref_v2ray_routing_blocked";
    public static final String PREF_V2RAY_ROUTING_AGENT = "pref_v2ray_routing_agent";
    public static final String PREF_SNIFFING_ENABLED = "pref_sniffing_enabled";
    public static final String PREF_SPEED_ENABLED = "pref_speed_enabled";
    public static final String PREF_SHOW_NOTIFICATION = "pref_show_notification";

    public static final String PREF_CURR_CONFIG = "pref_v2ray_config";
    public static final String PREF_CURR_CONFIG_GUID = "pref_v2ray_config_guid";
    public static final String PREF_CURR_CONFIG_DOMAIN = "pref_v2ray_config_domain";
    public static final String PREF_CURR_CONFIG_OUTBOUND_TAGS = "pref_v2ray_config_outbound_tags";

    public static final String PREF_SHOW_PRICE_DOWN_DIALOG = "pref_show_price_down_dialog";

    public static final String PREF_LOG_DEBUG = "pref_log_debug";

    public static final String MODE_VPN = "VPN";

    /**
     * Both are plain IPv4 address strings.
     */
    public static final String DNS_AGENT = "1.1.1.1";
    public static final String DNS_DIRECT = "223.5.5.5";

    /**
     * The tag values "proxy", "direct" and "block" differ from the constant names; any code that
     * compares tags sees these values.
     */
    public static final String TAG_AGENT = "proxy";
    public static final String TAG_DIRECT = "direct";
    public static final String TAG_BLOCKED = "block";

    /**
     * 1000 ms, which is one second.
     */
    public static final int PING_TIMEOUT_MS = 1000;
    public static final int $stable = 0;

    public static final String VMESS_PROTOCOL = "vmess://";
    public static final String SS_PROTOCOL = "ss://";
    public static final String SOCKS_PROTOCOL = "socks://";

    public static final String TORMERIA_CONFIG = "tormeria_config";

    public static final String BROADCAST_ACTION_SERVER_API = "com.tormeria.vpn.action.server.api";
    public static final String BROADCAST_ACTION_STATE = "com.tormeria.vpn.action.state";

    /**
     * Four distinct codes, 1 to 4; none of them uses 0.
     */
    public static final int MSG_STATE_NOTIFICATION = 1;
    public static final int MSG_STATE_START_SUCCESS = 2;
    public static final int MSG_STATE_START_FAILURE = 3;
    public static final int MSG_STATE_STOP_SUCCESS = 4;
}
