/*
 * Game activity that inflates the layout holding the ad views and registers itself as AdManager's
 * activity. It forwards labelled analytics events to UMeng through the engine's static context.
 */
package org.cocos2dx.javascript;

import android.os.Bundle;

import com.fl.net.devourdragon.mi.R;
import com.umeng.analytics.MobclickAgent;

import miAd.AdManager;

import org.cocos2dx.lib.Cocos2dxActivity;

/**
 * The game's activity. It shows the ad views and hands itself to AdManager, and every ad event is
 * reported to UMeng through umEvent.
 */
public class AppActivity extends Cocos2dxActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_app);
        AdManager.activity = this;
    }

    // 友盟统计事件
    public static void umEvent(String eventId, String label) {
        MobclickAgent.onEvent(getContext(), eventId, label);
    }
}
