// Stand-in for the OpenInstall SDK (served as an AAR only; an attribution service not reachable
// here): the channel and data a link or an install carried.
package com.fm.openinstall.model;

public class AppData {
    private final String channel;
    private final String data;

    public AppData(String channel, String data) {
        this.channel = channel;
        this.data = data;
    }

    public String getChannel() {
        return channel;
    }

    public String getData() {
        return data;
    }
}
