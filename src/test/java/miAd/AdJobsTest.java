/*
 * Runs the ad flows end to end under Robolectric. Each test queues answers in the static
 * MMAdBanner and MMAdFeed fields, calls the AdManager entry points, then checks view visibility
 * and the log lines written by MobclickAgent and the script bridge. The tests run on Robolectric's
 * main thread, so runOnUiThread executes the posted work at once, and each assertion sees the
 * result of the call just before it. AdManager's slot objects are static and live across tests;
 * only the network answers and the activity are renewed before each test.
 */
package miAd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;

import com.fl.net.devourdragon.mi.R;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.bannermimo.MMAdBanner;
import com.xiaomi.ad.mediation.bannermimo.MMBannerAd;
import com.xiaomi.ad.mediation.feedad.MMAdFeed;
import com.xiaomi.ad.mediation.feedad.MMFeedAd;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import miAd.banner.BannerActivity;

import org.cocos2dx.javascript.AppActivity;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/**
 * The jobs, run as the program runs them: AppActivity launched, answers put into the stand-in ad
 * network, the AdManager entry points called as the game's script calls them.
 */
@RunWith(RobolectricTestRunner.class)
public class AdJobsTest {

    private AppActivity activity;

    @Before
    public void launch() {
        // The network answers are static and would otherwise carry over from the previous test.
        MMAdBanner.ads = new ArrayList<>();
        MMAdBanner.error = null;
        MMAdFeed.ads = new ArrayList<>();
        MMAdFeed.error = null;
        // setup() drives onCreate, which points AdManager.activity at this fresh activity.
        activity = Robolectric.buildActivity(AppActivity.class).setup().get();
    }

