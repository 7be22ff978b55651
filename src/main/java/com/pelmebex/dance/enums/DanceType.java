/*
 * Names the allowed content-type strings. The StringDef, kept only in source, lets lint check that
 * annotated String values are one of these four constants.
 */
package com.pelmebex.dance.enums;

import androidx.annotation.StringDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class DanceType {
    @StringDef({DanceType.ContentType.recommend, DanceType.ContentType.hot, DanceType.ContentType.all, DanceType.ContentType.other})
    @Retention(RetentionPolicy.SOURCE)
    public @interface ContentType {
        String recommend = "recommend";
        String hot = "hot";
        String all = "all";
        String other = "other";
    }
}
