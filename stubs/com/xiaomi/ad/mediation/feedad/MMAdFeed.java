// Stand-in for the Xiaomi ad mediation SDK and its ad network: a feed request is answered at once
// from what the run put into the public fields below.
package com.xiaomi.ad.mediation.feedad;

import android.content.Context;

import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;

import java.util.ArrayList;
import java.util.List;

public class MMAdFeed {

    /**
     * The feed ads that the network returns for each load, at most adCount of them.
     */
    public static List<MMFeedAd> ads = new ArrayList<>();
    /**
     * When set, each load fails with this error instead.
     */
    public static MMAdError error;

    /**
     * The tag ID is ignored in this stub, unlike the SDK, where it selects the ad slot to load.
     */
    public MMAdFeed(Context context, String tagId) {
    }

    public void load(MMAdConfig config, FeedAdListener listener) {
        if (error != null) {
            listener.onFeedAdLoadError(error);
            return;
        }
        listener.onFeedAdLoaded(new ArrayList<>(ads.subList(0, Math.min(config.adCount, ads.size()))));
    }

    public interface FeedAdListener {
        void onFeedAdLoaded(List<MMFeedAd> ads);

        void onFeedAdLoadError(MMAdError error);
    }
}
