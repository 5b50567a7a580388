// Stand-in for the OpenInstall SDK (served as an AAR only; an attribution service not reachable
// here): receives what the link that woke the app carried.
package com.fm.openinstall.listener;

import com.fm.openinstall.model.AppData;

public abstract class AppWakeUpAdapter {
    public abstract void onWakeUp(AppData data);
}
