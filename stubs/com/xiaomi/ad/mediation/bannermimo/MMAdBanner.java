// Stand-in for the Xiaomi ad mediation SDK and its ad network: a banner request is answered at once
// from what the run put into the public fields below.
package com.xiaomi.ad.mediation.bannermimo;

import android.content.Context;

import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;

import java.util.ArrayList;
import java.util.List;

public class MMAdBanner {

    /**
     * The banners that the network returns for each load.
     */
    public static List<MMBannerAd> ads = new ArrayList<>();
    /**
     * When set, each load fails with this error instead.
     */
    public static MMAdError error;

    /**
     * The tag ID is ignored in this stub, unlike the SDK, where it selects the ad slot to load.
     */
    public MMAdBanner(Context context, String tagId) {
    }

    public void onCreate() {
    }

    public void load(MMAdConfig config, BannerAdListener listener) {
        if (error != null) {
            listener.onBannerAdLoadError(error);
            return;
        }
        for (MMBannerAd ad : ads) {
            ad.config = config;
        }
        listener.onBannerAdLoaded(new ArrayList<>(ads));
    }

    public interface BannerAdListener {
        void onBannerAdLoaded(List<MMBannerAd> ads);

        void onBannerAdLoadError(MMAdError error);
    }
}
