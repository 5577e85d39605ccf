/*
 * Exposes static show and hide calls for three ad slots: a banner, a native ad, and a native ad
 * shown in the banner slot. Each show stores its position in a public static field on the calling
 * thread. It then posts the load to the UI thread of the stored activity. Each hide posts to the
 * same slot object that its show used.
 */
package miAd;

import android.app.Activity;

import miAd.banner.BannerActivity;
import miAd.feedad.FeedAdActivity;

/**
 * The entry points that the game's script calls through the engine's bridge. The script calls from
 * the GL thread, so each one runs its ad work on the UI thread.
 */
public class AdManager {

    /**
     * Set by AppActivity.onCreate. Every entry point calls runOnUiThread on it, so a call made
     * before that throws NullPointerException.
     */
    public static Activity activity;
    public static String BannerPos = "";
    public static String NativePos = "";
    public static String BannerNativePos = "";

    // One object a slot, so that a hide reaches the ad that its show made
    static BannerActivity bannerAd = new BannerActivity();
    static FeedAdActivity nativeAd = new FeedAdActivity();
    static FeedAdActivity bannerNativeAd = new FeedAdActivity();

    public static void showBanner(final String pos) {
        // Stored before posting, so the field already holds this position when init runs.
        BannerPos = pos;
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                bannerAd.init(pos);
            }
        });
    }

    public static void hideBanner() {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                bannerAd.hideBanner();
            }
        });
    }

    public static void showNative(final String pos) {
        NativePos = pos;
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                nativeAd.init(pos);
            }
        });
    }

    public static void hideNative() {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                nativeAd.hideNativeAdVance();
            }
        });
    }

    public static void showBannerNative(String pos) {
        BannerNativePos = pos;
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                bannerNativeAd.init("banner原生");
            }
        });
    }

    public static void hideBannerNative() {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                bannerNativeAd.hideNativeAdVance();
            }
        });
    }
}
