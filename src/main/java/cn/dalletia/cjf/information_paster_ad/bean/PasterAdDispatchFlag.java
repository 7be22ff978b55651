/*
 * Names the int values that BasePasterAdDispatch.flag takes; retention is source only, so only the
 * plain ints remain at runtime.
 */
package cn.dalletia.cjf.information_paster_ad.bean;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface PasterAdDispatchFlag {
    int dispatchOnResume = 1;
    int dispatchOnPause = 2;
    int dispatchStatePause = 3;
    int dispatchStatePlaying = 4;
    int dispatchStateRelease = 5;
}
