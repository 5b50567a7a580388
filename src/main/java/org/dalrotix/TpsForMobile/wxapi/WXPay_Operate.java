/*
 * Turns the server's JSON pay order into a WeChat PayReq and sends it. Only an order that cannot
 * be parsed is reported to the game from here, as 支付失败; a sent request gets its result from WeChat
 * and not from this class.
 */
package org.dalrotix.TpsForMobile.wxapi;

import android.app.Activity;

import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.dalrotix.TqBallGame.TqCocosHelper;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * WeChat Pay: sends the order the game's server prepared to WeChat; WeChat answers through
 * WXPayEntryActivity.
 */
public class WXPay_Operate {

    private IWXAPI api;

    public WXPay_Operate(Activity activity) {
        // Created with no app id, so each order registers its own appid just before it is sent.
        api = WXAPIFactory.createWXAPI(activity, null);
    }

    public void WXPpay(String payInfo) {
        // getString throws JSONException when any of the seven keys is missing, so an order
        // lacking one is never sent.
        try {
            JSONObject json = new JSONObject(payInfo);
            PayReq req = new PayReq();
            req.appId = json.getString("appid");
            req.partnerId = json.getString("partnerid");
            req.prepayId = json.getString("prepayid");
            req.nonceStr = json.getString("noncestr");
            req.timeStamp = json.getString("timestamp");
            req.packageValue = json.getString("package");
            req.sign = json.getString("sign");
            api.registerApp(req.appId);
            api.sendReq(req);
        } catch (JSONException e) {
            e.printStackTrace();
            TqCocosHelper.nativeWXPayResult("支付失败");
        }
    }
}
