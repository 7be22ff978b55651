// Stand-in for the maker's ad adapter controller SDK, which can't be had: no ad is ever served;
// a row of a mixed list, either a content item (type 1073) or an ad view (type 1074).
package cn.brisafen.adadapter_controller.information;

import android.view.View;
import android.view.ViewGroup;

public class AdTypeBean<T> {
    private int type = 1073;
    private T item;
    private View adView;

    public AdTypeBean() {
    }

    public AdTypeBean(T item) {
        this.item = item;
    }

    public AdTypeBean(View adView, int type) {
        this.adView = adView;
        this.type = type;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public T getItem() {
        return item;
    }

    public void setItem(T item) {
        this.item = item;
    }

    public View getAd() {
        return adView;
    }

    /** The strategy that made this ad row; this stand-in makes no ad rows, so there is none. */
    public BaseInformationAdStrategy<?> getInformationAdStrategy() {
        return null;
    }

    public void renderAdView(ViewGroup container) {
        BaseInformationAdStrategy.show(container, adView);
    }
}
