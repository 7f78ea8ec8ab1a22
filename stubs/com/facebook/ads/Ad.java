// Stand-in for com.facebook.ads.Ad (Facebook Audience Network): an ad, with the load settings
// (its listener) that buildLoadAdConfig() makes.
package com.facebook.ads;

public interface Ad {

    class LoadConfigBuilder {
        private AdListener listener;

        public LoadConfigBuilder withAdListener(AdListener adListener) {
            this.listener = adListener;
            return this;
        }

        public LoadAdConfig build() {
            return new LoadAdConfig(listener);
        }
    }

    class LoadAdConfig {
        public final AdListener listener;

        LoadAdConfig(AdListener listener) {
            this.listener = listener;
        }
    }
}
