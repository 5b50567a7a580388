package org.dalrotix.TqBallGame;

import android.app.Activity;
import android.content.pm.PackageManager;

/**
 * State the game reads or sets through JNI.
 */
public class UtilityHelper
{
    public static String sOpenUrl = "";          // the link that opened the game, "" until one does
    public static int g_EtcStatus = 0;           // battery level, -1 while charging
    public static boolean Platform_bBind = false;
    public static boolean Platform_bShare = false;
    public static int WxCallback = 0;            // 1 bind, 2 share

    static Activity sActivity;

    public static void init(Activity activity)
    {
        sActivity = activity;
    }

    public static void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults)
    {
        int granted = 1;
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                granted = 0;
            }
        }
        TqCocosHelper.PermissionCallback(requestCode, granted);
    }
}
