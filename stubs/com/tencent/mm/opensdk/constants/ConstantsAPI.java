// Stand-in for the WeChat SDK (served as an AAR only; WeChat Pay is a payment service not
// reachable here): the answer types the app tells apart.
package com.tencent.mm.opensdk.constants;

public interface ConstantsAPI {
    int COMMAND_PAY_BY_WX = 5;
    int COMMAND_LAUNCH_WX_MINIPROGRAM = 19;
}
