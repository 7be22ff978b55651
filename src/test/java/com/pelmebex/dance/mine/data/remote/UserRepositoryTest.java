/*
 * Runs the account calls of the user repository and the update call of SystemRepository against a
 * stub server started once for the class. The first test follows SMS login: an anonymous profile
 * call is refused, a code is requested and read back from the server, a wrong code fails, and the
 * right code gives a LoginBean. That bean is handed to UserManager so later calls carry its
 * session, and logout ends access again. The second test edits a profile, uploads two works, pages
 * through them, moves the session to another phone and cancels the account. Each test touching
 * login leaves UserManager reset, since the singleton outlives a test.
 */
package com.pelmebex.dance.mine.data.remote;

import static com.pelmebex.dance.Answer.get;
import static com.pelmebex.dance.Answer.on;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.brisafen.support.net.EmptyBean;
import com.brisafen.support.rxjava.RxObserver;
import com.pelmebex.dance.Answer;
import com.pelmebex.dance.TestServer;
import com.pelmebex.dance.mine.data.bean.CheckUpdateBean;
import com.pelmebex.dance.mine.data.bean.LoginBean;
import com.pelmebex.dance.mine.data.bean.MoreUserInfo;
import com.pelmebex.dance.mine.data.bean.WorkBean;
import com.pelmebex.dance.mine.data.factory.UserRepositoryFactory;
import com.pelmebex.dance.mine.data.template.IUserRepository;
import com.pelmebex.dance.server.StubServer;
import com.pelmebex.dance.support.manager.UserManager;

import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Accounts and the app-level calls through UserRepository and SystemRepository, and the wrapper rules they rest on. */
@RunWith(RobolectricTestRunner.class)
public class UserRepositoryTest {

    /**
     * Static so the one server started before the tests can also be asked for the code it issued
     * to a phone.
     */
    private static StubServer server;

    @BeforeClass
    public static void server() {
        server = TestServer.start();
    }

    /**
     * JUnit builds a new test instance per test method, so each test gets its own repository from
     * the factory.
     */
    private final IUserRepository repo = UserRepositoryFactory.newInstance();

    @Test
    public void loginWithTheSmsCodeOpensTheUserCalls() {
        // Starts without a session so the profile call must fail with the server's login-required
        // message.
        UserManager.getInstance().resetUser();
        Answer<MoreUserInfo> anonymous = on(repo::getUserInfo);
        assertEquals("请先登录", anonymous.error);

        String phone = "13800000201";
        // The cast fixes the lambda's observer type, so Answer.on can infer EmptyBean for the
        // captcha request.
        Answer<EmptyBean> sent = on((RxObserver<EmptyBean> o) -> repo.requestGetCaptcha(phone, o));
        // The request counts as sent only if at least one value arrived and the stream also
        // finished.
        assertTrue(sent.values.get(0) != null && sent.finished);
        String code = server.codeFor(phone);
        assertTrue(code.matches("\\d{6}"));
        // a wrong code: the server's msg reaches onError(String), on the main thread, then onFinish
        Answer<LoginBean> wrong = Answer.of(repo.login(phone, code.equals("000000") ? "111111" : "000000"));
        // The code sent is always different from the issued one: 000000 unless the server issued
        // 000000, in which case 111111.
        assertEquals("验证码错误", wrong.error);
        assertTrue(wrong.values.isEmpty() && wrong.finished && !wrong.offMainThread);

        Answer<LoginBean> right = Answer.of(repo.login(phone, code));
        assertFalse(right.offMainThread);
        LoginBean bean = right.value();
        assertEquals(phone, bean.getMobile());
        assertFalse(bean.getSession().isEmpty());
        assertFalse(bean.getUser().getNickname().isEmpty());
        // Storing the session in UserManager is what makes the following profile call succeed with
        // the same nickname.
        UserManager.getInstance().loginSuccess(bean.getSession(), bean.getMobile(), bean.getUser());
        assertTrue(UserManager.getInstance().isLogin());
        // from now on the session goes with every request
        assertEquals(bean.getUser().getNickname(), on(repo::getUserInfo).value().getNickname());

        // Logout must succeed without an error; the profile call after it is refused again.
        assertNull(on(repo::logout).error);
        assertEquals("请先登录", on(repo::getUserInfo).error);
        // Leaves the shared UserManager logged out for the other tests.
        UserManager.getInstance().resetUser();
    }

    @Test
    public void profileWorksBindingAndDeletion() {
        // A fresh phone gives a fresh account, so the profile values read back below come only
        // from this test's edits.
        Answer.login("13800000202");
        assertNull(on((RxObserver<EmptyBean> o) -> repo.modifyNickName("跳舞的人", o)).error);
        assertNull(on((RxObserver<EmptyBean> o) -> repo.modifyGender("0", o)).error);
        assertNull(on((RxObserver<EmptyBean> o) -> repo.modifyAddress("浙江省 杭州市", o)).error);
        assertNull(on((RxObserver<EmptyBean> o) -> repo.uploadAvatar("0123456789abcdef0123456789abcdef", o)).error);
        get(repo.uploadVideo("cover1", "video/v1.mp4", "我的第一支舞", "在公园跳的"));
        get(repo.uploadVideo("cover2", "https://example.com/v2", "第二支舞", ""));

        // After two uploads the work count reads 2, and the sex set as "0" reads back as the
        // number 0.
        MoreUserInfo info = on(repo::getUserInfo).value();
        assertEquals("跳舞的人", info.getNickname());
        assertEquals(0, info.getSex());
        assertEquals("浙江省 杭州市", info.getAddress());
        assertEquals("0123456789abcdef0123456789abcdef", info.getAvatarId());
        assertEquals(2, info.getpNum());

        // A null cursor gives the newest work first, so the second upload heads the list.
        List<WorkBean> works = get(repo.getWorkList(null));
        assertEquals("第二支舞", works.get(0).getTitle());
        assertEquals("https://example.com/v2", works.get(0).getVideourl());
        // Passing the id of the newest work returns the works after it, so its first entry is the
        // earlier upload with its path, cover, description and author.
        WorkBean first = get(repo.getWorkList(works.get(0).getId())).get(0);
        assertEquals("video/v1.mp4", first.getVideourl());
        assertEquals("cover1", first.getImageid());
        assertEquals("在公园跳的", first.getDescription());
        assertEquals("跳舞的人", first.getAuthor());
        assertTrue(first.getCreatetime().matches("\\d{4}-\\d\\d-\\d\\d.*"));

        // a session moves to another phone with that phone's code
        on((RxObserver<EmptyBean> o) -> repo.requestGetCaptcha("13800000203", o)).value();
        get(repo.bindMobile("13800000203", server.codeFor("13800000203")));
        // Logging in with the second phone finds the old nickname, so the account moved with the
        // binding.
        assertEquals("跳舞的人", Answer.login("13800000203").getUser().getNickname());

        // Cancelling the account refuses later calls at once, and the same phone then logs into a
        // new account with a different nickname.
        assertNull(on(repo::cancelUser).error);
        assertEquals("请先登录", on(repo::getUserInfo).error);
        // the phone now starts a new account
        assertNotEquals("跳舞的人", Answer.login("13800000203").getUser().getNickname());
        UserManager.getInstance().resetUser();
    }

    @Test
    public void checkUpdate() {
        // The stub reports an update as the string "1" together with an apk link and a message.
        CheckUpdateBean update = get(SystemRepository.getInstance().checkUpdate());
        assertEquals("1", update.getNeedUpdate());
        assertTrue(update.getApkUrl().endsWith(".apk"));
        assertFalse(update.getMessage().isEmpty());
    }
}
