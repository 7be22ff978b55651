/*
 * Plain holder of one watched-video row: the video id, its source and a createTime long. It has a
 * no-argument constructor and one that sets all three fields in one call.
 */
package com.pelmebex.dance.model.video.local;

/** greenDAO entity of table VIDEO_HISTORY_ENTITY (see VideoHistoryEntityDao). */
public class VideoHistoryEntity {
    private String videoId;
    private long createTime;
    private String source;

    public VideoHistoryEntity() {
    }

    /**
     * Arguments are stored as given, with no null checks.
     */
    public VideoHistoryEntity(String videoId, long createTime, String source) {
        this.videoId = videoId;
        this.createTime = createTime;
        this.source = source;
    }

    public String getVideoId() { return videoId; }
    public void setVideoId(String videoId) { this.videoId = videoId; }
    public long getCreateTime() { return createTime; }
    public void setCreateTime(long createTime) { this.createTime = createTime; }
    public String getSource() { return source; }
    public void setSource(String source) { this.source = source; }
}
