package com.melvilia.airinteractphone.data.bean;

/** One message between the phone and the watch. */
public class TransferData {
    private int type;
    private String content;

    public int getType() { return type; }
    public void setType(int type) { this.type = type; }
    public String getContent() { return content; }
    public void setContent(String content) { this.content = content; }
}
