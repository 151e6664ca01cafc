// Stand-in for the PayPal checkout SDK's crypto-quote callback (SDK not served); deliverQuote
// is its "deliver the quote" lambda body.
package com.paypal.pyplcheckout.data.api.callbacks;

import com.paypal.pyplcheckout.data.model.pojo.CryptoQuoteResponse;

public interface CryptoCurrencyQuoteCallback {
    void onSuccess(CryptoQuoteResponse response);

    static void deliverQuote(CryptoCurrencyQuoteCallback callback, CryptoQuoteResponse response) {
        callback.onSuccess(response);
    }
}
