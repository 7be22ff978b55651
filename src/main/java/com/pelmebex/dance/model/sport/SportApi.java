package com.pelmebex.dance.model.sport;

import com.pelmebex.dance.model.sport.bean.SportRecordBean;
import com.pelmebex.dance.model.sport.bean.SportRecordSuccessBean;
import com.brisafen.support.net.BaseResponse;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * Both calls are plain GETs, so the write also sends its value as a URL query, for example
 * /usr/exp/log/insert?times=120.
 */
public interface SportApi {

    /**
     * Check out your exercise records
     * 查看运动记录
     *
     * @param day Number of days
     *        天数
     */
    @GET("/usr/exp/log/list")
    Observable<BaseResponse<List<SportRecordBean>>> getSportRecord(@Query("day") int day);

    /**
     * Write exercise records
     * 写运动记录
     *
     * @param times Effective exercise time
     *        有效运动时间
     */
    @GET("/usr/exp/log/insert")
    Observable<BaseResponse<SportRecordSuccessBean>> writeSportRecord(@Query("times") long times);
}
