// Stand-in for the WeChat SDK (served as an AAR only; WeChat is a sign-in service not reachable
// here): the answer to a login, carrying the code the app exchanges for a token.
package com.tencent.mm.opensdk.modelmsg;

import com.tencent.mm.opensdk.modelbase.BaseResp;

public class SendAuth {
    public static final int COMMAND = 1;

    public static class Resp extends BaseResp {
        public String code;

        public Resp(int errCode, String code) {
            super(COMMAND, errCode);
            this.code = code;
        }
    }
}
