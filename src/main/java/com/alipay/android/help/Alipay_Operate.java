package com.alipay.android.help;

import android.app.Activity;

import com.alipay.sdk.app.PayTask;

import org.dalrotix.TqBallGame.TqCocosHelper;

import java.util.Map;

/**
 * Alipay: pays the signed order the game's server prepared and reports the outcome to the game
 * ("" paid, "用户取消" cancelled, "支付失败" otherwise).
 */
public class Alipay_Operate {

    private Activity mActivity;

    public Alipay_Operate(Activity activity) {
        mActivity = activity;
    }

    public void alipay(final String orderInfo) {
        // PayTask blocks until Alipay answers, so it must not run on the UI thread.
        new Thread(new Runnable() {
            public void run() {
                Map<String, String> result = new PayTask(mActivity).payV2(orderInfo, true);
                String status = result.get("resultStatus");
                final String msg = "9000".equals(status) ? "" : "6001".equals(status) ? "用户取消" : "支付失败";
                mActivity.runOnUiThread(new Runnable() {
                    public void run() {
                        TqCocosHelper.nativeAlipayResult(msg);
                    }
                });
            }
        }).start();
    }
}
