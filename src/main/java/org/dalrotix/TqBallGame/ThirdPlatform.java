/*
 * Every hook here is either a no-op or returns a neutral value: false for the virtual-button
 * query, and "" for the two open-install getters and the WeChat app id. The shared instance lives
 * in a protected static field that subclasses fill. The activity passed to the constructor can
 * later be swapped through SetPlatformActivity. Nothing in this class enforces an order of calls.
 */
package org.dalrotix.TqBallGame;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

/**
 * Base of the platform builds: one instance per process, with a hook for every lifecycle event
 * and SDK call of the game. A hook here does nothing; a build with that SDK overrides it.
 */
public class ThirdPlatform
{
    /**
     * Null until an instance is stored; GameTestBase sets it back to null before each test so one
     * test's platform does not carry into the next.
     */
    protected static ThirdPlatform g_platform_operate = null;

    /**
     * The activity later hooks work against; replaced by SetPlatformActivity.
     */
    protected Activity context;

    protected ThirdPlatform(Activity activity)
    {
        context = activity;
    }

    public void SetPlatformActivity(Activity activity)
    {
        context = activity;
    }

    public boolean getEnableVirtualButton()
    {
        return false;
    }

    public void InitSdk()
    {
    }

    public void Init()
    {
    }

    public void onCreate(Bundle savedInstanceState)
    {
    }

    public void setOpenInstall()
    {
    }

    public void AppInitFinish()
    {
    }

    /**
     * "" is the value for no data, here and in the other string getters.
     */
    public String getOpenInstallData()
    {
        return "";
    }

    public String getOpenInstallChannelCode()
    {
        return "";
    }

    public void onNewIntent(Intent intent)
    {
    }

    public void onStart()
    {
    }

    public void onRestart()
    {
    }

    public void onResume()
    {
    }

    public void PlatformEnterForeground()
    {
    }

    public void OpenLandAd()
    {
    }

    public void OpenLoadview()
    {
    }

    public void onWindowFocusChanged(boolean hasFocus)
    {
    }

    public void onPause()
    {
    }

    public void onStop()
    {
    }

    public void onDestroy()
    {
    }

    public void onConfigurationChanged(Configuration newConfig)
    {
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults)
    {
    }

    public void onBackPressed(Activity activity)
    {
    }

    public void alipay(String orderInfo)
    {
    }

    public void WXPpay(String payInfo)
    {
    }

    public String getWxAppID()
    {
        return "";
    }
}
