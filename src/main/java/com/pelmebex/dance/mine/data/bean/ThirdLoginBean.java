package com.pelmebex.dance.mine.data.bean;

/** A third-party login entry: its Config.PLATFORM_* type, name and icon. */
public class ThirdLoginBean {
    private String type;
    private String name;
    private int imgId;

    public String getType() { return type; }
    public String getName() { return name; }
    public int getImgId() { return imgId; }
}
