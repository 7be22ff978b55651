/*
 * Immutable-looking settings object made only through Builder, holding the callback that
 * DanceTouristModeSdk hands out when tourist mode finishes.
 */
package com.dalletia.dance.touristmode.config;

public class TouristModeConfig {

    private OnTouristModeCallback onTouristModeCallback;

    private TouristModeConfig() {

    }

    public static class Builder {

        /**
         * build() returns this same object every time, so setter calls made after build() also
         * change configs already built.
         */
        private TouristModeConfig config = new TouristModeConfig();


        public Builder setOnTouristModeCallback(TouristModeConfig.OnTouristModeCallback onTouristModeCallback) {
            config.onTouristModeCallback = onTouristModeCallback;
            return this;
        }

        public TouristModeConfig build() {
            return config;
        }

    }


    public interface OnTouristModeCallback {

        void onTouristModeFinished();

    }

    public OnTouristModeCallback getOnTouristModeCallback() {
        return onTouristModeCallback;
    }

}
