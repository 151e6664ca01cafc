// Stand-in for the PayPal checkout SDK's UserCheckoutResponse (SDK not served).
package com.paypal.pyplcheckout.data.model.pojo;

public class UserCheckoutResponse {
}
