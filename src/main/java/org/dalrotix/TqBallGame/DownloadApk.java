/*
 * Keeps the activity it was built with; has no other behaviour.
 */
package org.dalrotix.TqBallGame;

import android.app.Activity;

public class DownloadApk
{
    private Activity mActivity;

    public DownloadApk(Activity activity)
    {
        mActivity = activity;
    }
}
