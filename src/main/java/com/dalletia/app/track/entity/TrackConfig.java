/*
 * An immutable holder for the oaid passed to XCSUEvent.init, built through the nested Builder; an
 * oaid that is never set stays null.
 */
package com.dalletia.app.track.entity;

public class TrackConfig {

    private final String oaid;

    private TrackConfig(Builder builder) {
        oaid = builder.oaid;
    }

    public String getOaid() {
        return oaid;
    }

    public static class Builder {

        private String oaid;

        public Builder oaid(String oaid) {
            this.oaid = oaid;
            return this;
        }

        public TrackConfig build() {
            return new TrackConfig(this);
        }
    }
}
