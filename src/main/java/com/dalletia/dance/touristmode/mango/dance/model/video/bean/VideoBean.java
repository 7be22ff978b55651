/*
 * Mutable holder for one tourist-mode video: server fields such as ids, titles, URLs, source, an
 * author and three int values, plus two local fields the app sets itself. VideoBean has a getter
 * and setter for each of its fields. The nested author type carries a name and an avatar. Unset
 * strings stay null and unset ints stay 0.
 */
package com.dalletia.dance.touristmode.mango.dance.model.video.bean;

public class VideoBean {
    private String videoId;
    private String title;
    private String videoCover;
    private String h5Url;
    private String teachingUrl;
    private String source;
    private String movieTitle;
    /**
     * Null until setAuthor is called, so callers reading the author's name must check it first.
     */
    private AuthorBean author;
    /**
     * Plain int counters; a value never set reads as 0.
     */
    private int playNum;
    private int likeNum;
    /**
     * An int code, not a boolean; its values are defined outside this class, and 0 when never set.
     */
    private int collectStatus;

    // Local state, not from the server.
    private int itemPos;
    /**
     * Stays null until setPlayKey is called.
     */
    private String playKey;

    public String getVideoId() { return videoId; }
    public void setVideoId(String videoId) { this.videoId = videoId; }
    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
    public String getVideoCover() { return videoCover; }
    public void setVideoCover(String videoCover) { this.videoCover = videoCover; }
    public String getH5Url() { return h5Url; }
    public void setH5Url(String h5Url) { this.h5Url = h5Url; }
    public String getTeachingUrl() { return teachingUrl; }
    public void setTeachingUrl(String teachingUrl) { this.teachingUrl = teachingUrl; }
    public String getSource() { return source; }
    public void setSource(String source) { this.source = source; }
    public String getMovieTitle() { return movieTitle; }
    public void setMovieTitle(String movieTitle) { this.movieTitle = movieTitle; }
    public AuthorBean getAuthor() { return author; }
    public void setAuthor(AuthorBean author) { this.author = author; }
    public int getPlayNum() { return playNum; }
    public void setPlayNum(int playNum) { this.playNum = playNum; }
    public int getLikeNum() { return likeNum; }
    public void setLikeNum(int likeNum) { this.likeNum = likeNum; }
    public int getCollectStatus() { return collectStatus; }
    public void setCollectStatus(int collectStatus) { this.collectStatus = collectStatus; }
    public int getItemPos() { return itemPos; }
    public void setItemPos(int itemPos) { this.itemPos = itemPos; }
    public String getPlayKey() { return playKey; }
    public void setPlayKey(String playKey) { this.playKey = playKey; }

    /**
     * Static nested class, so an author can be created without a VideoBean instance.
     */
    public static class AuthorBean {
        private String name;
        private String avatar;

        public String getName() { return name; }
        public void setName(String name) { this.name = name; }
        public void setAvatar(String avatar) { this.avatar = avatar; }
    }
}
