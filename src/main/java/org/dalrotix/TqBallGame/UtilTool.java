/*
 * Static helpers that read a string from the application's manifest meta-data and write a debug
 * log line.
 */
package org.dalrotix.TqBallGame;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

public class UtilTool
{
    /**
     * The application's meta-data string of that name, or null.
     */
    public static String getMetaData(Context context, String name)
    {
        // Returns null if the package lookup fails, if the app has no meta-data bundle, or if the
        // bundle holds no string under that name.
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            return info.metaData == null ? null : info.metaData.getString(name);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    /**
     * The context is unused; the message goes to Logcat at debug level under the given tag.
     */
    public static void Log(Context context, String tag, String msg)
    {
        android.util.Log.d(tag, msg);
    }
}
