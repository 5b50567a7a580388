/*
 * Holds an activity until Destory, which drops the reference.
 */
package org.dalrotix.TqBallGame;

import android.app.Activity;

public class MediaPlayerHelper
{
    private Activity mActivity;

    public MediaPlayerHelper(Activity activity)
    {
        mActivity = activity;
    }

    public void Destory()
    {
        // Clears the reference so the activity is no longer held.
        mActivity = null;
    }
}
