/*
 * Declares the account endpoints as RxJava Observables. They cover sending and using a login code,
 * one-key and device login, phone binding, logout, reading and editing the profile, publishing a
 * work, check-in tasks, signing and points, the paged list of works, and account deletion.
 */
package com.pelmebex.dance.support.net;

import com.pelmebex.dance.mine.data.bean.CheckinTaskBean;
import com.pelmebex.dance.mine.data.bean.LoginBean;
import com.pelmebex.dance.mine.data.bean.MoreUserInfo;
import com.pelmebex.dance.mine.data.bean.UserPoint;
import com.pelmebex.dance.mine.data.bean.WorkBean;
import com.pelmebex.dance.model.sport.bean.OneKeyBindMobileBean;
import com.brisafen.support.net.BaseResponse;
import com.brisafen.support.net.EmptyBean;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface UserApi {
    /**
     * Besides the mobile number, the request carries a sign string and a numeric timestamp t
     * supplied by the caller.
     */
    @FormUrlEncoded
    @POST("/pub/auth/mobile/code/send")
    Observable<BaseResponse<EmptyBean>> getVerifyCodeForLogin(@Field("mobile") String mobile, @Field("sign") String sign, @Field("t") long t);

    /**
     * Posts the mobile number with the received code and returns a LoginBean on success.
     */
    @FormUrlEncoded
    @POST("/pub/auth/mobile/code")
    Observable<BaseResponse<LoginBean>> login(@Field("mobile") String mobile, @Field("code") String code);

    @FormUrlEncoded
    @POST("/usr/phone/bind")
    Observable<BaseResponse<EmptyBean>> bindMobile(@Field("mobile") String mobile, @Field("code") String code);

    /**
     * The one-key token goes out under the query name code, as it does in loginOneKey below.
     */
    @GET("/usr/phone/bind/auto")
    Observable<BaseResponse<OneKeyBindMobileBean>> bindMobleOneKey(@Query("code") String token);

    @GET("/pub/phone/login/auto")
    Observable<BaseResponse<LoginBean>> loginOneKey(@Query("code") String token);

    /**
     * Takes no arguments, so the request carries only what the client itself adds.
     */
    @GET("/pub/usr/login/machine")
    Observable<BaseResponse<LoginBean>> loginWithMachine();

    @GET("/usr/logout")
    Observable<BaseResponse<EmptyBean>> logout();

    @GET("/usr/detail")
    Observable<BaseResponse<MoreUserInfo>> getUserInfo();

    /**
     * Four methods post to this same update path, and each sends exactly one form field: imageid,
     * nickname, sex or region.
     */
    @FormUrlEncoded
    @POST("/usr/account/update")
    Observable<BaseResponse<EmptyBean>> uploadAvatar(@Field("imageid") String imageId);

    @FormUrlEncoded
    @POST("/usr/account/update")
    Observable<BaseResponse<EmptyBean>> modifyNickname(@Field("nickname") String nickname);

    @FormUrlEncoded
    @POST("/usr/account/update")
    Observable<BaseResponse<EmptyBean>> modifyGender(@Field("sex") String sex);

    @FormUrlEncoded
    @POST("/usr/account/update")
    Observable<BaseResponse<EmptyBean>> modifyAddress(@Field("region") String region);


    /**
     * 创建作品
     */
    @FormUrlEncoded
    @POST("/usr/article/publish")
    Observable<BaseResponse<EmptyBean>> uploadVideo(@Field("imageId") String imageId, @Field("vid") String vid, @Field("title") String title, @Field("desc") String description);


    /**
     * 我的：用户任务列表
     */
    @GET("/usr/task/fetch")
    Observable<BaseResponse<List<CheckinTaskBean>>> getCheckInTask();

    /**
     * 我的：用户打卡
     */
    @GET("/usr/sign")
    Observable<BaseResponse<Integer>> checkIn();


    /**
     * 我的：获取用户获得的积分
     */
    @GET("/usr/sign/points")
    Observable<BaseResponse<UserPoint>> getUserPoints();

    /**
     * 获取作者内容库列表
     */
    @GET("/usr/article/pr")
    Observable<BaseResponse<List<WorkBean>>> getWorkList(@Query("lastId") String lastId,
                                                         @Query("pageNum") int pageNum);

    /**
     * 注销账号
     */
    @GET("/usr/account/delete")
    Observable<BaseResponse<EmptyBean>> cancelUser();
}
