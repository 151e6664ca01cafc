// Stand-in for the PayPal checkout SDK's CryptoQuoteResponse (SDK not served).
package com.paypal.pyplcheckout.data.model.pojo;

public class CryptoQuoteResponse {
}
