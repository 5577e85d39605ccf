// Stand-in for the Xiaomi ad mediation SDK: a loaded banner. Shown, it puts a placeholder (a coloured
// strip with a word and a close control) into the config's banner container.
package com.xiaomi.ad.mediation.bannermimo;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;

/**
 * Show sizes the word and a square close control by the config's viewHeight, adds the strip to the
 * container, then at once calls onAdRenderFail or onAdShow; the strip reports clicks and the close
 * control dismissal, and destroy detaches it.
 */
public class MMBannerAd {

    MMAdConfig config;
    private final MMAdError renderError;
    private View view;

    // A banner made with a render error reports onAdRenderFail instead of onAdShow
    public MMBannerAd(MMAdError renderError) {
        this.renderError = renderError;
    }

    public void show(final AdBannerActionListener listener) {
        Context context = config.getBannerContainer().getContext();
        LinearLayout banner = new LinearLayout(context);
        banner.setBackgroundColor(Color.rgb(40, 90, 160));
        TextView word = new TextView(context);
        word.setText("AD");
        word.setTextColor(Color.WHITE);
        banner.addView(word, new LinearLayout.LayoutParams(0, config.viewHeight, 1));
        TextView close = new TextView(context);
        close.setText("X");
        close.setTextColor(Color.WHITE);
        close.setBackgroundColor(Color.rgb(160, 40, 40));
        banner.addView(close, new LinearLayout.LayoutParams(config.viewHeight, config.viewHeight));
        banner.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onAdClicked();
            }
        });
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onAdDismissed();
            }
        });
        view = banner;
        config.getBannerContainer().addView(banner);
        if (renderError != null) {
            listener.onAdRenderFail(renderError.errorCode, renderError.errorMessage);
        } else {
            listener.onAdShow();
        }
    }

    public void destroy() {
        if (view != null && view.getParent() != null) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        view = null;
    }

    public interface AdBannerActionListener {
        void onAdShow();

        void onAdClicked();

        void onAdDismissed();

        void onAdRenderFail(int errorCode, String errorMsg);
    }
}
