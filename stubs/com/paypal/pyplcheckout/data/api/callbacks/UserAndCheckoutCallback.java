// Stand-in for the PayPal checkout SDK's user-and-checkout callback (SDK not served); deliverResponse
// is its "deliver the response" lambda body.
package com.paypal.pyplcheckout.data.api.callbacks;

import com.paypal.pyplcheckout.data.model.pojo.UserCheckoutResponse;

public interface UserAndCheckoutCallback {
    void onSuccess(UserCheckoutResponse response);

    static void deliverResponse(UserAndCheckoutCallback callback, UserCheckoutResponse response) {
        callback.onSuccess(response);
    }
}
