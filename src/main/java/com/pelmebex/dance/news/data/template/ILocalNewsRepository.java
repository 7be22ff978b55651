/*
 * Contract for the on-device browse history: a synchronous save, plus observer-based loading and
 * clearing kept separately for news and video records.
 */
package com.pelmebex.dance.news.data.template;

import com.pelmebex.dance.news.data.bean.BrowseRecordBean;
import com.brisafen.support.net.EmptyBean;
import com.brisafen.support.rxjava.RxObserver;

import java.util.List;

public interface ILocalNewsRepository {

    void saveBrowseNews(BrowseRecordBean recordBean);

    void loadVideoHistoryList(RxObserver<List<BrowseRecordBean>> observer);

    void loadNewsHistoryList(RxObserver<List<BrowseRecordBean>> observer);

    void clearNewsHistory(RxObserver<EmptyBean> observer);

    void clearVideoHistory(RxObserver<EmptyBean> observer);
}
