// Small replacement of the maker's privacy/compliance SDK for this app: the configuration given to
// XCSUPrivacySDK.init. It keeps what the consent dialog and the tourist switch use.
package com.dalletia.olduserandcompliance;

/**
 * Immutable settings object: Builder gathers values through chained setters, and build() copies
 * the seven kept fields into final fields, so changing the Builder later leaves a built config as
 * it was. Any value never set stays 0 or null.
 */
public class XCSUPrivacyConfig {
    public final int layoutRes;
    public final String touristClassPath;
    public final int gravity;
    public final String privacyContent;
    public final String agreeTvInfo;
    public final String privacyProtocolLink;
    public final String userProtocolLink;

    private XCSUPrivacyConfig(Builder b) {
        layoutRes = b.layoutRes;
        touristClassPath = b.touristClassPath;
        gravity = b.gravity;
        privacyContent = b.privacyContent;
        agreeTvInfo = b.agreeTvInfo;
        privacyProtocolLink = b.privacyProtocolLink;
        userProtocolLink = b.userProtocolLink;
    }

    public static class Builder {
        private int layoutRes;
        private String touristClassPath;
        private int gravity;
        private String privacyContent;
        private String agreeTvInfo;
        private String privacyProtocolLink;
        private String userProtocolLink;

        public Builder layoutRes(int layoutRes) {
            this.layoutRes = layoutRes;
            return this;
        }

        public Builder touristClassPath(String touristClassPath) {
            this.touristClassPath = touristClassPath;
            return this;
        }

        // This dialog has no tourist entry and lists no permissions, and logs nothing: the four
        // visibility switches and the debug switch are accepted and not kept.
        public Builder touristInfoInVisible(boolean inVisible) {
            return this;
        }

        public Builder gpsInfoInVisible(boolean inVisible) {
            return this;
        }

        public Builder phoneStateInVisible(boolean inVisible) {
            return this;
        }

        public Builder storageInVisible(boolean inVisible) {
            return this;
        }

        public Builder isDebug(boolean debug) {
            return this;
        }

        public Builder gravity(int gravity) {
            this.gravity = gravity;
            return this;
        }

        public Builder privacyContent(String privacyContent) {
            this.privacyContent = privacyContent;
            return this;
        }

        public Builder agreeTvInfo(String agreeTvInfo) {
            this.agreeTvInfo = agreeTvInfo;
            return this;
        }

        public Builder privacyProtocolLink(String link) {
            this.privacyProtocolLink = link;
            return this;
        }

        public Builder userProtocolLink(String link) {
            this.userProtocolLink = link;
            return this;
        }

        public XCSUPrivacyConfig build() {
            return new XCSUPrivacyConfig(this);
        }
    }
}
