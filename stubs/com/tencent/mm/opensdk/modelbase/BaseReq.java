// Stand-in for the WeChat SDK (served as an AAR only; WeChat is a sign-in and payment service not
// reachable here): a request to WeChat.
package com.tencent.mm.opensdk.modelbase;

public abstract class BaseReq {
}
