/*
 * Names the int values that BasePasterAdEvent.flag takes when reported through OnPasterAdCallback;
 * retention is source only, so the annotation adds nothing at runtime.
 */
package cn.dalletia.cjf.information_paster_ad.bean;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface PasterAdEventFlag {
    int onAdRenderUI = 1;
    int onAdLoadFailed = 2;
    int onAdManualClose = 3;
    int onAdAutoClose = 4;
    int onAdClick = 5;
    int onAdBackPress = 6;
    int onAdFullScreen = 7;
    int onAdNormalScreen = 8;
}
