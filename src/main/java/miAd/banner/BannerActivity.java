/*
 * Loads one banner ad from the mediation SDK into the activity's ad container and reports each
 * outcome through AppActivity.umEvent. init has to run first: it finds the container, creates the
 * MMAdBanner and calls its onCreate, and decides from the position whether a failed load should
 * fall back to the JavaScript native banner. It then calls loadAd. loadAd asks for a 450x67
 * banner, and on success it keeps the first ad and shows it. The show listener destroys the ad
 * when it is dismissed or fails to render.
 */
package miAd.banner;

import android.widget.FrameLayout;

import com.fl.net.devourdragon.mi.R;
import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.bannermimo.MMAdBanner;
import com.xiaomi.ad.mediation.bannermimo.MMBannerAd;

import java.util.List;

import miAd.AdManager;

import org.cocos2dx.javascript.AppActivity;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;

public class BannerActivity {
    private static final String TAG = "BannerActivity";

    private static final String AD_TAG_ID = "7ce0d1d8d92ae314c1baa8ee54027162";

    // 广告容器
    private FrameLayout mContainer;
    private MMAdBanner mAdBanner;
    private MMBannerAd mBannerAd;
    /**
     * When true, a failed banner load asks the JavaScript side to open its native banner through
     * openBannerNative(); init sets it.
     */
    private boolean showNativeBanner;

    public void init(String pos) {
        mContainer = AdManager.activity.findViewById(R.id.ad_container);
        mAdBanner = new MMAdBanner(AdManager.activity, AD_TAG_ID);
        mAdBanner.onCreate();

        // Only the exact position "游戏页" turns the native fallback off; any other string turns it
        // on, and a null pos throws here.
        if (pos.equals("游戏页")) {
            showNativeBanner = false;
        } else {
            showNativeBanner = true;
        }

        loadAd();
    }

    private void loadAd() {
        System.out.println("mediation ，banner广告初加载"+mContainer);
        MMAdConfig adConfig = new MMAdConfig();
        adConfig.supportDeeplink = true;
        // Image size and view size are both 450x67.
        adConfig.imageWidth = 450;
        //"附加参数：其中imageWidth,imageHeight为必传参数

        adConfig.imageHeight = 67;
        adConfig.viewWidth = 450;
        adConfig.viewHeight = 67;
        // 设置Banner广告容器
        adConfig.setBannerContainer(mContainer);
        adConfig.setBannerActivity(AdManager.activity);
        mAdBanner.load(adConfig, new MMAdBanner.BannerAdListener() {
            @Override
            public void onBannerAdLoaded(List<MMBannerAd> ads) {
                // A null or empty list does nothing: no ad is stored, no event is logged and no
                // fallback runs.
                if (ads != null && ads.size() > 0) {
                    mBannerAd = ads.get(0);
                    // 显示广告
                    showAd();
                }
            }

            @Override
            public void onBannerAdLoadError(MMAdError error) {
                AppActivity.umEvent("banner_event", "拉取失败_" + AdManager.BannerPos + "_" + error.errorCode);
                if (showNativeBanner) {
                    ((AppActivity) AdManager.activity).runOnGLThread(new Runnable() {
                        @Override
                        public void run() {
                            Cocos2dxJavascriptJavaBridge.evalString("openBannerNative()");
                        }
                    });
                }
            }
        });
    }

    private void showAd() {
        mBannerAd.show(new MMBannerAd.AdBannerActionListener() {
            @Override
            public void onAdShow() {
                AppActivity.umEvent("banner_event", "拉取成功");
            }

            @Override
            public void onAdClicked() {
                AppActivity.umEvent("banner_event", "banner点击_" + AdManager.BannerPos);

            }

            @Override
            public void onAdDismissed() {
                AppActivity.umEvent("banner_event", "banner关闭_" + AdManager.BannerPos);
                // Dismissal and render failure both end in destroyBanner, by way of hideBanner.
                hideBanner();
            }

            @Override
            public void onAdRenderFail(int errorCode, String errorMsg) {
                AppActivity.umEvent("banner_event", "banner显示失败_" + AdManager.BannerPos);
                hideBanner();
            }

        });
    }


    //关闭banner
    public void hideBanner() {
        destroyBanner();
    }


    public void destroyBanner() {
        // The null check covers hide calls made before any ad has loaded.
        if (mBannerAd != null) {
            mBannerAd.destroy();
        }
    }


}
