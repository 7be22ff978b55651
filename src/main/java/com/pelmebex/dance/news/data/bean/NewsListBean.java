/*
 * Article record that a multi-item list displays and that is passed between Android components as
 * a Parcelable. getItemType first asks Config.isVideo about videourl, and otherwise derives the
 * type from how many image ids imageids holds. The Parcel constructor reads the fields back in
 * exactly the order writeToParcel writes them, with the two booleans stored as single bytes.
 * CREATOR ties the two together for the framework.
 */
package com.pelmebex.dance.news.data.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.pelmebex.dance.support.Config;

/** An article; item type 0 text, 1..3 pictures, 4 video. */
public class NewsListBean implements Parcelable, MultiItemEntity {
    private String id;
    private String category_id;
    private String title;
    private String description;
    private String author;
    private String avatarId;
    private String createtime;
    private String videourl;
    private String imageids;
    private String imageid;
    private String type;
    private int likeNum;
    private int watchNum;
    private int collectionNum;
    private boolean collection;
    private boolean like;

    public NewsListBean() {
    }

    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
    public String getCategory_id() { return category_id; }
    public void setCategory_id(String category_id) { this.category_id = category_id; }
    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
    public String getDescription() { return description; }
    public void setDescription(String description) { this.description = description; }
    public String getAuthor() { return author; }
    public void setAuthor(String author) { this.author = author; }
    public String getAvatarId() { return avatarId; }
    public void setAvatarId(String avatarId) { this.avatarId = avatarId; }
    public String getCreatetime() { return createtime; }
    public void setCreatetime(String createtime) { this.createtime = createtime; }
    public String getVideourl() { return videourl; }
    public void setVideourl(String videourl) { this.videourl = videourl; }
    public String getImageids() { return imageids; }
    public void setImageids(String imageids) { this.imageids = imageids; }
    public void setImageid(String imageid) { this.imageid = imageid; }
    public String getType() { return type; }
    public void setType(String type) { this.type = type; }
    public int getLikeNum() { return likeNum; }
    public void setLikeNum(int likeNum) { this.likeNum = likeNum; }
    public int getWatchNum() { return watchNum; }
    public void setWatchNum(int watchNum) { this.watchNum = watchNum; }
    public void setCollectionNum(int collectionNum) { this.collectionNum = collectionNum; }
    public void setCollection(boolean collection) { this.collection = collection; }
    public boolean isLike() { return like; }
    public void setLike(boolean like) { this.like = like; }

    @Override
    public int getItemType() {
        // The video test runs before the image count, so an article with both a video URL and
        // image ids is shown as video.
        if (Config.isVideo(videourl)) {
            return 4;
        }
        return pictureCount(imageids);
    }

    /** Number of comma-separated image ids, at most 3. */
    static int pictureCount(String ids) {
        // TextUtils.isEmpty is also true for null, so a missing imageids gives 0 (text item)
        // instead of throwing.
        if (TextUtils.isEmpty(ids)) {
            return 0;
        }
        int count = 0;
        // Blank entries are skipped, and split drops trailing empty strings: "a, ,b," gives "a", "
        // ", "b" and counts 2.
        for (String s : ids.split(",")) {
            if (!TextUtils.isEmpty(s.trim())) {
                count++;
            }
        }
        // Capped so the type never reaches 4, which is reserved for video: "a,b,c,d" counts 4 and
        // returns 3.
        return Math.min(count, 3);
    }

    /**
     * Must read in the same field order and with the same types as writeToParcel; reordering one
     * side only shifts every later field into the wrong member.
     */
    protected NewsListBean(Parcel in) {
        id = in.readString();
        category_id = in.readString();
        title = in.readString();
        description = in.readString();
        author = in.readString();
        avatarId = in.readString();
        createtime = in.readString();
        videourl = in.readString();
        imageids = in.readString();
        imageid = in.readString();
        type = in.readString();
        likeNum = in.readInt();
        watchNum = in.readInt();
        collectionNum = in.readInt();
        // Any non-zero byte counts as true; writeToParcel writes only 1 or 0.
        collection = in.readByte() != 0;
        like = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(category_id);
        dest.writeString(title);
        dest.writeString(description);
        dest.writeString(author);
        dest.writeString(avatarId);
        dest.writeString(createtime);
        dest.writeString(videourl);
        dest.writeString(imageids);
        dest.writeString(imageid);
        dest.writeString(type);
        dest.writeInt(likeNum);
        dest.writeInt(watchNum);
        dest.writeInt(collectionNum);
        // Booleans go out as one byte each, 1 for true and 0 for false, matching the readByte
        // calls in the Parcel constructor.
        dest.writeByte((byte) (collection ? 1 : 0));
        dest.writeByte((byte) (like ? 1 : 0));
    }

    @Override
    public int describeContents() {
        // 0 declares that the parcel carries no file descriptors.
        return 0;
    }

    /**
     * Parcelable requires this static CREATOR; createFromParcel rebuilds a bean through the Parcel
     * constructor and newArray sizes arrays for typed arrays.
     */
    public static final Creator<NewsListBean> CREATOR = new Creator<NewsListBean>() {
        @Override
        public NewsListBean createFromParcel(Parcel in) {
            return new NewsListBean(in);
        }

        @Override
        public NewsListBean[] newArray(int size) {
            return new NewsListBean[size];
        }
    };
}
