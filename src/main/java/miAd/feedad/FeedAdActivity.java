/*
 * Loads one native feed ad through the mediation SDK, registers Android views with it for click
 * tracking, and passes its image, brand, title and description to the Cocos2d-x JavaScript layer
 * for drawing. init picks one of two slots from the tag. "banner原生" uses the bm* fields and the
 * view_bad_* views, and any other tag uses the m* fields and the view_ad_* views. requestAd loads
 * into that slot and stores the ad or error in LiveData; on success it calls onAdLoaded, which
 * logs and calls renderAd. renderAd shows the views, registers them and calls showBannerNative or
 * showNative, while load errors call loadBannerNaFail or loadNaFail.
 */
package miAd.feedad;

import android.arch.lifecycle.MutableLiveData;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.fl.net.devourdragon.mi.R;
import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.MMAdImage;
import com.xiaomi.ad.mediation.feedad.MMAdFeed;
import com.xiaomi.ad.mediation.feedad.MMFeedAd;

import java.util.ArrayList;
import java.util.List;

import miAd.AdManager;

import org.cocos2dx.javascript.AppActivity;
import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;

public class FeedAdActivity {

    public static final String FEED_POS_ID = "6037fae29d006c78722067013f93a303";
    /**
     * The banner-native slot uses the same position ID as the ordinary slot, so both load from one
     * ad unit.
     */
    public static final String BANNER_FEED_POS_ID = FEED_POS_ID;

    // Banner原生广告
    private MMAdFeed bmmAdFeed;
    /**
     * The bm* fields are created only when init gets the tag "banner原生"; otherwise they stay null.
     */
    private MutableLiveData<MMFeedAd> bmAd;
    private MutableLiveData<MMAdError> bmAdError;
    private FrameLayout bmAdViewContainer;
    private ImageView bmAdContent;
    private ImageView bmCTAView;
    /**
     * Chooses the slot that every later method works on; each init call sets it again.
     */
    Boolean bannerType = false;
    /**
     * The text fields are shared by both slots and overwritten on each render; the posted Runnable
     * reads them when it runs, not when it is posted.
     */
    String imgUrl = "";
    String titleText = "";
    String descText = "";
    String brandText = "";
    String posTag = "";

    // 普通原生广告
    private MMAdFeed mmAdFeed;
    /**
     * The m* fields are created only when init gets a tag other than "banner原生".
     */
    private MutableLiveData<MMFeedAd> mAd;
    private MutableLiveData<MMAdError> mAdError;
    private FrameLayout mAdViewContainer;
    private ImageView mAdContent;
    private ImageView mCTAView;

    /**
     * init must run before requestAd, hideNativeAdVance or the getters are used. A null tag throws
     * at the equals call. A later init with the other tag switches bannerType but leaves the first
     * slot's fields as they were.
     */
    public void init(String tag) {
        posTag = tag;
        if (posTag.equals("banner原生")) {
            bannerType = true;
        } else {
            bannerType = false;
        }

        if (bannerType) {
            bmAd = new MutableLiveData<>();
            bmAdError = new MutableLiveData<>();
            bmmAdFeed = new MMAdFeed(AdManager.activity.getApplication(), BANNER_FEED_POS_ID);
            bmAdViewContainer = AdManager.activity.findViewById(R.id.view_bad_container);
            bmAdContent = AdManager.activity.findViewById(R.id.view_bad_view);
            bmCTAView = AdManager.activity.findViewById(R.id.view_bad_cta);
        } else {
            mAd = new MutableLiveData<>();
            mAdError = new MutableLiveData<>();
            mmAdFeed = new MMAdFeed(AdManager.activity.getApplication(), FEED_POS_ID);
            mAdViewContainer = AdManager.activity.findViewById(R.id.view_ad_container);
            mAdContent = AdManager.activity.findViewById(R.id.view_ad_view);
            mCTAView = AdManager.activity.findViewById(R.id.view_ad_cta);
        }

        requestAd();
    }

