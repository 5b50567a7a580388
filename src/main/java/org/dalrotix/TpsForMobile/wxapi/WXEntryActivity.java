/*
 * Receives WeChat SDK callbacks for login, account binding and sharing, and turns each response
 * into a call on TqCocosHelper or WxLoginFunc. onCreate creates and registers the static wx_api
 * and hands it the launching intent. If the SDK does not claim that intent, the activity finishes
 * at once. onResp picks a callback by reading UtilityHelper.Platform_bBind, Platform_bShare and
 * WxCallback, then always finishes the activity.
 */
package org.dalrotix.TpsForMobile.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.Toast;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.dalrotix.TqBallGame.TqCocosHelper;
import org.dalrotix.TqBallGame.UtilityHelper;
import org.dalrotix.TqBallGame.WxLoginFunc;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    /**
     * Public and static, and recreated with the login app id on every onCreate.
     */
    public static IWXAPI wx_api;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        wx_api = WXAPIFactory.createWXAPI(this, WxLoginFunc.WX_LOGIN_APP_ID, true);
        wx_api.registerApp(WxLoginFunc.WX_LOGIN_APP_ID);
        try{
            // handleIntent delivers the parsed request or response to onReq or onResp on this
            // object.
            if (!wx_api.handleIntent(getIntent(), this)) {
                finish();
            }
        }
        catch(Exception e){
            e.printStackTrace();
        }
    }

   @Override
   protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        wx_api.handleIntent(data, this);
   }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        wx_api.handleIntent(intent, this);
        // The activity finishes right after handling, whether or not handleIntent accepted the
        // intent.
        finish();
    }

    @Override
    public void onReq(BaseReq req) {

    }

    @Override
    public void onResp(BaseResp resp) {
        // Mini-program responses close the activity with no callback.
        if(resp.getType() == ConstantsAPI.COMMAND_LAUNCH_WX_MINIPROGRAM){
            finish();
            return;
        }

        // default shares the ERR_AUTH_DENIED body, so any unlisted code, such as ERR_SENT_FAILED,
        // gets the same authorization-failed handling.
        switch (resp.errCode) {
            default:
            case BaseResp.ErrCode.ERR_AUTH_DENIED: // 用户拒绝授权
                // The bind branch needs Platform_bBind with WxCallback 1, and the share branch
                // needs Platform_bShare with WxCallback 2. Any other combination is reported
                // through ThirdLoginCallBack as a login failure.
                if(UtilityHelper.Platform_bBind && UtilityHelper.WxCallback == 1){
                    TqCocosHelper.PlatformBindCallback(6, "", "授权失败");
                }else if(UtilityHelper.Platform_bShare && UtilityHelper.WxCallback == 2) {
                    TqCocosHelper.ShareCallback(0);
                    Toast.makeText(this, "分享失败", Toast.LENGTH_LONG).show();
                }else {
                    TqCocosHelper.ThirdLoginCallBack(6, "", "", 0, "授权失败");
                }
                break;
            case BaseResp.ErrCode.ERR_USER_CANCEL: // 用户取消
                if(UtilityHelper.Platform_bBind && UtilityHelper.WxCallback == 1){
                    TqCocosHelper.PlatformBindCallback(6, "", "用户取消");
                }else if(UtilityHelper.Platform_bShare && UtilityHelper.WxCallback == 2) {
                    TqCocosHelper.ShareCallback(0);
                    Toast.makeText(this, "分享取消", Toast.LENGTH_LONG).show();
                }else {
                    TqCocosHelper.ThirdLoginCallBack(6, "", "", 0, "用户取消");
                }
                break;
            case BaseResp.ErrCode.ERR_OK: // 用户同意
                // A SendAuth response carries the authorization code. In bind mode the code goes
                // straight back to the game; otherwise it is passed to WxLoginFunc.reqAccessToken.
                if (resp instanceof SendAuth.Resp) {               // 微信登录
                    SendAuth.Resp response = (SendAuth.Resp) resp;
                    String code = response.code;//即为所需的code

                    if (UtilityHelper.Platform_bBind && UtilityHelper.WxCallback == 1) {
                        TqCocosHelper.PlatformBindCallback(6, code, "授权成功");
                    } else {
                        WxLoginFunc.reqAccessToken(code);
                    }
                }else{                                             // 微信分享
                    // A successful non-auth response outside share mode sends no callback at all.
                    if (UtilityHelper.Platform_bShare && UtilityHelper.WxCallback == 2) {
                        TqCocosHelper.ShareCallback(1);
                    }
                }
                break;
        }
        finish();
    }
}
