/*
 * Lists the kinds of server configuration, each with a fixed int code from 1 to 4, and maps a code
 * back to its kind.
 */
package com.tormeria.vpn.dto;

import java.util.Arrays;

import kotlin.jvm.internal.DefaultConstructorMarker;

public enum EConfigType {
    /**
     * Codes start at 1 while ordinal() starts at 0, so stored codes must go through getValue and
     * fromInt, not ordinal.
     */
    VMESS(1),
    CUSTOM(2),
    SHADOWSOCKS(3),
    SOCKS(4);

    private final int value;

    EConfigType(int value) {
        this.value = value;
    }

    public final int getValue() {
        return value;
    }

    public static final Companion Companion = new Companion(null);

    public static final class Companion {
        private Companion() {
        }

        /**
         * Scans values() in order and returns the first kind whose code matches, or null when none
         * does; for example, 3 gives SHADOWSOCKS and 0 gives null.
         */
        public final EConfigType fromInt(int value) {
            return Arrays.stream(values()).filter(
                    eConfigType -> eConfigType.getValue() == value
            ).findFirst().orElse(null);
        }

        /**
         * The marker argument is ignored and the constructor only delegates to the private one,
         * which lets the enum build its Companion field with Companion(null).
         */
        public /* synthetic */ Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
