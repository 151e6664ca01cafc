/*
 * Drives RechargeActivity's purchase flow under Robolectric: loading the user and recharge list,
 * opening the pay dialog, creating an order and completing it through Alipay, WeChat Pay or
 * PayPal. buyWith remembers the last order id before tapping so it can wait for a new one. The
 * test then marks that order paid on the backend and feeds the payment answer back to the screen,
 * and assertPaidAndClosed or assertStillUnpaid checks which end state was reached. PayPal approval
 * is a static switch that is reset after every test.
 */
package com.melvilia.airinteractphone.ui.activity

import android.os.Looper
import android.os.Message
import android.view.View
import com.melvilia.airinteractphone.R
import com.melvilia.airinteractphone.tools.ClickUtil
import com.melvilia.airinteractphone.wxapi.WXPayEntryActivity
import com.paypal.checkout.PayPalCheckout
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelpay.PayResp
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import testutil.StubServerRule
import testutil.weChatAnswers
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class RechargeActivityTest {
    @get:Rule
    val backend = StubServerRule()
    private val app = RuntimeEnvironment.getApplication()
    /**
     * A getter, so the shadow is looked up on each use rather than captured once.
     */
    private val looper get() = shadowOf(Looper.getMainLooper())

    @Before
    fun noRecentTap() {
        ClickUtil.isFastClick()
    }

    @After
    fun buyerLeaves() {
        // buyerApproves is static. Resetting it stops an approving buyer from carrying over into
        // the next test's PayPal checkout.
        PayPalCheckout.buyerApproves = false
    }

    /** Opens the screen and waits for the user and, in modes 0/1, the recharge list. */
    private fun launch(): RechargeActivity {
        val activity = Robolectric.buildActivity(RechargeActivity::class.java).setup().get()
        // Without the mode 2 case, a user whose list stays empty would never satisfy this wait.
        backend.await { activity.userInfo != null && (activity.userInfo!!.rechargeMode == "2" || activity.rechargeInfos.isNotEmpty()) }
        return activity
    }

    private fun tap(view: View) {
        looper.idleFor(Duration.ofSeconds(1))
        view.performClick()
        looper.idle()
    }

    /** Taps buy, then a pay way in the dialog, and waits for the server's order. */
    private fun buyWith(activity: RechargeActivity, way: Int, payType: String): String {
        // Waiting for a different id ends only when this tap creates a new order, even if earlier
        // orders exist.
        val before = backend.server.lastOrderId()
        tap(activity.binding.llPermanentBtn)
        assertTrue(activity.payDialog!!.isShowing)
        // way is a view id in the pay dialog, e.g. R.id.tv_alipay, which must produce payType
        // alipay in the order request.
        tap(activity.payDialog!!.findViewById(way))
        backend.await { backend.server.lastOrderId() != before }
        assertEquals(payType, backend.server.lastRequest("/recharge/createOrder")["payType"])
        return backend.server.lastOrderId()
    }

    private fun awaitBroadcast(action: String) = backend.await { shadowOf(app).broadcastIntents.lastOrNull()?.action == action }

    /** What the Alipay SDK hands back to the screen's handler. */
    private fun alipayAnswers(activity: RechargeActivity, status: String) {
        // The message uses what = 1 and a map holding resultStatus. The tests show that only 9000
        // completes the purchase.
        activity.handler!!.sendMessage(Message.obtain(activity.handler, 1, mapOf("resultStatus" to status)))
        looper.idle()
    }

    private fun weChatPayAnswers(errCode: Int) {
        weChatAnswers(PayResp().apply { this.errCode = errCode }, WXPayEntryActivity::class.java)
        looper.idle()
    }

    private fun assertPaidAndClosed(activity: RechargeActivity) {
        // The clock moves on too, for an order status that is asked again later
        backend.await { looper.idleFor(Duration.ofSeconds(1)); ShadowToast.getTextOfLatestToast() == app.getString(R.string.recharge_success) }
        // Once the purchase is recorded, the buy button hides and the dialog closes.
        backend.await { activity.binding.llPermanentBtn.visibility == View.GONE }
        assertFalse(activity.payDialog!!.isShowing)
        assertEquals(app.getString(R.string.recharge_mode_illustrate_permanent_opened), activity.binding.tvPermanentTip.text)
    }

    private fun assertStillUnpaid(activity: RechargeActivity) {
        // Five seconds of looper time lets delayed work run. Afterwards the dialog and button must
        // still show, and no toast may have appeared at all.
        looper.idleFor(Duration.ofSeconds(5))
        assertTrue(activity.payDialog!!.isShowing)
        assertEquals(View.VISIBLE, activity.binding.llPermanentBtn.visibility)
        assertNull(ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun userBuysThePermanentUnlockWithAlipay() {
        backend.signIn()
        val activity = launch()
        assertEquals(app.getString(R.string.recharge_title), activity.binding.tvTitle.text)
        // The permanent item shows price 68.00 and three privilege rows, and loading has finished.
        assertEquals("68.00", activity.binding.tvPermanentPrice.text.toString())
        assertEquals(3, activity.binding.rvPermanentPrivilege.adapter!!.itemCount)
        assertFalse(activity.loadingDialog!!.isShowing)

        val orderId = buyWith(activity, R.id.tv_alipay, "alipay")
        // Item 1 is the permanent item that the buy button orders.
        assertEquals("1", backend.server.lastRequest("/recharge/createOrder")["itemId"])
        backend.server.markOrderPaid(orderId)
        alipayAnswers(activity, "9000")
        assertPaidAndClosed(activity)
    }

    @Test
    fun modes0And1LoadTheListAndMode2HidesTheBuyButton() {
        // Starts in mode 0. Buying item 2 moves the user to mode 1, which still loads the list.
        // Buying item 1 then hides the buy button and empties the list, and launch returns with an
        // empty list only in mode 2.
        backend.signIn(openid = "monthly")
        var activity = launch()
        assertEquals("0", activity.userInfo!!.rechargeMode)
        assertEquals(View.VISIBLE, activity.binding.llPermanentBtn.visibility)
        // A paid monthly item (payMode 1) puts the user in mode 1: the list still loads
        val order = activity.rechargeViewModel.createOrder("2", "alipay")
        backend.await { order.value != null }
        backend.server.markOrderPaid(backend.server.lastOrderId())
        activity = launch()
        assertEquals("1", activity.userInfo!!.rechargeMode)
        assertEquals(2, activity.rechargeInfos.size)
        assertEquals("68.00", activity.binding.tvPermanentPrice.text.toString())

        val permanent = activity.rechargeViewModel.createOrder("1", "paypal")
        backend.await { permanent.value != null }
        backend.server.markOrderPaid(backend.server.lastOrderId())
        activity = launch()
        assertEquals(View.GONE, activity.binding.llPermanentBtn.visibility)
        assertEquals(app.getString(R.string.recharge_mode_illustrate_permanent_opened), activity.binding.tvPermanentTip.text)
        assertTrue(activity.rechargeInfos.isEmpty())
    }

    @Test
    fun withoutALoadedListBuyDoesNothing() {
        // No session: the server refuses the user and the list, so nothing is loaded
        val activity = Robolectric.buildActivity(RechargeActivity::class.java).setup().get()
        // Two seconds let the refused loads settle. The tap then finds no list, so no dialog opens
        // and no order is sent.
        looper.idleFor(Duration.ofSeconds(2))
        tap(activity.binding.llPermanentBtn)
        assertTrue(activity.rechargeInfos.isEmpty())
        assertNull(activity.payDialog)
        assertNull(backend.server.lastRequest("/recharge/createOrder"))
    }

    @Test
    fun alipayOnlyStatus9000CompletesThePurchase() {
        backend.signIn()
        val activity = launch()
        val orderId = buyWith(activity, R.id.tv_alipay, "alipay")
        // Two non-9000 statuses in a row leave the order open.
        alipayAnswers(activity, "6001")
        alipayAnswers(activity, "4000")
        assertStillUnpaid(activity)
        backend.server.markOrderPaid(orderId)
        alipayAnswers(activity, "9000")
        assertPaidAndClosed(activity)
    }

    @Test
    fun weChatPayOnlySuccessCompletesThePurchase() {
        backend.signIn()
        val activity = launch()
        val orderId = buyWith(activity, R.id.tv_wechat_pay, "wechat")
        // User cancel and a general error both leave the order unpaid. Only ERR_OK, after the
        // order is marked paid, completes it.
        weChatPayAnswers(BaseResp.ErrCode.ERR_USER_CANCEL)
        weChatPayAnswers(BaseResp.ErrCode.ERR_COMM)
        assertStillUnpaid(activity)
        backend.server.markOrderPaid(orderId)
        weChatPayAnswers(BaseResp.ErrCode.ERR_OK)
        backend.await { activity.binding.llPermanentBtn.visibility == View.GONE }
        assertEquals(app.getString(R.string.recharge_success), ShadowToast.getTextOfLatestToast())
        assertFalse(activity.payDialog!!.isShowing)
    }

    @Test
    fun payPalCancelledChangesNothingAndAnApprovedOrderIsPolledUntilPaid() {
        backend.signIn()
        val activity = launch()
        buyWith(activity, R.id.tv_paypal, "paypal")
        // Without buyerApproves the checkout ends cancelled. The screen broadcasts
        // PaypalOrderCancel and never asks for the order status.
        awaitBroadcast("PaypalOrderCancel")
        assertStillUnpaid(activity)
        assertNull(backend.server.lastRequest("/recharge/orderStatus"))

        PayPalCheckout.buyerApproves = true
        val orderId = buyWith(activity, R.id.tv_paypal, "paypal")
        awaitBroadcast("PaypalOrderSuccess")
        // After approval the screen asks for orderStatus and first sees status 0. It stays unpaid
        // until the backend marks the order paid and a later status check reports it.
        backend.await { activity.rechargeViewModel.rechargeOrderData.value?.orderId == orderId }
        assertEquals("0", activity.rechargeViewModel.rechargeOrderData.value!!.status)
        assertStillUnpaid(activity)
        backend.server.markOrderPaid(orderId)
        assertPaidAndClosed(activity)
    }
}
