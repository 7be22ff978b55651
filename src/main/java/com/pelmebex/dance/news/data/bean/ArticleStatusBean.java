/*
 * Read-only pair of flags, collected and like, both false unless deserialization sets them.
 */
package com.pelmebex.dance.news.data.bean;

public class ArticleStatusBean {
    private boolean collected;
    private boolean like;

    public boolean isCollected() { return collected; }
    public boolean isLike() { return like; }
}
