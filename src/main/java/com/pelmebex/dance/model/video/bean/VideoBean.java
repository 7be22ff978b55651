/*
 * Holds one video as the app's list and player code handle it, filled through setters, for example
 * by TeachVideoBean.convertVideoBean. It is a Parcelable, so its persistent fields travel between
 * components, while four transient fields hold per-screen state that the parcel does not carry. As
 * a MultiItemEntity it tells the list adapter which layout to use. For third-party videos, as
 * decided by isSourceFromSdk, convertPlayModel gives the SDK player a MediaInfo.
 */
package com.pelmebex.dance.model.video.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.yilan.sdk.data.entity.MediaInfo;

public class VideoBean implements Parcelable, MultiItemEntity {
    private String videoId;
    private String title;
    private String videoCover;
    private String h5Url;
    private String teachingUrl;
    private String source;
    private AuthorBean author;
    private int playNum;
    private int likeNum;
    private int collectStatus;
    private String movieTitle;
    private String publishDate;

    // Local state, not from the server.
    private transient int itemPos;
    /**
     * Like itemPos, these are transient and are left out of writeToParcel, so an unparcelled copy
     * has itemPos 0, playKey null, and reward and select false.
     */
    private transient String playKey;
    private transient boolean reward;
    private transient boolean select;

    /**
     * A no-argument constructor for building a bean through setters; the Parcel constructor below
     * is separate.
     */
    public VideoBean() {
    }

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
    public AuthorBean getAuthor() { return author; }
    public void setAuthor(AuthorBean author) { this.author = author; }
    public int getPlayNum() { return playNum; }
    public void setPlayNum(int playNum) { this.playNum = playNum; }
    public int getLikeNum() { return likeNum; }
    public void setLikeNum(int likeNum) { this.likeNum = likeNum; }
    public int getCollectStatus() { return collectStatus; }
    public void setCollectStatus(int collectStatus) { this.collectStatus = collectStatus; }
    public String getMovieTitle() { return movieTitle; }
    public void setMovieTitle(String movieTitle) { this.movieTitle = movieTitle; }
    public String getPublishDate() { return publishDate; }
    public void setPublishDate(String publishDate) { this.publishDate = publishDate; }
    public int getItemPos() { return itemPos; }
    public void setItemPos(int itemPos) { this.itemPos = itemPos; }
    public String getPlayKey() { return playKey; }
    public void setPlayKey(String playKey) { this.playKey = playKey; }
    public void setReward(boolean reward) { this.reward = reward; }
    public boolean isSelect() { return select; }
    public void setSelect(boolean select) { this.select = select; }

    /** Same rule as HomeVideoHelp.isTheVideoSourceSdk: an empty source or "三方" is a third-party (SDK) video. */
    public boolean isSourceFromSdk() {
        return TextUtils.isEmpty(source) || "三方".equals(source);
    }

    @Override
    public int getItemType() {
        // The adapter picks the layout by this value. A bean marked with setReward(true) gets 1078
        // and any other gets 1073; reward has no getter and is read only here.
        return reward ? 1078 : 1073;
    }

    /** The media the SDK player plays for a third-party video. */
    public MediaInfo convertPlayModel() {
        // Only the id, title, cover and h5Url are passed on; the author, counts and teachingUrl
        // are not. Each call makes a new MediaInfo.
        MediaInfo info = new MediaInfo();
        info.setVideoId(videoId);
        info.setTitle(title);
        info.setCover(videoCover);
        info.setUrl(h5Url);
        return info;
    }

    /**
     * Nested Parcelable for the author. VideoBean writes it with writeParcelable, which records
     * its class along with its fields, so it needs its own CREATOR.
     */
    public static class AuthorBean implements Parcelable {
        private String name;
        private String avatar;

        public AuthorBean() {
        }

        public String getName() { return name; }
        public void setName(String name) { this.name = name; }
        public String getAvatar() { return avatar; }
        public void setAvatar(String avatar) { this.avatar = avatar; }

        protected AuthorBean(Parcel in) {
            name = in.readString();
            avatar = in.readString();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(name);
            dest.writeString(avatar);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Creator<AuthorBean> CREATOR = new Creator<AuthorBean>() {
            @Override
            public AuthorBean createFromParcel(Parcel in) {
                return new AuthorBean(in);
            }

            @Override
            public AuthorBean[] newArray(int size) {
                return new AuthorBean[size];
            }
        };
    }

    /**
     * Reads in the order writeToParcel writes: six strings, the author, three ints, then two
     * strings. readParcelable gives back null when a null author was written, and the AuthorBean
     * class loader lets it find the nested type.
     */
    protected VideoBean(Parcel in) {
        videoId = in.readString();
        title = in.readString();
        videoCover = in.readString();
        h5Url = in.readString();
        teachingUrl = in.readString();
        source = in.readString();
        author = in.readParcelable(AuthorBean.class.getClassLoader());
        playNum = in.readInt();
        likeNum = in.readInt();
        collectStatus = in.readInt();
        movieTitle = in.readString();
        publishDate = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(videoId);
        dest.writeString(title);
        dest.writeString(videoCover);
        dest.writeString(h5Url);
        dest.writeString(teachingUrl);
        dest.writeString(source);
        dest.writeParcelable(author, flags);
        dest.writeInt(playNum);
        dest.writeInt(likeNum);
        dest.writeInt(collectStatus);
        dest.writeString(movieTitle);
        dest.writeString(publishDate);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Same unparcelling entry point as in AuthorBean; through the Parcel constructor it rebuilds
     * only the persistent fields.
     */
    public static final Creator<VideoBean> CREATOR = new Creator<VideoBean>() {
        @Override
        public VideoBean createFromParcel(Parcel in) {
            return new VideoBean(in);
        }

        @Override
        public VideoBean[] newArray(int size) {
            return new VideoBean[size];
        }
    };
}
