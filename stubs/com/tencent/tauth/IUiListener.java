// Stand-in for the QQ SDK (not served by a registry; QQ is a sign-in service not reachable here):
// what receives QQ's answers.
package com.tencent.tauth;

public interface IUiListener {
    void onComplete(Object response);

    void onError(UiError e);

    void onCancel();
}
