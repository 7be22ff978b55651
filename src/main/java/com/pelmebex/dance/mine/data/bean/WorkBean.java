/*
 * Read-only record of one published work: ids, texts, media ids, a video URL, a creation time,
 * three int counters and two flags. With no setters, it is filled only reflectively.
 */
package com.pelmebex.dance.mine.data.bean;

/** One of my published articles (/usr/article/pr); id is the next page's lastId. */
public class WorkBean {
    /**
     * Besides identifying the work, this value is what callers pass back as lastId to fetch the
     * following page.
     */
    private String id;
    private String category_id;
    private String title;
    private String description;
    private String author;
    private String avatarId;
    private String imageid;
    private String videourl;
    private String type;
    private String createtime;
    /**
     * Counters read as 0 when never filled.
     */
    private int likes;
    private int collections;
    private int watchs;
    /**
     * Both flags read as false when never filled.
     */
    private boolean collection;
    private boolean like;

    public String getId() { return id; }
    public String getCategory_id() { return category_id; }
    public String getTitle() { return title; }
    public String getDescription() { return description; }
    public String getAuthor() { return author; }
    public String getAvatarId() { return avatarId; }
    public String getImageid() { return imageid; }
    public String getVideourl() { return videourl; }
    public String getType() { return type; }
    public String getCreatetime() { return createtime; }
    public int getLikes() { return likes; }
    public int getCollections() { return collections; }
    public int getWatchs() { return watchs; }
    public boolean isCollection() { return collection; }
    public boolean isLike() { return like; }
}
