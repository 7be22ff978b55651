package com.pelmebex.dance.support.event;

/** Posted when the user likes or unlikes an article. */
public class UpdateNewsLikeEvent {
    private final String articleId;
    private final boolean isLike;

    public UpdateNewsLikeEvent(String articleId, boolean isLike) {
        this.articleId = articleId;
        this.isLike = isLike;
    }
}
