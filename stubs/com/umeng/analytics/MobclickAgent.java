// Stand-in for Umeng analytics (served as an AAR only; an analytics service not reachable here):
// sends nothing.
package com.umeng.analytics;

import android.content.Context;

public class MobclickAgent {
    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }
}
