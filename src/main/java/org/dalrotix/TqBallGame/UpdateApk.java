/*
 * Holds the activity it is constructed with, and has no other state.
 */
package org.dalrotix.TqBallGame;

import android.app.Activity;

public class UpdateApk
{
    private Activity mActivity;

    public UpdateApk(Activity activity)
    {
        mActivity = activity;
    }
}
