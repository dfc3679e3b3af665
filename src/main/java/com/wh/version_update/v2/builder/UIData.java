/*
 * Mutable value object for the update dialog, holding a title, content and download URL set
 * through chained setters that return this, e.g. UIData.create().setTitle(t).setContent(c). All
 * three start as empty strings, so a getter returns null only after its setter was given null.
 */
package com.wh.version_update.v2.builder;

/**
 * 版本弹框显示的内容与下载地址
 */
public class UIData {
    private String title = "";
    private String content = "";
    private String downloadUrl = "";

    public static UIData create() {
        return new UIData();
    }

    public UIData setTitle(String title) {
        this.title = title;
        return this;
    }

    public UIData setContent(String content) {
        this.content = content;
        return this;
    }

    public UIData setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
        return this;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }
}
