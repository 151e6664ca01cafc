// Stand-in for the PayPal Native Checkout SDK's com.paypal.checkout.approve.Approval (not served); the app reads
// none of its members.
package com.paypal.checkout.approve

class Approval
