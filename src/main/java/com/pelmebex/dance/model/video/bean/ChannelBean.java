package com.pelmebex.dance.model.video.bean;

public class ChannelBean {
    private String id;
    private String name;
    /** True for a HaoTu video feed channel, false for an article category shown full screen. */
    private boolean haoTuChannel;

    public String getId() { return id; }
    public String getName() { return name; }
    public boolean isHaoTuChannel() { return haoTuChannel; }
}
