// Stand-in for the OpenInstall SDK (served as an AAR only; an attribution service not reachable
// here): receives what the install was attributed to.
package com.fm.openinstall.listener;

import com.fm.openinstall.model.AppData;

public abstract class AppInstallAdapter {
    public abstract void onInstall(AppData data);
}
