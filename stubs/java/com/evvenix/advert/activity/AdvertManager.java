// Stand-in for the advert service's client (the service itself cannot be had). Its adverts, slots
// and switches per mode are the fixed set in assets/advert/adverts.json.
package com.evvenix.advert.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.alibaba.fastjson.parser.Feature;
import com.evvenix.advert.bean.AdvertDetailBean;
import com.evvenix.support.component.util.FileUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Hands out the adverts of a mode ("FLASH_BOX_MODE" banner, "NEWS_MODE" feed, "NEWS_DETAIL_MODE"
 * detail page): requests fill this manager's cache, feed requests also fill
 * {@link AdvertCacheUitl#newsAdData} and answer their listener on the UI thread.
 */
public class AdvertManager {
    public static final String MATERIALS_FEEDS = "feeds";
    public static final String MATERIALS_IMAGE = "image";
    private static final String TAG = "AdvertManager";
    private static final String CONFIG = "advert/adverts.json";

    private static Map<String, AdvertMode> sModes = new HashMap<String, AdvertMode>();

    private final Map<String, List<AdvertDetailBean>> mAdverts = new HashMap<String, List<AdvertDetailBean>>();
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    /** A mode's switch, its slots (absolute list positions) and its adverts. */
    static class AdvertMode {
        public boolean enabled;
        public int[] positions;
        public List<AdvertDetailBean> adverts;
    }

    public AdvertManager(Context context) {
        loadModes(context);
    }

    private static synchronized void loadModes(Context context) {
        if (!sModes.isEmpty()) {
            return;
        }
        try {
            sModes = JSON.parseObject(FileUtils.getTextFromLocal(context, CONFIG),
                    new TypeReference<Map<String, AdvertMode>>() {
                    }, Feature.SupportNonPublicField);
        } catch (Exception e) {
            Log.e(TAG, "advert config not read", e);
        }
    }

    public static boolean getAdvertEnabled(String mode) {
        AdvertMode advertMode = sModes.get(mode);
        return advertMode != null && advertMode.enabled;
    }

    public int[] getAdvertPositionInt(String mode) {
        AdvertMode advertMode = sModes.get(mode);
        return advertMode == null ? null : advertMode.positions;
    }

    /** Fetches the mode's adverts into this manager; nothing is fetched for a switched-off mode. */
    public void requstAdvertData(String mode) {
        if (getAdvertEnabled(mode)) {
            mAdverts.put(mode, sModes.get(mode).adverts);
        } else {
            mAdverts.remove(mode);
        }
    }

    public void requstAdvertData(String mode, int count, AdvertLoadListener listener) {
        requstAdvertData(mode, count, false, listener);
    }

    /**
     * Fetches the feed adverts for the first count rows: slot i (position below count) gets the
     * mode's advert i (round robin) under key "i+1". replace drops the earlier deliveries first.
     * The listener hears onAdSuccess, or onAdError when the mode has no adverts.
     */
    public void requstAdvertData(String mode, int count, boolean replace, final AdvertLoadListener listener) {
        if (replace) {
            AdvertCacheUitl.newsAdData.clear();
        }
        requstAdvertData(mode);
        final List<AdvertDetailBean> adverts = mAdverts.get(mode);
        final boolean found = adverts != null && !adverts.isEmpty();
        if (found) {
            int[] positions = sModes.get(mode).positions;
            for (int i = 0; i < positions.length; i++) {
                if (positions[i] < count) {
                    AdvertCacheUitl.newsAdData.put(String.valueOf(i + 1), adverts.get(i % adverts.size()));
                }
            }
        }
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (found) {
                    listener.onAdSuccess();
                } else {
                    listener.onAdError();
                }
            }
        });
    }

    /** The fetched advert at index of the mode, or null. */
    public AdvertDetailBean getAdvertData(String mode, int index) {
        List<AdvertDetailBean> adverts = mAdverts.get(mode);
        return adverts == null || index >= adverts.size() ? null : adverts.get(index);
    }

    public void reportShowEvent(AdvertDetailBean bean) {
        if (bean != null) {
            Log.i(TAG, "shown: " + bean.getLanding_url());
        }
    }

    /** Opens the advert's landing page with the platform's viewer; no advert, nothing opens. */
    public void goToAdvertDetail(Context context, AdvertDetailBean bean) {
        if (bean != null) {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(bean.getLanding_url())));
        }
    }

    /** Drops the answers not yet delivered. */
    public void onDestroy() {
        mHandler.removeCallbacksAndMessages(null);
    }
}
