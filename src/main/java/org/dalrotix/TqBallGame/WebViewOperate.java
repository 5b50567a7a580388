package org.dalrotix.TqBallGame;

import android.app.Activity;
import android.view.KeyEvent;

public class WebViewOperate
{
    private Activity mActivity;

    public WebViewOperate(Activity activity)
    {
        mActivity = activity;
    }

    /**
     * True when an open web view consumed the key; this build opens none.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        return false;
    }
}
