/*
 * Gives the game a single ThirdPlatform that wires up Alipay, WeChat Pay, the Facebook SDK and
 * OpenInstall. getPlatform creates it from the first non-null activity and rebinds the activity on
 * later calls. setOpenInstall initialises OpenInstall in the main process and checks the launch
 * intent for a wake-up, while AppInitFinish asks for install parameters. Both callbacks store
 * their AppData in codeVal, which the getters read. The nested string and drawable classes hold
 * fixed integer resource ids.
 */
package org.dalrotix.TqBallGame;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;

import com.alipay.android.help.Alipay_Operate;
import com.facebook.FacebookSdk;
import com.fm.openinstall.OpenInstall;
import com.fm.openinstall.listener.AppInstallAdapter;
import com.fm.openinstall.listener.AppWakeUpAdapter;
import com.fm.openinstall.model.AppData;

import org.dalrotix.TpsForMobile.wxapi.WXPay_Operate;

public class OtherPlatform extends ThirdPlatform
{
    public static ThirdPlatform getPlatform(Activity activity)
    {
        // Before the first instance exists, a null activity gives a null result.
        if(null == g_platform_operate)
        {
            if (null != activity) {
                g_platform_operate = new OtherPlatform(activity);
            }
        }

        // Every call with an activity rebinds the shared instance to it.
        if(null != activity)
            g_platform_operate.SetPlatformActivity(activity);

        return g_platform_operate;
    }

    private Alipay_Operate alipay_operate;
    private WXPay_Operate wxpay_operate;
    private OtherPlatform(Activity activity)
    {
        super(activity);
        // Both payment helpers are built once, with the activity passed at construction.
        alipay_operate = new Alipay_Operate(activity);
        wxpay_operate = new WXPay_Operate(activity);
    }

    @Override
    public void Init()
    {
        super.Init();
        FacebookSdk.sdkInitialize(context);
        UtilTool.Log(context,"test","OtherPlatform Init");
     }

    @Override
    public void onActivityResult(int requestCode,int resultCode,Intent data)
    {
        // Activity results go only to the Facebook helper.
        FaceBookFunc.getFBInstance(context).onActivityResult(requestCode,resultCode,data);
    }

    @Override
    public void alipay(String orderInfo)
    {
        alipay_operate.alipay(orderInfo);
    }

    @Override
    public void WXPpay(String payInfo)
    {
        wxpay_operate.WXPpay(payInfo);
    }

    @Override
    public String getWxAppID()
    {
        return "WX_APP_ID_PLACEHOLDER";
    }

    @Override
    public void AppInitFinish() {
        // codeVal takes the value from whichever callback, install or wake-up, fires last.
        OpenInstall.getInstall(new AppInstallAdapter() {
            @Override
            public void onInstall(AppData appData) {
                codeVal = appData;
            }
        });
    }

    AppWakeUpAdapter wakeUpAdapter = new AppWakeUpAdapter() {
        @Override
        public void onWakeUp(AppData data) {
            codeVal = data;
        }
    };

    public AppData codeVal;

    @Override
    public void setOpenInstall() {
        // The SDK is initialised only in the main process, but the launch intent is always checked
        // for wake-up data.
        if (isMainProcess()) {
            OpenInstall.init(context);
        }
        OpenInstall.getWakeUp(context.getIntent(), wakeUpAdapter);
    }

    /**
     * Finds this process id among the running processes. The result is true only when that
     * process's name equals the package name, which is the default main process name, so a process
     * named package plus ":remote" gives false. When the pid is not listed, the result is false.
     */
    public boolean isMainProcess() {
        int pid = android.os.Process.myPid();
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningAppProcessInfo appProcess : activityManager.getRunningAppProcesses()) {
            if (appProcess.pid == pid) {
                return context.getApplicationInfo().packageName.equals(appProcess.processName);
            }
        }

        return false;
    }

    @Override
    public String getOpenInstallData() {
        // codeVal stays null until an install or wake-up callback has fired; these getters then
        // give "".
        return codeVal == null ? "" : codeVal.getData();
    }

    @Override
    public String getOpenInstallChannelCode() {
        return codeVal == null ? "" : codeVal.getChannel();
    }

    @Override
    public void onNewIntent(Intent intent) {
        // Intents that reach an activity already running are also checked for wake-up data.
        OpenInstall.getWakeUp(intent, wakeUpAdapter);
    }

    @Override
    public void onDestroy() {
        wakeUpAdapter = null;
    }

    /**
     * Resource ids are fixed here instead of coming from a generated R class, so they stay right
     * only while the built resources keep these values.
     */
    public static final class string {
        public static final int google_play_not_install=0x7f0d004d;
        public static final int start_download_third_apk=0x7f0d005a;
        public static final int now_download_third_apk=0x7f0d0051;
        public static final int app_name=0x7f0d0027;

        public static final int download_new_apk=0x7f0d0048;
        public static final int download_new_apk_fail=0x7f0d0049;
        public static final int confirm_apk_install=0x7f0d0044;
        public static final int confirm_install_hint=0x7f0d0046;
    }
    public static final class drawable {
        public static final int icon=0x7f07008c;
        public static final int webview_button_selector=0x7f0700ab;
    }
}
