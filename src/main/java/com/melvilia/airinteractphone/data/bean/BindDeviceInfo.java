package com.melvilia.airinteractphone.data.bean;

/** What a scanned watch QR code carries as JSON. */
public class BindDeviceInfo {
    private String osType;
    private String uuid;

    public String getOsType() { return osType; }
    public String getUuid() { return uuid; }
}