    public void requestAd() {
        MMAdConfig adConfig = new MMAdConfig();
        // Asks for a single 240x240 ad.
        adConfig.imageWidth = 240;//"附加参数：其中imageWidth,imageHeight为必传参数
        adConfig.imageHeight = 240;
        adConfig.adCount = 1;
        if (bannerType) {
            bmmAdFeed.load(adConfig, new MMAdFeed.FeedAdListener() {
                @Override
                public void onFeedAdLoaded(List<MMFeedAd> ads) {
                    // A null or empty result stores the error -100 in LiveData. Unlike a real load
                    // error, it logs no event and does not call the JavaScript fail function.
                    if (ads != null && ads.size() != 0) {
                        // The ad must be stored before onAdLoaded runs, because renderAd reads it
                        // back through getAd() for registerView. LiveData.setValue only works on
                        // the main thread.
                        bmAd.setValue(ads.get(0));
                        onAdLoaded(ads.get(0));
                    } else {
                        bmAdError.setValue(new MMAdError(-100));
                    }

                }

                @Override
                public void onFeedAdLoadError(MMAdError error) {
                    AppActivity.umEvent("native_event", "banner原生拉取失败_" + AdManager.BannerNativePos + "_" + error.errorCode);
                    bmAdError.setValue(error);

                    ((AppActivity) AdManager.activity).runOnGLThread(new Runnable() {
                        @Override
                        public void run() {
                            Cocos2dxJavascriptJavaBridge.evalString("loadBannerNaFail()");
                        }
                    });
                }
            });
        } else {
            mmAdFeed.load(adConfig, new MMAdFeed.FeedAdListener() {
                @Override
                public void onFeedAdLoaded(List<MMFeedAd> ads) {
                    if (ads != null && ads.size() != 0) {
                        mAd.setValue(ads.get(0));
                        onAdLoaded(ads.get(0));
                    } else {
                        mAdError.setValue(new MMAdError(-100));
                    }

                }

                @Override
                public void onFeedAdLoadError(MMAdError error) {
                    AppActivity.umEvent("native_event", "拉取失败_" + AdManager.NativePos + "_" + error.errorCode);
                    mAdError.setValue(error);

                    ((AppActivity) AdManager.activity).runOnGLThread(new Runnable() {
                        @Override
                        public void run() {
                            Cocos2dxJavascriptJavaBridge.evalString("loadNaFail()");
                        }
                    });
                }
            });
        }
    }


    private void onAdLoaded(final MMFeedAd ad) {

        // The success event has the same label for both slots, so analytics cannot tell
        // banner-native loads from ordinary ones.
        AppActivity.umEvent("native_event", "拉取成功");
        renderAd(ad);

    }

    // 转义后放入单引号的 JS 字符串参数
    private static String escapeJs(String value) {
        if (value == null) {
            return null;
        }
        return value.replace("\\", "\\\\").replace("'", "\\'").replace("\n", "\\n").replace("\r", "\\r");
    }

