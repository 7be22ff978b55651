package com.pelmebex.dance.sdknews;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.pelmebex.dance.news.NewsTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The news-SDK pages open in a host and stay empty, as their code sets out. */
@RunWith(RobolectricTestRunner.class)
public class SdkNewsFragmentTest {

    @Test
    public void emptyNewsPagesOpenInAHost() {
        SdkNewsFragment news = new SdkNewsFragment();
        NewsTest.host(news);
        assertNotNull(news.mWebContainer);
        TabFlutterKitchenStoryFragment story = new TabFlutterKitchenStoryFragment();
        NewsTest.host(story);
        assertTrue(story.isResumed());
    }
}
