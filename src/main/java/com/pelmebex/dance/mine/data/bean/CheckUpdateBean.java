package com.pelmebex.dance.mine.data.bean;

public class CheckUpdateBean {
    /** "1" when a newer version should be offered. */
    private String needUpdate;
    private String apkUrl;
    private String message;

    public String getNeedUpdate() { return needUpdate; }
    public String getApkUrl() { return apkUrl; }
    public String getMessage() { return message; }
}
