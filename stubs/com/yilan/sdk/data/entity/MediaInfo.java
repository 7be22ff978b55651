// Stand-in for the Yilan video SDK, which can't be had: the media to play (id, title, cover, playable url).
package com.yilan.sdk.data.entity;

public class MediaInfo {
    private String videoId;
    private String title;
    private String cover;
    private String url;

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
