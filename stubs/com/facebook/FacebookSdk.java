// Stand-in for the Facebook SDK (served as an AAR only; a sign-in service not reachable here).
package com.facebook;

import android.content.Context;

public class FacebookSdk {
    public static void sdkInitialize(Context context) {
    }
}
