// Stand-in for the PayPal checkout SDK's DialogMaker (SDK not served): a dialog that can be dismissed,
// with its negative-button listener.
package com.paypal.pyplcheckout.ui.utils;

public class DialogMaker {
    public boolean showing = true;

    public void dismiss() {
        showing = false;
    }

    public interface NegativeClickListener {
        void onNegativeClick(DialogMaker dialogMaker);
    }
}
