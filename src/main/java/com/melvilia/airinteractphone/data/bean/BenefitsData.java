/*
 * Plain mutable holder: a title, a content text and an int icon resource id, each read and written
 * through its own getter and setter, with no checks.
 */
package com.melvilia.airinteractphone.data.bean;

/** One row of the recharge benefits list. */
public class BenefitsData {
    private String title;
    private String content;
    private int iconRes;

    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
    public String getContent() { return content; }
    public void setContent(String content) { this.content = content; }
    public int getIconRes() { return iconRes; }
    public void setIconRes(int iconRes) { this.iconRes = iconRes; }
}
