/*
 * Implements IUserRepository by passing each UserApi call through RxHelper.handleResult, which
 * gets the expected bean class, or null where the result is a List or an Integer. Login and
 * binding calls return the stream for the caller to compose and subscribe. Profile, check-in and
 * account actions subscribe the given observer at once. No scheduler is applied in this class, so
 * threading is left to handleResult, the API and the callers.
 */
package com.pelmebex.dance.mine.data.remote;

import com.pelmebex.dance.mine.data.bean.CheckinTaskBean;
import com.pelmebex.dance.mine.data.bean.LoginBean;
import com.pelmebex.dance.mine.data.bean.MoreUserInfo;
import com.pelmebex.dance.mine.data.bean.UserPoint;
import com.pelmebex.dance.mine.data.bean.WorkBean;
import com.pelmebex.dance.mine.data.template.IUserRepository;
import com.pelmebex.dance.model.sport.bean.OneKeyBindMobileBean;
import com.pelmebex.dance.support.net.UserApi;
import com.brisafen.support.net.EmptyBean;
import com.brisafen.support.net.RetrofitApi;
import com.brisafen.support.rxjava.RxHelper;
import com.brisafen.support.rxjava.RxObserver;
import com.brisafen.support.utils.MD5Util;
import com.brisafen.support.utils.tuple.TwoTuple;

import io.reactivex.Observable;
import io.reactivex.functions.BiFunction;

import java.util.List;

/**
 * Remote user calls through UserApi. Methods taking an RxObserver subscribe it at once; those
 * returning an Observable leave subscribing to the caller.
 */
public class UserRepository implements IUserRepository {

    /** Works requested per page of /usr/article/pr. */
    private static final int WORK_PAGE_SIZE = 10;

    /**
     * Created once per repository instance; every call below goes through this proxy.
     */
    private final UserApi mUserApi = RetrofitApi.getServiceApi(UserApi.class);

    @Override
    public void loadCheckInData(RxObserver<TwoTuple<List<CheckinTaskBean>, UserPoint>> observer) {
        // zip waits for both requests and pairs the task list with the points in one TwoTuple; if
        // either fails, the observer gets only that error and no pair is emitted.
        Observable.zip(
                mUserApi.getCheckInTask().compose(RxHelper.handleResult(null)),
                mUserApi.getUserPoints().compose(RxHelper.handleResult(UserPoint.class)),
                (BiFunction<List<CheckinTaskBean>, UserPoint, TwoTuple<List<CheckinTaskBean>, UserPoint>>) TwoTuple::new
        ).subscribe(observer);
    }

    @Override
    public void getUserInfo(RxObserver<MoreUserInfo> observer) {
        // Gets the profile detail as MoreUserInfo and hands it to the observer.
        mUserApi.getUserInfo().compose(RxHelper.handleResult(MoreUserInfo.class)).subscribe(observer);
    }

    @Override
    public void getUserPoints(RxObserver<UserPoint> observer) {
        mUserApi.getUserPoints().compose(RxHelper.handleResult(UserPoint.class)).subscribe(observer);
    }

    @Override
    public void getCheckInTask(RxObserver<List<CheckinTaskBean>> observer) {
        // null is passed because the result is a generic List, which has no class literal of its
        // own.
        mUserApi.getCheckInTask().compose(RxHelper.handleResult(null)).subscribe(observer);
    }

    @Override
    public void checkIn(RxObserver<Integer> observer) {
        // The Integer result also passes null instead of a class.
        mUserApi.checkIn().compose(RxHelper.handleResult(null)).subscribe(observer);
    }

    @Override
    public void modifyNickName(String nickName, RxObserver<EmptyBean> observer) {
        // These one-shot profile edits map the answer to EmptyBean, so the observer learns success
        // or failure rather than getting data back.
        mUserApi.modifyNickname(nickName).compose(RxHelper.handleResult(EmptyBean.class)).subscribe(observer);
    }

    @Override
    public void logout(RxObserver<EmptyBean> observer) {
        // Only sends the request; this method leaves the locally stored User untouched.
        mUserApi.logout().compose(RxHelper.handleResult(EmptyBean.class)).subscribe(observer);
    }