    /**
     * Shows the active slot's views and hands the ad's content to JavaScript; it is only reached
     * from a successful load.
     */
    private void renderAd(final MMFeedAd ad) {
        if (bannerType) {
            bmAdViewContainer.setVisibility(View.VISIBLE);
            bmAdContent.setVisibility(View.VISIBLE);
            List<View> clickViews = new ArrayList<>();
            clickViews.add(bmAdContent);
            List<View> ctaViews = new ArrayList<>();
            ctaViews.add(bmCTAView);
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(0, 0);
            // Binds the container, the content view as the click target and the CTA view to the ad
            // held in the active slot's LiveData, which the load callback set just before.
            getAd().getValue().registerView(Cocos2dxActivity.getContext(), bmAdViewContainer, bmAdContent, clickViews, ctaViews, layoutParams,
                    new MMFeedAd.FeedAdInteractionListener() {
                        @Override
                        public void onAdClicked(MMFeedAd ad) {
                            AppActivity.umEvent("native_event", "点击banner原生_" + AdManager.BannerNativePos);
                        }

                        @Override
                        public void onAdError(MMFeedAd ad, MMAdError error) {
                            AppActivity.umEvent("native_event", "banner原生显示失败_" + AdManager.BannerNativePos + "_" + error.errorMessage);
                            bmAdContent.getResources().getString(R.string.ad_load_error, error.errorMessage);
                        }

                        @Override
                        public void onAdShown(MMFeedAd ad) {
                        }
                    }, null);
            // A null title, description or brand becomes an empty string, so JavaScript gets ''
            // instead of 'null'. The image URL gets no such default.
            titleText = ad.getTitle() != null ? ad.getTitle() : "";
            descText = ad.getDescription() != null ? ad.getDescription() : "";
            brandText = ad.getBrand() != null ? ad.getBrand() : "";
            // The JavaScript call runs only when the ad has at least one image. An ad without
            // images still has its views shown and registered, but nothing is drawn on the script
            // side.
            if (ad.getImageList().size() > 0) {
                imgUrl = ad.getImageList().get(0).getUrl();
                ((AppActivity) AdManager.activity).runOnGLThread(new Runnable() {
                    @Override
                    public void run() {
                        // Builds a call of the form
                        // showBannerNative('url','brand','title','desc'), with each argument
                        // escaped for a single-quoted JavaScript string.
                        Cocos2dxJavascriptJavaBridge.evalString("showBannerNative('" + escapeJs(imgUrl) + "','" + escapeJs(brandText) + "','" + escapeJs(titleText) + "','" + escapeJs(descText) + "')");
                    }
                });
            }
        } else {
            // Same steps as the banner branch, using the view_ad_* views, NativePos in the events,
            // and showNative as the script function.
            mAdViewContainer.setVisibility(View.VISIBLE);
            mAdContent.setVisibility(View.VISIBLE);
            List<View> clickViews = new ArrayList<>();
            clickViews.add(mAdContent);
            List<View> ctaViews = new ArrayList<>();
            ctaViews.add(mCTAView);
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(0, 0);

            getAd().getValue().registerView(Cocos2dxActivity.getContext(), mAdViewContainer, mAdContent, clickViews, ctaViews, layoutParams,
                    new MMFeedAd.FeedAdInteractionListener() {
                        @Override
                        public void onAdClicked(MMFeedAd ad) {
                            AppActivity.umEvent("native_event", "点击原生_" + AdManager.NativePos);
                        }

                        @Override
                        public void onAdError(MMFeedAd ad, MMAdError error) {
                            AppActivity.umEvent("native_event", "显示失败_" + AdManager.NativePos + "_" + error.errorMessage);
                            mAdContent.getResources().getString(R.string.ad_load_error, error.errorMessage);

                        }

                        @Override
                        public void onAdShown(MMFeedAd ad) {
                        }
                    }, null);
            titleText = ad.getTitle() != null ? ad.getTitle() : "";
            descText = ad.getDescription() != null ? ad.getDescription() : "";
            brandText = ad.getBrand() != null ? ad.getBrand() : "";
            if (ad.getImageList().size() > 0) {
                imgUrl = ad.getImageList().get(0).getUrl();
                ((AppActivity) AdManager.activity).runOnGLThread(new Runnable() {
                    @Override
                    public void run() {
                        Cocos2dxJavascriptJavaBridge.evalString("showNative('" + escapeJs(imgUrl) + "','" + escapeJs(brandText) + "','" + escapeJs(titleText) + "','" + escapeJs(descText) + "')");
                    }
                });
            }
        }
    }

    /**
     * Hides only the active slot's container and content views. It does not destroy the ad or tell
     * the JavaScript side.
     */
    public void hideNativeAdVance() {

        if (bannerType) {
            bmAdViewContainer.setVisibility(View.GONE);
            bmAdContent.setVisibility(View.GONE);
        } else {
            mAdViewContainer.setVisibility(View.GONE);
            mAdContent.setVisibility(View.GONE);
        }

    }

    /**
     * Returns the active slot's LiveData. Before any init, bannerType is false and mAd is null, so
     * this returns null.
     */
    public MutableLiveData<MMFeedAd> getAd() {
        return bannerType ? bmAd : mAd;
    }

    /**
     * Like getAd, this follows bannerType, so it returns only the error holder of the slot chosen
     * by the last init.
     */
    public MutableLiveData<MMAdError> getAdError() {
        return bannerType ? bmAdError : mAdError;
    }
}
