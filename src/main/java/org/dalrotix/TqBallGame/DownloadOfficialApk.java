/*
 * Keeps the activity it was built with; has no other behaviour.
 */
package org.dalrotix.TqBallGame;

import android.app.Activity;

public class DownloadOfficialApk
{
    private Activity mActivity;

    public DownloadOfficialApk(Activity activity)
    {
        mActivity = activity;
    }
}
