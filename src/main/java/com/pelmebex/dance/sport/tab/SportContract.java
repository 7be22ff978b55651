/*
 * Contract between the sport tab screen and its presenter: the presenter loads records for a 7- or
 * 30-day range and the view draws them.
 */
package com.pelmebex.dance.sport.tab;

import com.pelmebex.dance.model.sport.bean.SportRecordBean;
import com.brisafen.support.mvp.BaseView;

import java.util.List;

public interface SportContract {

    interface View extends BaseView {
        void showRecordData(List<SportRecordBean> list);
    }


    interface Presenter {
        /**
         * 加载最近7天运动数据
         */
        void loadWeekSportData();

        /**
         * 加载最近30天运动数据
         */
        void loadMonthSportData();
    }
}
