package com.pelmebex.dance.model.sport;

import com.pelmebex.dance.model.sport.bean.SportRecordBean;
import com.pelmebex.dance.model.sport.bean.SportRecordSuccessBean;

import io.reactivex.Observable;

import java.util.List;

/**
 * Unlike SportApi, results carry only the payload, without the BaseResponse wrapper.
 */
public interface SportDataSource {

    /**
     * Check out your exercise records
     * 查看运动记录
     *
     * @param day Number of days
     */
    Observable<List<SportRecordBean>> getSportRecord(int day);

    /**
     * Write exercise records
     * 写运动记录
     *
     * @param times Effective exercise time
     * 有效运动时间
     */
    Observable<SportRecordSuccessBean> writeSportRecord(long times);
}
