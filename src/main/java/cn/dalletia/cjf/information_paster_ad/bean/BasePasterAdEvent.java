/*
 * Carries one PasterAdEventFlag value, which is reported through OnPasterAdCallback to say what
 * happened to the ad.
 */
package cn.dalletia.cjf.information_paster_ad.bean;

public class BasePasterAdEvent {
    private @PasterAdEventFlag
    int flag;

    public BasePasterAdEvent(int flag) {
        this.flag = flag;
    }

    public int getFlag() {
        return flag;
    }
}
