/*
 * Groups two NewsChannel lists, usersCategory and otherCategory, each read through its own getter.
 */
package com.pelmebex.dance.news.data.bean;

import java.util.List;

public class NewsTitleTypeBean {
    private List<NewsChannel> usersCategory;
    private List<NewsChannel> otherCategory;

    public List<NewsChannel> getUsersCategory() { return usersCategory; }
    public List<NewsChannel> getOtherCategory() { return otherCategory; }
}
