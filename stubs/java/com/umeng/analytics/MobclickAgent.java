// Stand-in for Umeng's analytics MobclickAgent: no analytics service here, so events go nowhere.
package com.umeng.analytics;

import android.content.Context;

public class MobclickAgent {

    public static void onEvent(Context context, String eventId) {
    }
}
