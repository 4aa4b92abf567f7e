// Stand-in for the advert service's load callback (the service itself cannot be had).
package com.evvenix.advert.activity;

/** Told on the UI thread when a feed advert request has finished. */
public interface AdvertLoadListener {
    void onAdSuccess();

    void onAdError();
}
