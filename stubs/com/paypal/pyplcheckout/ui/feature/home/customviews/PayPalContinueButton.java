// Stand-in for the PayPal checkout SDK's PayPalContinueButton (SDK not served); onNegativeDialogClick is its negative-click
// lambda body: record the transition and close the dialog.
package com.paypal.pyplcheckout.ui.feature.home.customviews;

import com.paypal.pyplcheckout.instrumentation.constants.PEnums;
import com.paypal.pyplcheckout.ui.utils.DialogMaker;

public final class PayPalContinueButton {
    public static PEnums.TransitionName lastTransition;
    public static String lastTransitionInfo;

    public static void onNegativeDialogClick(PEnums.TransitionName transitionName, String info, DialogMaker dialogMaker) {
        lastTransition = transitionName;
        lastTransitionInfo = info;
        dialogMaker.dismiss();
    }
}
