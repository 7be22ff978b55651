/*
 * Holds a channel's id and title, exposed only through getters.
 */
package com.pelmebex.dance.news.data.bean;

public class NewsChannel {
    private String id;
    private String title;

    public String getId() { return id; }
    public String getTitle() { return title; }
}
