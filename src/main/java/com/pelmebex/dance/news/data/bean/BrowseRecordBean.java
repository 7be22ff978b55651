/*
 * Holds one browsed article as kept in the local history table and shown in a list.
 * BrowseRecordBeanDao copies each field to and from a column, and getItemType lets the list
 * adapter choose a text or picture layout from imgId.
 */
package com.pelmebex.dance.news.data.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/** greenDAO entity of table BROWSE_RECORD_BEAN, keyed by articleId (see BrowseRecordBeanDao). */
public class BrowseRecordBean implements MultiItemEntity {
    private String articleId;
    private String categoryId;
    private String title;
    private String type;
    private String pusblishTime;
    /**
     * Both times are primitive longs stored in NOT NULL columns, so an unset value is saved as 0
     * rather than null.
     */
    private long createTime;
    private long expirationTime;
    private String author;
    private boolean isVideo;
    private String videoUrl;
    private String imgId;
    private String description;

    public BrowseRecordBean() {
    }

    public String getArticleId() { return articleId; }
    public void setArticleId(String articleId) { this.articleId = articleId; }
    public String getCategoryId() { return categoryId; }
    public void setCategoryId(String categoryId) { this.categoryId = categoryId; }
    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
    public String getType() { return type; }
    public void setType(String type) { this.type = type; }
    public String getPusblishTime() { return pusblishTime; }
    public void setPusblishTime(String pusblishTime) { this.pusblishTime = pusblishTime; }
    public long getCreateTime() { return createTime; }
    public void setCreateTime(long createTime) { this.createTime = createTime; }
    public long getExpirationTime() { return expirationTime; }
    public void setExpirationTime(long expirationTime) { this.expirationTime = expirationTime; }
    public String getAuthor() { return author; }
    public void setAuthor(String author) { this.author = author; }
    /**
     * BrowseRecordBeanDao binds and reads IS_VIDEO through this getter and setIsVideo, as 1 or 0,
     * so renaming either one breaks the DAO.
     */
    public boolean getIsVideo() { return isVideo; }
    public void setIsVideo(boolean isVideo) { this.isVideo = isVideo; }
    public String getVideoUrl() { return videoUrl; }
    public void setVideoUrl(String videoUrl) { this.videoUrl = videoUrl; }
    public String getImgId() { return imgId; }
    public void setImgId(String imgId) { this.imgId = imgId; }
    public String getDescription() { return description; }
    public void setDescription(String description) { this.description = description; }

    /** 0 text, 1..3 pictures, by the number of ids in imgId. */
    @Override
    public int getItemType() {
        // Because this delegates to NewsListBean.pictureCount, a record and a live article with
        // the same imgId get the same layout.
        return NewsListBean.pictureCount(imgId);
    }
}
