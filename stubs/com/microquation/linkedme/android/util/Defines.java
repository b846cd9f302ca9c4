// Stand-in for LinkedME SDK (com.microquation.linkedme): request parameter keys (the link click id key read from the install referrer).
package com.microquation.linkedme.android.util;

public class Defines {
    private Defines() {
    }

    public enum Jsonkey {
        IdentityID("identity_id"),
        DeviceFingerprintID("device_fingerprint_id"),
        SessionID("session_id"),
        LinkClickID("click_id");

        private final String key;

        Jsonkey(String key) {
            this.key = key;
        }

        public String getKey() {
            return key;
        }

        @Override
        public String toString() {
            return key;
        }
    }
}
