/*
 * Pairs the mine tab's view callbacks (cache size, user info, cache clearing, logged-out state)
 * with presenter requests for cache size and user info.
 */
package com.pelmebex.dance.mine.tab.newland;

import com.pelmebex.dance.mine.data.bean.MoreUserInfo;
import com.brisafen.support.mvp.BaseView;

public interface TabMineContract {
    interface View extends BaseView {
        void showCacheSize(String size);

        void showUserInfo(MoreUserInfo info);

        void clearCache();

        void showNotLoginView();
    }

    interface Presenter {
        void getTotalCache();

        void requestUserInfo();
    }
}
