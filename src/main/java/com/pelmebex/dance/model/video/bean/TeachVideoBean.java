/*
 * Gson model of a teaching video as the server sends it, with snake_case keys mapped onto
 * camelCase fields by @SerializedName. Apart from plain accessors, its one piece of logic is
 * convertVideoBean, which builds a new, independent VideoBean from these fields on each call.
 */
package com.pelmebex.dance.model.video.bean;

import com.google.gson.annotations.SerializedName;

public class TeachVideoBean {
    private String id;

    private String title;
    /**
     * Gson fills this from the author_name key; without the annotation it would look for a key
     * named authorName.
     */
    @SerializedName("author_name")
    private String authorName;

    @SerializedName("author_cover")
    private String authorCover;

    /**
     * These two have no annotation, so Gson matches them to the JSON keys playCount and likeCount
     * by field name.
     */
    private int playCount;
    private int likeCount;

    @SerializedName("movie_clips_url")
    private String movieUrl;
    @SerializedName("video_course_url")
    private String teachUrl;
    @SerializedName("video_cover_url")
    private String videoCoverUrl;

    /**
     * Copied unchanged into VideoBean. Missing JSON leaves it 0, like playCount and likeCount.
     */
    private int collectStatus;

    /**
     * Has no accessors here, so it is filled only by deserialization and read only by
     * convertVideoBean().
     */
    private String movieTitle;

    /**
     * Like movieTitle, it has no accessors and reaches callers only through convertVideoBean().
     */
    private String publishDate;

    public int getCollectStatus() {
        return collectStatus;
    }

    public void setCollectStatus(int collectStatus) {
        this.collectStatus = collectStatus;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getAuthorName() {
        return authorName;
    }

    public void setAuthorName(String authorName) {
        this.authorName = authorName;
    }

    public String getAuthorCover() {
        return authorCover;
    }

    public void setAuthorCover(String authorCover) {
        this.authorCover = authorCover;
    }

    public String getMovieUrl() {
        return movieUrl;
    }

    public void setMovieUrl(String movieUrl) {
        this.movieUrl = movieUrl;
    }

    public String getTeachUrl() {
        return teachUrl;
    }

    public void setTeachUrl(String teachUrl) {
        this.teachUrl = teachUrl;
    }

    public String getVideoCoverUrl() {
        return videoCoverUrl;
    }

    public void setVideoCoverUrl(String videoCoverUrl) {
        this.videoCoverUrl = videoCoverUrl;
    }

    public int getPlayCount() {
        return playCount;
    }

    public void setPlayCount(int playCount) {
        this.playCount = playCount;
    }

    public int getLikeCount() {
        return likeCount;
    }

    public void setLikeCount(int likeCount) {
        this.likeCount = likeCount;
    }

    /**
     * movieUrl becomes the H5 URL and teachUrl the teaching URL. The author name and cover are
     * wrapped in a new AuthorBean. The source is always "自有".
     */
    public VideoBean convertVideoBean() {
        // A fresh VideoBean is made on every call, so its local-only fields such as itemPos,
        // playKey and select start at their defaults.
        VideoBean videoBean = new VideoBean();
        videoBean.setVideoId(id);
        videoBean.setTitle(title);
        videoBean.setVideoCover(videoCoverUrl);
        videoBean.setH5Url(movieUrl);
        videoBean.setTeachingUrl(teachUrl);
        videoBean.setCollectStatus(collectStatus);
        // A null authorName or authorCover still gives a non-null AuthorBean, with null fields.
        VideoBean.AuthorBean author = new VideoBean.AuthorBean();
        author.setName(authorName);
        author.setAvatar(authorCover);
        videoBean.setAuthor(author);
        // This value is neither empty nor "三方", so VideoBean.isSourceFromSdk() returns false for
        // every converted video.
        videoBean.setSource("自有");
        videoBean.setLikeNum(likeCount);
        videoBean.setPlayNum(playCount);
        videoBean.setMovieTitle(movieTitle);
        videoBean.setPublishDate(publishDate);
        return videoBean;
    }
}
