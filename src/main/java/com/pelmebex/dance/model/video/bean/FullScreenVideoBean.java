/*
 * Holds one video's id, category, title, URL, cover id, author, avatar, and like and watch counts,
 * and carries it between Android components as a Parcelable. writeToParcel writes the seven
 * strings and then the two ints. The Parcel constructor, reached through CREATOR, reads them back
 * in exactly that order.
 */
package com.pelmebex.dance.model.video.bean;

import android.os.Parcel;
import android.os.Parcelable;

/** A video of an article category, played in the full-screen feed. */
public class FullScreenVideoBean implements Parcelable {
    private String id;
    private String categoryId;
    private String title;
    private String videoUrl;
    private String coverId;
    private String author;
    private String authorAvatar;
    private int likeCount;
    private int watchCount;

    public String getId() { return id; }
    public String getCategoryId() { return categoryId; }
    public String getTitle() { return title; }
    public String getVideoUrl() { return videoUrl; }
    public String getCoverId() { return coverId; }
    public String getAuthor() { return author; }
    public String getAuthorAvatar() { return authorAvatar; }
    public int getLikeCount() { return likeCount; }
    public int getWatchCount() { return watchCount; }

    /**
     * Fields are read by position, so this sequence must match writeToParcel one for one; adding a
     * field to one side only shifts every later read.
     */
    protected FullScreenVideoBean(Parcel in) {
        id = in.readString();
        categoryId = in.readString();
        title = in.readString();
        videoUrl = in.readString();
        coverId = in.readString();
        author = in.readString();
        authorAvatar = in.readString();
        likeCount = in.readInt();
        watchCount = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(categoryId);
        dest.writeString(title);
        dest.writeString(videoUrl);
        dest.writeString(coverId);
        dest.writeString(author);
        dest.writeString(authorAvatar);
        dest.writeInt(likeCount);
        dest.writeInt(watchCount);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android rebuilds instances and arrays through this field when unparcelling, so it must stay
     * public, static and named CREATOR.
     */
    public static final Creator<FullScreenVideoBean> CREATOR = new Creator<FullScreenVideoBean>() {
        @Override
        public FullScreenVideoBean createFromParcel(Parcel in) {
            return new FullScreenVideoBean(in);
        }

        @Override
        public FullScreenVideoBean[] newArray(int size) {
            return new FullScreenVideoBean[size];
        }
    };
}
