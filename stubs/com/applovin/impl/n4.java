// Stand-in for the ad SDK's consent flow outcome: an error, or else the consent answer.
package com.applovin.impl;

public class n4 {
    public static class b {
        private final String error;
        private final Boolean consent;

        public b(String error, Boolean consent) {
            this.error = error;
            this.consent = consent;
        }

        public String a() {
            return error;
        }

        public Boolean b() {
            return consent;
        }
    }
}