    // What reached MobclickAgent ("MobclickAgent") or the engine ("Cocos2dxJavascriptJavaBridge")
    private static List<String> logged(String tag) {
        List<String> messages = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            messages.add(item.msg);
        }
        return messages;
    }

    private ViewGroup bannerContainer() {
        return activity.findViewById(R.id.ad_container);
    }

    private int visibility(int id) {
        return activity.findViewById(id).getVisibility();
    }

    /**
     * MMAdError's constructor takes only the code, so the message is set afterwards.
     */
    private static MMAdError error(int code, String message) {
        MMAdError error = new MMAdError(code);
        error.errorMessage = message;
        return error;
    }

    @Test
    public void bannerIsShownClickedAndClosed() {
        MMAdBanner.ads.add(new MMBannerAd(null));
        AdManager.showBanner("首页");
        // MMBannerAd.show adds its strip to the container. The strip's child 0 is the word and
        // child 1 the close control, so the two clicks report onAdClicked and then onAdDismissed.
        ViewGroup banner = (ViewGroup) bannerContainer().getChildAt(0);
        banner.performClick();
        banner.getChildAt(1).performClick();
        assertEquals(0, bannerContainer().getChildCount());
        assertEquals(Arrays.asList("banner_event: 拉取成功", "banner_event: banner点击_首页", "banner_event: banner关闭_首页"),
                logged("MobclickAgent"));
    }

    @Test
    public void bannerLoadFailureFallsBackToNativeExceptOnGamePage() {
        MMAdBanner.error = new MMAdError(5004);
        AdManager.showBanner("首页");
        AdManager.showBanner("游戏页");
        // Both positions log the failure with its code, yet only one fallback script is expected,
        // so the 游戏页 load must not ask the script for the banner-native ad.
        assertEquals(Arrays.asList("banner_event: 拉取失败_首页_5004", "banner_event: 拉取失败_游戏页_5004"), logged("MobclickAgent"));
        assertEquals(Arrays.asList("openBannerNative()"), logged("Cocos2dxJavascriptJavaBridge"));
    }

    @Test
    public void bannerIsDestroyedWhenHiddenOrWhenItFailsToRender() {
        // A BannerActivity that never loaded anything is hidden first; the test fails if that
        // throws.
        new BannerActivity().hideBanner();
        MMAdBanner.ads.add(new MMBannerAd(null));
        AdManager.showBanner("首页");
        AdManager.hideBanner();
        assertEquals(0, bannerContainer().getChildCount());

        // Code 3 makes show add the strip and then call onAdRenderFail, so the empty container
        // below shows that the render-fail path removed it.
        MMAdBanner.ads.set(0, new MMBannerAd(error(3, "render")));
        AdManager.showBanner("结算页");
        assertEquals(0, bannerContainer().getChildCount());
        assertEquals("banner_event: banner显示失败_结算页", logged("MobclickAgent").get(1));
    }

    @Test
    public void nativeAdIsShownInTheNormalSlotAndClicked() {
        MMAdFeed.ads.add(new MMFeedAd("t", "d", "b", null, "i.png"));
        AdManager.showNative("结算页");
        assertEquals(View.VISIBLE, visibility(R.id.view_ad_view));
        activity.findViewById(R.id.view_ad_cta).performClick();
        assertEquals(Arrays.asList("native_event: 拉取成功", "native_event: 点击原生_结算页"), logged("MobclickAgent"));
        // The script arguments run image URL, brand, title, description: MMFeedAd("t", "d", "b",
        // null, "i.png") gives 'i.png','b','t','d'.
        assertEquals(Arrays.asList("showNative('i.png','b','t','d')"), logged("Cocos2dxJavascriptJavaBridge"));
    }

    @Test
    public void nativeAdIsShownInTheBannerSlotAndClicked() {
        MMAdFeed.ads.add(new MMFeedAd("t", "d", "b", null, "i.png"));
        AdManager.showBannerNative("首页");
        assertEquals(View.VISIBLE, visibility(R.id.view_bad_view));
        activity.findViewById(R.id.view_bad_view).performClick();
        assertEquals(Arrays.asList("native_event: 拉取成功", "native_event: 点击banner原生_首页"), logged("MobclickAgent"));
        assertEquals(Arrays.asList("showBannerNative('i.png','b','t','d')"),
                logged("Cocos2dxJavascriptJavaBridge"));
    }

    @Test
    public void eachNativeSlotHidesOnlyItsOwnViews() {
        // MMAdFeed.load hands out a new list on each call, so this one queued ad answers both
        // slots.
        MMAdFeed.ads.add(new MMFeedAd("t", "d", "b", null, "i.png"));
        AdManager.showNative("结算页");
        AdManager.showBannerNative("首页");
        AdManager.hideNative();
        assertEquals(View.GONE, visibility(R.id.view_ad_container));
        assertEquals(View.VISIBLE, visibility(R.id.view_bad_container));
        AdManager.hideBannerNative();
        assertEquals(View.GONE, visibility(R.id.view_bad_container));
    }

    @Test
    public void adTextReachesTheScriptEscapedAndMissingTextAsEmpty() {
        MMAdFeed.ads.add(new MMFeedAd("it's", "a\\b\nc", null, null, "i.png"));
        AdManager.showNative("结算页");
        MMAdFeed.ads.set(0, new MMFeedAd(null, null, "brand's", null, "i.png"));
        AdManager.showBannerNative("首页");
        // Traced: title it's becomes it\'s; description a, backslash, b, newline, c becomes
        // a\\b\nc; a null brand, title or description becomes ''.
        assertEquals(Arrays.asList("showNative('i.png','','it\\'s','a\\\\b\\nc')", "showBannerNative('i.png','brand\\'s','','')"),
                logged("Cocos2dxJavascriptJavaBridge"));
    }

    @Test
    public void emptyFeedAnswerLeavesErrorMinus100AndAdWithoutImageSendsNoScript() {
        // Nothing is queued, so load answers with an empty list. The slot is expected to record
        // error code -100 and log no event.
        AdManager.showNative("结算页");
        assertEquals(-100, AdManager.nativeAd.getAdError().getValue().errorCode);
        assertEquals(View.GONE, visibility(R.id.view_ad_container));
        assertTrue(logged("MobclickAgent").isEmpty());

        // With no image URLs, getImageList is empty: the slot still shows, but no script is
        // expected.
        MMAdFeed.ads.add(new MMFeedAd("t", "d", "b", null));
        AdManager.showNative("结算页");
        AdManager.showBannerNative("首页");
        assertEquals(View.VISIBLE, visibility(R.id.view_bad_container));
        assertTrue(logged("Cocos2dxJavascriptJavaBridge").isEmpty());
    }

    @Test
    public void loadErrorInEachSlotSendsItsOwnEventAndFailScript() {
        MMAdFeed.error = new MMAdError(2001);
        // One error fails both loads; each slot must log its own event name and send its own fail
        // script.
        AdManager.showNative("结算页");
        AdManager.showBannerNative("首页");
        assertEquals(2001, AdManager.nativeAd.getAdError().getValue().errorCode);
        assertEquals(Arrays.asList("native_event: 拉取失败_结算页_2001", "native_event: banner原生拉取失败_首页_2001"), logged("MobclickAgent"));
        assertEquals(Arrays.asList("loadNaFail()", "loadBannerNaFail()"), logged("Cocos2dxJavascriptJavaBridge"));
    }

    @Test
    public void displayErrorInEachSlotIsReported() {
        // A show error makes registerView call onAdError after a successful load. The events carry
        // the error's message, not its code.
        MMAdFeed.ads.add(new MMFeedAd("t", "d", "b", error(4, "no fill"), "i.png"));
        AdManager.showNative("结算页");
        AdManager.showBannerNative("首页");
        assertEquals(Arrays.asList("native_event: 拉取成功", "native_event: 显示失败_结算页_no fill",
                "native_event: 拉取成功", "native_event: banner原生显示失败_首页_no fill"), logged("MobclickAgent"));
    }
}
