/*
 * Receives WeChat Pay results and reports them to the game through
 * TqCocosHelper.nativeWXPayResult: an empty string on success and a message otherwise. onCreate
 * and onNewIntent both pass their intent to the SDK, which calls onResp; onResp then finishes the
 * activity.
 */
package org.dalrotix.TpsForMobile.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.dalrotix.TqBallGame.TqCocosHelper;

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler{

    private final String WX_APP_ID = "YOUR_WX_APP_ID";
    /**
     * The API object is built with WX_APP_ID when the activity instance is constructed; this class
     * never calls registerApp.
     */
    private IWXAPI api = WXAPIFactory.createWXAPI(this, WX_APP_ID);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        api.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        // Unlike WXEntryActivity, this method does not finish; finishing waits for onResp.
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        // Responses of any other type send no result but still finish the activity.
        if(resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX){
            if(resp.errCode == BaseResp.ErrCode.ERR_OK){//0—操作成功，-1—操作失败，-2—用户取消
                TqCocosHelper.nativeWXPayResult("");
            }else{
                // Any code other than success or user cancel, not only -1, gets the payment-failed
                // message.
                if(resp.errCode == BaseResp.ErrCode.ERR_USER_CANCEL)
                    TqCocosHelper.nativeWXPayResult("用户取消");
                else
                    TqCocosHelper.nativeWXPayResult("支付失败");
            }
        }
        finish();
    }
}
