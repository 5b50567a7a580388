// Stand-in for the WeChat SDK (served as an AAR only; WeChat is a sign-in and payment service not
// reachable here). WeChat's answers arrive as intent extras wx_resp_type, wx_resp_errcode and
// wx_resp_code; a payment is answered unpaid (cancelled) by starting the app's WXPayEntryActivity.
package com.tencent.mm.opensdk.openapi;

import android.content.Context;
import android.content.Intent;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelpay.PayReq;

public class WXAPIFactory {
    public static IWXAPI createWXAPI(Context context, String appId) {
        return createWXAPI(context, appId, false);
    }

    public static IWXAPI createWXAPI(final Context context, String appId, boolean checkSignature) {
        return new IWXAPI() {
            public boolean registerApp(String id) {
                return true;
            }

            public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
                if (intent == null || !intent.hasExtra("wx_resp_type")) {
                    return false;
                }
                int type = intent.getIntExtra("wx_resp_type", 0);
                int errCode = intent.getIntExtra("wx_resp_errcode", BaseResp.ErrCode.ERR_OK);
                handler.onResp(type == SendAuth.COMMAND ? new SendAuth.Resp(errCode, intent.getStringExtra("wx_resp_code"))
                        : new BaseResp(type, errCode));
                return true;
            }

            public boolean sendReq(BaseReq req) {
                if (!(req instanceof PayReq)) {
                    return false;
                }
                String pkg = context.getPackageName();
                context.startActivity(new Intent().setClassName(pkg, pkg + ".wxapi.WXPayEntryActivity")
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        .putExtra("wx_resp_type", ConstantsAPI.COMMAND_PAY_BY_WX)
                        .putExtra("wx_resp_errcode", BaseResp.ErrCode.ERR_USER_CANCEL));
                return true;
            }
        };
    }
}
