package com.melvilia.airinteractphone.data.bean;

/** The server's reply envelope: code 100 is success, data is the payload, msg explains a failure. */
public class UniversalBean {
    public int code;
    public String msg;
    public Object data;

    public Object getData() { return data; }
    public String getMsg() { return msg; }
}
