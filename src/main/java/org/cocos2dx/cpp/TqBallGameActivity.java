/*
 * Hosts the Cocos2d-x game and relays its Android lifecycle, intent, permission, activity-result
 * and window-focus callbacks to the platform object returned by OtherPlatform.getPlatform(this),
 * alongside Umeng analytics and JPush hooks. onCreate sets the virtual-button mode before the
 * engine starts, then stores any deep-link URL in UtilityHelper.sOpenUrl. It builds the helper
 * objects in initInterFace and only afterwards initializes the platform SDK. Battery broadcasts
 * are folded into UtilityHelper.g_EtcStatus. The foreground flag cleared in onStop is consumed in
 * onResume to signal a return from background. Immersive full-screen mode is reapplied on window
 * focus and on handler message 1061.
 */
package org.cocos2dx.cpp;

import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.os.BatteryManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;

import cn.jpush.android.api.JPushInterface;

import com.tencent.bugly.crashreport.CrashReport;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;

import java.util.List;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.dalrotix.TqBallGame.Constants;
import org.dalrotix.TqBallGame.DownloadApk;
import org.dalrotix.TqBallGame.DownloadOfficialApk;
import org.dalrotix.TqBallGame.ImagePicker;
import org.dalrotix.TqBallGame.MediaHelper;
import org.dalrotix.TqBallGame.MediaPlayerHelper;
import org.dalrotix.TqBallGame.OtherPlatform;
import org.dalrotix.TqBallGame.TencentConnect;
import org.dalrotix.TqBallGame.UpdateApk;
import org.dalrotix.TqBallGame.UtilTool;
import org.dalrotix.TqBallGame.UtilityHelper;
import org.dalrotix.TqBallGame.UtilitySensor;
import org.dalrotix.TqBallGame.WebViewOperate;

public class TqBallGameActivity extends Cocos2dxActivity {
    /**
     * Becomes true on the first onResume, so the landing ad opens once per activity instance
     * rather than on every return to the screen.
     */
    private boolean playAd = false;
    /**
     * Same once-only guard as playAd, for the platform load view.
     */
    private boolean bOpenLoadView = false;

    public DownloadApk mDownloadApk;
    public DownloadOfficialApk mDownloadOfficialApk;
    public UpdateApk mUpdateApk;
    public WebViewOperate mWebViewOperate;
    public UtilitySensor mSensor;
    public TencentConnect mTencent;
    public MediaHelper mMediaHelper;
    public MediaPlayerHelper mMediaPlayer;
    /**
     * Cleared in onStop only when the app's process has really left the foreground. onResume then
     * sees false, reports PlatformEnterForeground once and sets it back to true.
     */
    private boolean isAppForeground = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Runs before super.onCreate so the value is in place while the base activity initializes.
        // setImmersiveMode later reads the same platform setting.
        super.setEnableVirtualButton(OtherPlatform.getPlatform(this).getEnableVirtualButton());

        super.onCreate(savedInstanceState);

        // When this activity is not the task root, everything below is skipped. The helper fields
        // stay null and the battery receiver is never registered.
        if (!isTaskRoot()) {
            return;
        }

