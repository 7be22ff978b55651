/*
 * An empty event class that carries no data beyond its type.
 */
package com.pelmebex.dance.video;

public class VideoCollectEvent {
}
