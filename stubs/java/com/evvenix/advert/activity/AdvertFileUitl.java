// Stand-in for the advert service's material file store (the service itself cannot be had).
package com.evvenix.advert.activity;

public class AdvertFileUitl {
    private static final String LOCAL_PREFIX = "assets://";

    /**
     * The local URI of a material. The materials ship in the app's assets, so an assets:// URI is
     * already local; anything else has not been fetched and gives "".
     */
    public static String getLocalAdvertUri(String url) {
        return url != null && url.startsWith(LOCAL_PREFIX) ? url : "";
    }
}
