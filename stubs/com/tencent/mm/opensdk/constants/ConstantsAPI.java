// Stand-in for the WeChat SDK (served as an AAR only; WeChat Pay is a payment service not
// reachable here): the answer type of a payment.
package com.tencent.mm.opensdk.constants;

public interface ConstantsAPI {
    int COMMAND_PAY_BY_WX = 5;
}
