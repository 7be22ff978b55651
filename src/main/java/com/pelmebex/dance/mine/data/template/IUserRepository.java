/*
 * Declares the user account operations behind the "mine" screens: profile reads and edits,
 * check-in, login, mobile binding and uploads. Some methods push their result into a passed
 * RxObserver, while others return an Observable that the caller must subscribe to before anything
 * happens. Callers such as the nickname presenter get an implementation from UserRepositoryFactory
 * and only see this interface.
 */
package com.pelmebex.dance.mine.data.template;

import com.pelmebex.dance.mine.data.bean.CheckinTaskBean;
import com.pelmebex.dance.mine.data.bean.LoginBean;
import com.pelmebex.dance.mine.data.bean.MoreUserInfo;
import com.pelmebex.dance.mine.data.bean.UserPoint;
import com.pelmebex.dance.mine.data.bean.WorkBean;
import com.pelmebex.dance.model.sport.bean.OneKeyBindMobileBean;
import com.brisafen.support.net.EmptyBean;
import com.brisafen.support.rxjava.RxObserver;
import com.brisafen.support.utils.tuple.TwoTuple;

import io.reactivex.Observable;

import java.util.List;

/**
 * <p>
 * 操作用户相关接口
 */
public interface IUserRepository {

    /**
     * Delivers the check-in task list and the user's points together, as one pair, in a single
     * callback.
     */
    void loadCheckInData(RxObserver<TwoTuple<List<CheckinTaskBean>, UserPoint>> observer);

    void getUserInfo(RxObserver<MoreUserInfo> observer);

    void getUserPoints(RxObserver<UserPoint> observer);

    void getCheckInTask(RxObserver<List<CheckinTaskBean>> observer);

    void checkIn(RxObserver<Integer> observer);

    void modifyNickName(String nickName, RxObserver<EmptyBean> observer);

    void logout(RxObserver<EmptyBean> observer);

    /**
     * Closes the user's account, which differs from logout, which ends the session only.
     */
    void cancelUser(RxObserver<EmptyBean> observer);//注销用户

    void requestGetCaptcha(String phone, RxObserver<EmptyBean> observer);

    void modifyGender(String gender, RxObserver<EmptyBean> observer);

    void modifyAddress(String address, RxObserver<EmptyBean> observer);

    /**
     * The caller passes the lastId value as given; the list comes back through the returned
     * Observable.
     */
    Observable<List<WorkBean>> getWorkList(String lastId);

    /**
     * Takes no phone or code, unlike login and loginOneKey.
     */
    Observable<LoginBean> loginWithMachine();//机器自动登陆

    Observable<LoginBean> login(String phone, String verify);

    Observable<LoginBean> loginOneKey(String verifyToken);

    Observable<EmptyBean> bindMobile(String phone, String verify);

    void uploadAvatar(String imageId, RxObserver<EmptyBean> observer);

    Observable<OneKeyBindMobileBean> bindMobileOneKey(String verifyToken);

    /**
     * Returns an Observable, so nothing is sent until it is subscribed.
     */
    Observable<EmptyBean> uploadVideo(String imageId, String vid, String title, String description);
}
