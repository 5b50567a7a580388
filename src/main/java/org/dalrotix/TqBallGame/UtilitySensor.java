/*
 * Keeps the activity it was built with; has no other behaviour.
 */
package org.dalrotix.TqBallGame;

import android.app.Activity;

public class UtilitySensor
{
    private Activity mActivity;

    public UtilitySensor(Activity activity)
    {
        mActivity = activity;
    }
}
