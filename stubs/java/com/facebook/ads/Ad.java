// Stand-in for Facebook Audience Network's Ad (com.facebook.ads) with its load config; loading succeeds at once.
package com.facebook.ads;

public interface Ad {
    void destroy();

    class LoadConfig<L extends AdListener> {
        final Ad ad;
        L listener;

        LoadConfig(Ad ad) {
            this.ad = ad;
        }

        public LoadConfig<L> withAdListener(L listener) {
            this.listener = listener;
            return this;
        }

        public LoadConfig<L> build() {
            return this;
        }

        void load() {
            if (listener != null) listener.onAdLoaded(ad);
        }
    }
}
