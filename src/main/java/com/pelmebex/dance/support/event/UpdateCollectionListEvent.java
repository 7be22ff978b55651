/*
 * Event naming an article by id and whether it is collected, with both fields changeable through
 * setters after construction.
 */
package com.pelmebex.dance.support.event;

public class UpdateCollectionListEvent {

    private String articleId;
    private boolean isCollected;

    /**
     * Leaves isCollected at its default false, so readers cannot tell an unset state from "not
     * collected".
     */
    public UpdateCollectionListEvent(String articleId) {
        this.articleId = articleId;
    }

    public UpdateCollectionListEvent(String articleId, boolean isCollected) {
        this.articleId = articleId;
        this.isCollected = isCollected;
    }

    public String getArticleId() {
        return articleId;
    }

    public void setArticleId(String articleId) {
        this.articleId = articleId;
    }

    public boolean isCollected() {
        return isCollected;
    }

    public void setCollected(boolean collected) {
        isCollected = collected;
    }
}
