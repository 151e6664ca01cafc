/*
 * Starts third-party payments and checks whether the paying apps are installed. Both Alipay
 * methods run the SDK's blocking PayTask call on a new thread. They pass the result back to the
 * caller's Handler as a message with what set to 1, so the handler reads it on its own looper.
 * WeChat payment copies the signed order fields from a WxPayResp into a PayReq and sends it
 * through one IWXAPI, which is created on first use and kept in a static field. The install checks
 * need only a Context.
 */
package com.melvilia.airinteractphone.tools;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;

import com.alipay.sdk.app.PayTask;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.melvilia.airinteractphone.data.bean.WxPayResp;

import java.util.List;
import java.util.Map;

public final class PayUtils {

    public static final PayUtils INSTANCE = new PayUtils();

    /**
     * Created and registered on the first wxPay call and reused after that, so it holds the
     * Context passed on that first call.
     */
    private static IWXAPI mIWXAPI;

    private PayUtils() {
    }

    public final void aliPay(String alipayOrderInfo, Activity activity, Handler handler) {
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                // payV2 blocks until the payment flow ends, which is why it runs on its own thread
                // rather than the caller's.
                Map<String, String> result = new PayTask(activity).payV2(alipayOrderInfo, true);
                Message msg = new Message();
                // Both Alipay methods use what 1, but obj is a Map here and a String in
                // sendToAlipay. A handler shared by both must check the type of obj.
                msg.what = 1;
                msg.obj = result;
                handler.sendMessage(msg);
            }
        });
        thread.start();
    }

    public final boolean isAliPayInstalled(Context context) {
        Uri uri = Uri.parse("alipays://platformapi/startApp");
        Intent intent = new Intent("android.intent.action.VIEW", uri);
        // Returns true when any installed activity can open the alipays scheme URI.
        ComponentName componentName = intent.resolveActivity(context.getPackageManager());
        return componentName != null;
    }

    public final boolean isWeixinAvilible(Context context) {
        PackageManager pm = context.getPackageManager();
        List<PackageInfo> packages = pm.getInstalledPackages(0);
        int size = packages.size();
        // Scans every installed package for an exact match on the package name.
        for (int i = 0; i < size; i++) {
            if ("com.tencent.mm".equals(packages.get(i).packageName)) {
                return true;
            }
        }
        return false;
    }

    public final void sendToAlipay(String requestOrderInfo, Activity activity, Handler handler) {
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                String result = new PayTask(activity).pay(requestOrderInfo, true);
                Message msg = new Message();
                msg.what = 1;
                msg.obj = result;
                handler.sendMessage(msg);
            }
        });
        thread.start();
    }

    public final void wxPay(Context context, WxPayResp resp) {
        if (mIWXAPI == null) {
            mIWXAPI = WXAPIFactory.createWXAPI(context, null);
            mIWXAPI.registerApp("YOUR_WECHAT_APP_ID");
        }
        PayReq req = new PayReq();
        req.appId = resp.getAppId();
        req.partnerId = resp.getPartnerId();
        req.prepayId = resp.getPrepayId();
        req.nonceStr = resp.getNonceStr();
        req.timeStamp = resp.getTimeStamp();
        req.packageValue = resp.getPackageValue();
        req.sign = resp.getSign();
        mIWXAPI.sendReq(req);
    }
}
