package com.pelmebex.dance.model.video.bean;

/** One entry of the pub/video/details request body. */
public class HistoryBean {
    public String videoId;
    public String source;
}
