/*
 * Immutable tracked-event record whose three strings are fixed at construction; callers read back
 * the event name and type code.
 */
package com.pelmebex.dance.abtest.tab.data.bean;

/** A tracked event: id, readable name and TrackHelper.EVENT_TYPE_* code. */
public class UmengEventBean {
    private final String eventId;
    private final String eventName;
    private final String type;

    public UmengEventBean(String eventId, String eventName, String type) {
        this.eventId = eventId;
        this.eventName = eventName;
        this.type = type;
    }

    public String getEventName() { return eventName; }
    public String getType() { return type; }
}
