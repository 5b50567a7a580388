// Stand-in for the QQ SDK (not served by a registry; QQ is a sign-in service not reachable here):
// an error QQ answered.
package com.tencent.tauth;

public class UiError {
    public String errorDetail;

    public UiError(int errorCode, String errorMessage, String errorDetail) {
        this.errorDetail = errorDetail;
    }
}
