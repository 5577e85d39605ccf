/*
 * Brings the activity up once, then reads a comma-separated list from the calls system property
 * and invokes each entry reflectively as a static AdManager method, printing each call first.
 */
package miAd;

import com.xiaomi.ad.mediation.bannermimo.MMAdBanner;
import com.xiaomi.ad.mediation.bannermimo.MMBannerAd;
import com.xiaomi.ad.mediation.feedad.MMAdFeed;
import com.xiaomi.ad.mediation.feedad.MMFeedAd;

import org.cocos2dx.javascript.AppActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The start: one sample banner and feed ad in the stand-in network, AppActivity launched as Android
 * does, then the AdManager methods in -Dcalls (such as showBanner:首页,hideBanner) called by name.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() throws Exception {
        MMAdBanner.ads.add(new MMBannerAd(null));
        MMAdFeed.ads.add(new MMFeedAd("吞噬巨龙", "Eat them all, grow the dragon", "Dragon Studio", null,
                "https://ads.invalid/dragon.png"));
        AppActivity activity = Robolectric.buildActivity(AppActivity.class).setup().get();
        System.out.println("AppActivity started: " + activity);
        // Entries are trimmed, and blank ones are skipped; an empty or absent property makes no
        // calls.
        for (String call : System.getProperty("calls", "").split(",")) {
            if (call.trim().isEmpty()) {
                continue;
            }
            // Limit 2 splits at the first colon only: showBanner:首页 calls showBanner("首页"), while
            // hideBanner calls the no-argument method.
            String[] nameAndPos = call.trim().split(":", 2);
            System.out.println("call " + call.trim());
            if (nameAndPos.length == 2) {
                // getMethod finds only public methods with the exact signature, so an unknown name
                // or a wrong argument count throws NoSuchMethodException and ends the run.
                AdManager.class.getMethod(nameAndPos[0], String.class).invoke(null, nameAndPos[1]);
            } else {
                AdManager.class.getMethod(nameAndPos[0]).invoke(null);
            }
        }
    }
}