    @Override
    public void cancelUser(RxObserver<EmptyBean> observer) {
        // Like logout, only the request is sent; no local state changes here.
        mUserApi.cancelUser().compose(RxHelper.handleResult(EmptyBean.class)).subscribe(observer);
    }

    /**
     * The request carries the time t in milliseconds and sign = md5(phone + t).
     */
    @Override
    public void requestGetCaptcha(String phone, RxObserver<EmptyBean> observer) {
        // t is read once so the signed time and the sent time match; for phone "123" and t 1000
        // the sign is md5("1231000").
        long t = System.currentTimeMillis();
        mUserApi.getVerifyCodeForLogin(phone, MD5Util.md5(phone + t), t)
                .compose(RxHelper.handleResult(EmptyBean.class)).subscribe(observer);
    }

    @Override
    public void modifyGender(String gender, RxObserver<EmptyBean> observer) {
        // The gender goes as the given string, with no mapping to the int sex code.
        mUserApi.modifyGender(gender).compose(RxHelper.handleResult(EmptyBean.class)).subscribe(observer);
    }

    @Override
    public void modifyAddress(String address, RxObserver<EmptyBean> observer) {
        // The address is sent as given, unchecked.
        mUserApi.modifyAddress(address).compose(RxHelper.handleResult(EmptyBean.class)).subscribe(observer);
    }

    /**
     * lastId is the cursor: the id of the last work received, null for the first page.
     */
    @Override
    public Observable<List<WorkBean>> getWorkList(String lastId) {
        // Returned unsubscribed with a fixed page size of 10; null is passed because the result is
        // a generic List.
        return mUserApi.getWorkList(lastId, WORK_PAGE_SIZE).compose(RxHelper.handleResult(null));
    }

    @Override
    public Observable<LoginBean> loginWithMachine() {
        // Takes no arguments; like the other login calls it yields a LoginBean for the caller.
        return mUserApi.loginWithMachine().compose(RxHelper.handleResult(LoginBean.class));
    }

    @Override
    public Observable<LoginBean> login(String phone, String verify) {
        // The phone and verify code go as given; nothing is hashed here, unlike in
        // requestGetCaptcha.
        return mUserApi.login(phone, verify).compose(RxHelper.handleResult(LoginBean.class));
    }

    @Override
    public Observable<LoginBean> loginOneKey(String verifyToken) {
        // Logs in with a token from one-key verification rather than a phone and code.
        return mUserApi.loginOneKey(verifyToken).compose(RxHelper.handleResult(LoginBean.class));
    }

    @Override
    public Observable<EmptyBean> bindMobile(String phone, String verify) {
        // Binding by phone and code yields only EmptyBean, unlike the one-key binding below.
        return mUserApi.bindMobile(phone, verify).compose(RxHelper.handleResult(EmptyBean.class));
    }

    /**
     * imageId is the id of the already uploaded image, sent as "imageid".
     */
    @Override
    public void uploadAvatar(String imageId, RxObserver<EmptyBean> observer) {
        // Only the image id is sent; the image itself must already be uploaded.
        mUserApi.uploadAvatar(imageId).compose(RxHelper.handleResult(EmptyBean.class)).subscribe(observer);
    }

    @Override
    public Observable<OneKeyBindMobileBean> bindMobileOneKey(String verifyToken) {
        // Goes through UserApi.bindMobleOneKey and yields a OneKeyBindMobileBean instead of
        // EmptyBean.
        return mUserApi.bindMobleOneKey(verifyToken).compose(RxHelper.handleResult(OneKeyBindMobileBean.class));
    }

    /**
     * Callers pass (cover image id, video id or link, title, description), sent as imageId, vid,
     * title and desc.
     */
    @Override
    public Observable<EmptyBean> uploadVideo(String imageId, String vid, String title, String description) {
        // All four arguments are strings, so this call only records an already uploaded cover and
        // video and carries no file content.
        return mUserApi.uploadVideo(imageId, vid, title, description)
                .compose(RxHelper.handleResult(EmptyBean.class));
    }
}
