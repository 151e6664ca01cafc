// Stand-in for the PayPal checkout SDK's PEnums (SDK not served); TransitionName names screen transitions.
package com.paypal.pyplcheckout.instrumentation.constants;

public final class PEnums {
    public enum TransitionName {
        CANCEL_CHECKOUT
    }
}
