// Stand-in for the ad SDK's ad formats.
package com.applovin.mediation;

public enum MaxAdFormat {
    BANNER, MREC, LEADER, INTERSTITIAL, APP_OPEN, REWARDED, REWARDED_INTERSTITIAL, NATIVE;

    /**
     * The format with this label, or null when there is none.
     */
    public static MaxAdFormat formatFromString(String label) {
        for (MaxAdFormat format : values()) {
            if (format.name().equalsIgnoreCase(label)) {
                return format;
            }
        }
        return null;
    }
}
