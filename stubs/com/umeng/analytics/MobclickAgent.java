// Stand-in for UMeng analytics: an event is logged as "eventId: label" instead of being uploaded.
package com.umeng.analytics;

import android.content.Context;
import android.util.Log;

public class MobclickAgent {

    public static void onEvent(Context context, String eventId, String label) {
        Log.i("MobclickAgent", eventId + ": " + label);
    }
}
