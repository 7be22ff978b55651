/*
 * Checks where deep links lead: through MainActivity opened with a jump_url extra, through
 * SchemeManager.jumpTo on a plain activity, and through SchemaManager.process. Most cases read the
 * started intent from Robolectric's shadow. The article link whose video is fetched first is
 * awaited on the main looper. The unknown scheme is checked by its toast and by no activity being
 * started.
 */
package com.pelmebex.dance.support;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import androidx.viewpager.widget.ViewPager;

import com.brisafen.base.WebViewActivity;
import com.pelmebex.dance.MainActivity;
import com.pelmebex.dance.MainLooper;
import com.pelmebex.dance.R;
import com.pelmebex.dance.TestServer;
import com.pelmebex.dance.mine.personalinformation.PersonalInformationActivity;
import com.pelmebex.dance.model.video.bean.VideoBean;
import com.pelmebex.dance.support.manager.SchemaManager;
import com.pelmebex.dance.video.detail.VideoDetailActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** Deep links through SchemeManager (from MainActivity's jump_url) and SchemaManager. */
@RunWith(RobolectricTestRunner.class)
public class SchemeManagerTest {

    @BeforeClass
    public static void startServer() {
        TestServer.start();
    }

    private static Intent jump(String url) {
        // Privacy consent is stored before MainActivity is built, which then handles the link
        // during setup.
        Config.setAgreePrivacy(true);
        Intent intent = new Intent().putExtra("jump_url", url);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        Intent next;
        // Drains the started intents, skipping others such as those MainActivity starts itself,
        // until it reaches video detail or the web page; it returns null if neither was started.
        // The loop body is empty because getNextStartedActivity in the condition already takes
        // each intent off the queue.
        while ((next = shadowOf(main).getNextStartedActivity()) != null
                && !next.getComponent().getClassName().equals(VideoDetailActivity.class.getName())
                && !next.getComponent().getClassName().equals(WebViewActivity.class.getName())) {
        }
        return next;
    }

    @Test
    public void videoLinkOpensTheVideoDetailById() {
        Intent detail = jump("qmdance://article/haotu/video/detail?vid=1002");
        assertEquals(VideoDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The vid query parameter becomes the video_id extra.
        assertEquals("1002", detail.getStringExtra("video_id"));
    }

    @Test
    public void exerciseLinkOpensTheMineTabAndTheSportSchemeChangesNoTab() {
        Config.setAgreePrivacy(true);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent().putExtra("jump_url", "exercise")).setup().get();
        ViewPager pager = main.findViewById(R.id.mViewPager);
        assertEquals(3, pager.getCurrentItem());
        SchemeManager.getInstance().jumpTo(main, "qmdance://exercise");
        ShadowLooper.idleMainLooper();
        assertEquals(3, pager.getCurrentItem());
    }

    @Test
    public void otherArticleLinkFetchesTheVideoFirst() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        SchemeManager.getInstance().jumpTo(activity, "qmdance://article/video?vid=1003");
        // Awaited on the main looper because this link fetches the video first and then passes it
        // as a parcelable VideoBean in media_info.
        MainLooper.idleUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(VideoDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("1003", ((VideoBean) detail.getParcelableExtra("media_info")).getVideoId());
    }

    @Test
    public void httpLinkOpensTheWebPage() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // An https link opens WebViewActivity with the URL unchanged in extra_url, query included.
        SchemeManager.getInstance().jumpTo(activity, "https://app.example/page?a=1");
        Intent web = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("https://app.example/page?a=1", web.getStringExtra("extra_url"));
    }

    @Test
    public void unknownSchemeToasts() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        SchemeManager.getInstance().jumpTo(activity, "ftp://app.example/x");
        // A scheme it does not know shows the 没有协议 toast and starts nothing.
        assertEquals("没有协议", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void schemaManagerOpensKnownSchemasOnly() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // process returns true and starts PersonalInformationActivity for a known schema, and
        // returns false for an unknown one.
        assertTrue(SchemaManager.process(activity, "dance://user/update"));
        assertEquals(PersonalInformationActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertFalse(SchemaManager.process(activity, "dance://unknown"));
    }
}
