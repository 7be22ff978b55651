package com.pelmebex.dance.mine.data.bean;

/** A bound login way shown on the personal information page. */
public class LoginTypeBean {
    private final String platform;
    private final String name;

    public LoginTypeBean(String platform, String name) {
        this.platform = platform;
        this.name = name;
    }

    public String getPlatform() { return platform; }
    public String getName() { return name; }
}
