package com.pelmebex.dance;

import android.os.Looper;

import com.brisafen.support.net.EmptyBean;
import com.brisafen.support.rxjava.RxObserver;
import com.pelmebex.dance.mine.data.bean.LoginBean;
import com.pelmebex.dance.mine.data.factory.UserRepositoryFactory;
import com.pelmebex.dance.mine.data.template.IUserRepository;
import com.pelmebex.dance.support.manager.UserManager;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import io.reactivex.Completable;
import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

/** An RxObserver of the app that keeps what a repository call delivers, and waits (running the main looper) for its end. */
public class Answer<T> extends RxObserver<T> {

    public final List<T> values = new ArrayList<>();
    public String error;
    public boolean finished, offMainThread;

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    protected void onSuccess(T t) {
        offMainThread |= Looper.myLooper() != Looper.getMainLooper();
        values.add(t);
    }

    @Override
    public void onError(String message) {
        offMainThread |= Looper.myLooper() != Looper.getMainLooper();
        error = message;
    }

    @Override
    public void onFinish() {
        finished = true;
    }

    public Answer<T> await() {
        MainLooper.idleUntil(() -> finished);
        return this;
    }

    /** The one value delivered; fails with the error message if the call failed. */
    public T value() {
        await();
        if (error != null) {
            throw new AssertionError(error);
        }
        return values.get(0);
    }

    public static <T> Answer<T> of(Observable<T> o) {
        Answer<T> a = new Answer<>();
        o.subscribe(a);
        return a.await();
    }

    /** Hands a new Answer to a repository method that takes an RxObserver, and waits for the end. */
    public static <T> Answer<T> on(Consumer<RxObserver<T>> call) {
        Answer<T> a = new Answer<>();
        call.accept(a);
        return a.await();
    }

    public static <T> T get(Observable<T> o) {
        return of(o).value();
    }

    /** Runs a Completable of a repository to its end; the error message, or null. */
    public static String done(Completable c) {
        return of(c.<Object>toObservable()).error;
    }

    /** Logs a phone in the way LoginPresenter does: a code sent by SMS (read from the server), login, loginSuccess. */
    public static LoginBean login(String phone) {
        IUserRepository repo = UserRepositoryFactory.newInstance();
        on((RxObserver<EmptyBean> o) -> repo.requestGetCaptcha(phone, o)).value();
        LoginBean bean = get(repo.login(phone, TestServer.start().codeFor(phone)));
        UserManager.getInstance().loginSuccess(bean.getSession(), bean.getMobile(), bean.getUser());
        return bean;
    }
}
