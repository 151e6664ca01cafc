/*
 * Receives the WeChat Pay result, maps its error code to a PayStatus and broadcasts that status's
 * action name under the extra "Data", then closes. Success and user cancel each map to their own
 * status; every other code counts as an error. Requests, and responses that are not payment
 * responses, close without a broadcast.
 */
package com.melvilia.airinteractphone.wxapi

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import com.tencent.mm.opensdk.modelbase.BaseReq
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelpay.PayResp
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import pay.PayStatus

/** WeChat Pay's answer: RechargeActivity gets it as the "WeChatPayResult" broadcast. */
class WXPayEntryActivity : Activity(), IWXAPIEventHandler {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // If the intent is not a WeChat callback, handleIntent returns false and the screen closes
        // at once.
        if (!WXAPIFactory.createWXAPI(this, WXEntryActivity.APP_ID, true).handleIntent(intent, this)) finish()
    }

    override fun onReq(req: BaseReq) = finish()

    override fun onResp(resp: BaseResp) {
        if (resp is PayResp) {
            val status = when (resp.errCode) {
                BaseResp.ErrCode.ERR_OK -> PayStatus.Success
                BaseResp.ErrCode.ERR_USER_CANCEL -> PayStatus.Cancel
                else -> PayStatus.Error
            }
            sendBroadcast(Intent("WeChatPayResult").putExtra("Data", status.getActionName()))
        }
        finish()
    }
}
