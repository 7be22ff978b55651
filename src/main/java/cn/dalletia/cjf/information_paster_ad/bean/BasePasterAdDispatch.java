/*
 * Carries one PasterAdDispatchFlag value that tells the strategy which playback command to apply.
 */
package cn.dalletia.cjf.information_paster_ad.bean;

public class BasePasterAdDispatch {
    private @PasterAdDispatchFlag
    int flag;

    public BasePasterAdDispatch(int flag) {
        this.flag = flag;
    }

    public int getFlag() {
        return flag;
    }
}
