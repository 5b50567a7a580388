// Stand-in for the OpenInstall SDK (served as an AAR only; an attribution service not reachable
// here). A wake-up link answers with its own query parameters channelCode and data; the install,
// which no service attributes here, answers with no channel and no data.
package com.fm.openinstall;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.fm.openinstall.listener.AppInstallAdapter;
import com.fm.openinstall.listener.AppWakeUpAdapter;
import com.fm.openinstall.model.AppData;

public class OpenInstall {
    public static void init(Context context) {
    }

    public static boolean getWakeUp(Intent intent, AppWakeUpAdapter adapter) {
        Uri uri = intent == null ? null : intent.getData();
        if (uri == null || adapter == null) {
            return false;
        }
        adapter.onWakeUp(new AppData(orEmpty(uri.getQueryParameter("channelCode")), orEmpty(uri.getQueryParameter("data"))));
        return true;
    }

    public static void getInstall(AppInstallAdapter adapter) {
        adapter.onInstall(new AppData("", ""));
    }

    private static String orEmpty(String s) {
        return s == null ? "" : s;
    }
}
