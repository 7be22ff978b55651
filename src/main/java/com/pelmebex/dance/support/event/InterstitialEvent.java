/*
 * Empty event type with no fields, so only its class carries meaning.
 */
package com.pelmebex.dance.support.event;

public class InterstitialEvent {
}
