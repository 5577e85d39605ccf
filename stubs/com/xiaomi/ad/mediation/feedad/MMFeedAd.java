// Stand-in for the Xiaomi ad mediation SDK: one native feed ad, made by the run with its text and
// image URLs. registerView makes the given views report clicks and reports the ad shown.
package com.xiaomi.ad.mediation.feedad;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.MMAdImage;

import java.util.ArrayList;
import java.util.List;

public class MMFeedAd {

    private final String title;
    private final String description;
    private final String brand;
    private final List<MMAdImage> images = new ArrayList<>();
    private final MMAdError showError;

    // An ad made with a show error reports onAdError instead of onAdShown
    public MMFeedAd(String title, String description, String brand, MMAdError showError, String... imageUrls) {
        this.title = title;
        this.description = description;
        this.brand = brand;
        this.showError = showError;
        for (String url : imageUrls) {
            images.add(new MMAdImage(url));
        }
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getBrand() {
        return brand;
    }

    public List<MMAdImage> getImageList() {
        return images;
    }

    // The caller passes no video listener: this stand-in has no video ads
    public void registerView(Context context, ViewGroup container, View content, List<View> clickViews, List<View> ctaViews,
                             FrameLayout.LayoutParams layoutParams, final FeedAdInteractionListener listener, Object videoListener) {
        View.OnClickListener click = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onAdClicked(MMFeedAd.this);
            }
        };
        for (View view : clickViews) {
            view.setOnClickListener(click);
        }
        for (View view : ctaViews) {
            view.setOnClickListener(click);
        }
        if (showError != null) {
            listener.onAdError(this, showError);
        } else {
            listener.onAdShown(this);
        }
    }

    public interface FeedAdInteractionListener {
        void onAdClicked(MMFeedAd ad);

        void onAdError(MMFeedAd ad, MMAdError error);

        void onAdShown(MMFeedAd ad);
    }
}