        // A launch carrying a data URI stores its full string for the game to read; onNewIntent
        // does the same for later launches.
        Intent intent=getIntent();
        if(intent.getData() != null)
            UtilityHelper.sOpenUrl=intent.getDataString();

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);//屏幕常亮
        // ACTION_BATTERY_CHANGED is a sticky broadcast, so the receiver gets the current battery
        // state as soon as it is registered.
        registerReceiver(this.batteryReceiver,new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        // Hardware volume keys adjust the music stream while this activity is shown.
        setVolumeControlStream(AudioManager.STREAM_MUSIC);

        initInterFace(savedInstanceState);

        OtherPlatform.getPlatform(this).InitSdk();
    }

    /**
     * Platform hooks run first, then UtilityHelper.init, then the helpers that are given this
     * activity. The Umeng and Bugly crash-report setup comes last.
     */
    public void initInterFace(Bundle savedInstanceState){
        OtherPlatform.getPlatform(this).onCreate(savedInstanceState);
        OtherPlatform.getPlatform(this).Init();
        OtherPlatform.getPlatform(this).setOpenInstall();
        UtilityHelper.init(this);
        mSensor = new UtilitySensor(this);
        mWebViewOperate = new WebViewOperate(this);
        mUpdateApk = new UpdateApk(this);
        mDownloadApk = new DownloadApk(this);
        mDownloadOfficialApk = new DownloadOfficialApk(this);
        mTencent = new TencentConnect(this);
        mMediaHelper =new MediaHelper();
        mMediaPlayer =new MediaPlayerHelper(this);
        ImagePicker.getInstance().init(this);

        // 组件初始化
        UMConfigure.init(this, UMConfigure.DEVICE_TYPE_PHONE, null);
        // 组件调试选项
        UMConfigure.setLogEnabled(true);
        CrashReport.UserStrategy strategy=new CrashReport.UserStrategy(this);

        // When the UMENG_CHANNEL manifest meta-data is present, crash reports are tagged with that
        // channel; otherwise the strategy keeps its default channel.
        if(UtilTool.getMetaData(this ,"UMENG_CHANNEL") != null)
            strategy.setAppChannel(UtilTool.getMetaData(this,"UMENG_CHANNEL"));
        CrashReport.initCrashReport(this, "YOUR_BUGLY_APP_ID", false,strategy);
    }

    @Override
    protected  void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        OtherPlatform.getPlatform(this).onNewIntent(intent);
        // The stored URL is replaced only when the new intent carries data, so an earlier URL
        // survives a data-less intent.
        if(null != intent.getData())
        {
            UtilityHelper.sOpenUrl=intent.getDataString();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        OtherPlatform.getPlatform(this).onResume();

        if(!isAppForeground) {
            OtherPlatform.getPlatform(this).PlatformEnterForeground();
            isAppForeground = true;
        }

        MobclickAgent.onResume(this);
        if(Constants.INITJPUSH)
            JPushInterface.onResume(this);

        // The landing ad and the load view open on the first resume only; later resumes from
        // background skip both.
        if(!playAd){
            OtherPlatform.getPlatform(this).OpenLandAd();
            playAd = true;
        }

        if(!bOpenLoadView){
            OtherPlatform.getPlatform(this).OpenLoadview();
            bOpenLoadView = true;
        }
    }

    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        OtherPlatform.getPlatform(this).onWindowFocusChanged(hasFocus);
        setImmersiveMode(hasFocus);
    }

    /**
     * Does nothing when the platform keeps virtual buttons. Otherwise, on gaining focus on API 19
     * or later, it hides the status and navigation bars with the sticky immersive flag, so bars
     * swiped into view hide again. Losing focus leaves the current flags untouched.
     */
    private void setImmersiveMode(boolean hasFocus){
        if( OtherPlatform.getPlatform(this).getEnableVirtualButton() ){
            return;
        }

        if (hasFocus && Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                            | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                            | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION // hide nav bar
                            | View.SYSTEM_UI_FLAG_FULLSCREEN); // hide status bar
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        OtherPlatform.getPlatform(this).onPause();
        MobclickAgent.onPause(this);
        if(Constants.INITJPUSH)
            JPushInterface.onPause(this);
    }

    @Override
    protected void onStart(){
        super.onStart();
        OtherPlatform.getPlatform(this).onStart();
    }

    @Override
    protected void onRestart(){
        super.onRestart();
        OtherPlatform.getPlatform(this).onRestart();
    }

    @Override
    protected void onStop(){
        super.onStop();
        OtherPlatform.getPlatform(this).onStop();
        // Stopping while another activity of this same process is in front keeps the process
        // foreground, so the flag stays true. Only a real move to background clears it.
        if(!this.isAppOnForeground())
        {
            this.isAppForeground  = false;
        }
    }

    @Override
    public void onConfigurationChanged(android.content.res.Configuration newConfig){
        super.onConfigurationChanged(newConfig);
        OtherPlatform.getPlatform(this).onConfigurationChanged(newConfig);
    }

    @Override
    protected void onActivityResult( int requestCode,  int resultCode,  Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result reaches ImagePicker and then the platform object. Only the two listed
        // request codes also reach mTencent, which is null when onCreate returned early.
        ImagePicker.getInstance().ActivityResult(requestCode,resultCode,data);
        // QQ login / share results
        if((requestCode == 11101 || requestCode == 10102)
                && null != mTencent)
            mTencent.onActivityResult(requestCode, resultCode, data);
        OtherPlatform.getPlatform(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(final int requestCode, final String[] permissions, final int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        OtherPlatform.getPlatform(this).onRequestPermissionsResult(requestCode, permissions, grantResults);
        UtilityHelper.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Every key goes to the web view first, where there is one; keys it doesn't consume are
        // reported as unhandled.
        if(null != mWebViewOperate && mWebViewOperate.onKeyDown(keyCode, event))
            return true;
        return false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        OtherPlatform.getPlatform(this).onDestroy();
        // Errors raised during teardown are printed instead of propagating out of onDestroy.
        try{
            mMediaHelper.Destory();
            mMediaPlayer.Destory();
            unregisterReceiver(this.batteryReceiver);
        }catch(Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Scans the running processes for one whose name equals the package name and whose importance
     * is exactly IMPORTANCE_FOREGROUND. A null list from the system counts as not foreground. For
     * example, the app's process at IMPORTANCE_VISIBLE returns false.
     */
    public boolean isAppOnForeground() {
        ActivityManager activityManager = (ActivityManager) getApplicationContext()
                .getSystemService(Context.ACTIVITY_SERVICE);
        String packageName = getApplicationContext().getPackageName();
        List<ActivityManager.RunningAppProcessInfo> appProcesses = activityManager
                .getRunningAppProcesses();
        if (appProcesses == null) {
            return false;
        }
        for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
            // The name of the process that this object is associated with.
            if (appProcess.processName.equals(packageName)
                    && appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                return true;
            }
        }
        return false;
    }

    private BroadcastReceiver batteryReceiver = new BroadcastReceiver() {
        public void onReceive(Context context, Intent intent) {
            if(intent.getAction().equals(Intent.ACTION_BATTERY_CHANGED)) {
                // Missing extras default to level 0 and a not-charging status.
                int level = intent.getIntExtra("level", 0);
                int status = intent.getIntExtra("status", BatteryManager.BATTERY_STATUS_NOT_CHARGING);
                notifyBattery(level, status);
            }
        }
    };

    /**
     * g_EtcStatus holds the raw level, or -1 while charging regardless of level. For example,
     * level 80 while charging gives -1, and level 80 while discharging gives 80. A
     * BATTERY_STATUS_FULL status is not the charging status, so it keeps the level.
     */
    public void notifyBattery(int level, int status)
    {
        UtilityHelper.g_EtcStatus = level;
        if(status == BatteryManager.BATTERY_STATUS_CHARGING)
            UtilityHelper.g_EtcStatus = -1;
    }

    @Override
    public void onBackPressed(){
        // The base class handles back first; the platform object is told afterwards.
        super.onBackPressed();
        OtherPlatform.getPlatform(this).onBackPressed(this);
    }

    //创建Handler实例
    public Handler mTqHandler = new Handler() {

        // Message what 1061 reapplies immersive mode as if focus had just been gained; any other
        // code is ignored.
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1061:
                    setImmersiveMode(true);
                    break;
                default:
                    break;
            }
        }
    };
}
