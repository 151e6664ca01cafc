package com.melvilia.airinteractphone.data.bean;

/** A PayPal order as the server reports it; status "1" is paid, anything else is pending. */
public class PaypalOrderStatus {
    private String orderId;
    private String status;

    public String getOrderId() { return orderId; }
    public void setOrderId(String orderId) { this.orderId = orderId; }
    public String getStatus() { return status; }
    public void setStatus(String status) { this.status = status; }
}
