/*
 * Keeps at most four detail activities, keyed by their toString, in least-recently-used order.
 * When a fifth is added, the oldest entry is evicted and its activity is finished if it is still
 * running. Entries hold weak references, so an entry whose activity has been collected is skipped
 * on eviction.
 */
package com.pelmebex.dance.video;

import android.util.LruCache;

import com.pelmebex.dance.video.detail.VideoDetailActivity;
import com.brisafen.support.utils.LogUtils;

import java.lang.ref.WeakReference;

public class LruCacheDetail extends LruCache<String, WeakReference<VideoDetailActivity>> {

    private static LruCacheDetail sLruCacheDetail = new LruCacheDetail();

    public static LruCacheDetail getInstance() {
        if (sLruCacheDetail == null) {
            synchronized (LruCacheDetail.class) {
                if (sLruCacheDetail == null) {
                    sLruCacheDetail = new LruCacheDetail();
                }
            }
        }
        return sLruCacheDetail;
    }

    private static final int MAX_SIZE = 4;

    private LruCacheDetail() {
        super(MAX_SIZE);
    }

    /**
     * Skips null or finishing activities. Because the key is the activity's toString, putting the
     * same instance again replaces its entry and refreshes its recency.
     */
    public void put(VideoDetailActivity context) {
        try {
            if (context != null && !context.isFinishing())
                put(context.toString(), new WeakReference<>(context));
        } catch (Exception e) {
            LogUtils.e(e.getMessage());
        }
    }

    public void remove(VideoDetailActivity context) {
        if (context == null) {
            return;
        }
        try {
            remove(context.toString());
        } catch (Exception e) {
            LogUtils.e(e.getMessage());
        }
    }

    @Override
    protected int sizeOf(String key, WeakReference<VideoDetailActivity> value) {
        return 1;
    }

    @Override
    protected void entryRemoved(boolean evicted, String key, WeakReference<VideoDetailActivity> oldValue, WeakReference<VideoDetailActivity> newValue) {
        super.entryRemoved(evicted, key, oldValue, newValue);
        if (evicted)
            try {
                VideoDetailActivity old = oldValue.get();
                if (old != null && !old.isFinishing())
                    old.finish();
            } catch (Exception e) {
                LogUtils.e(e.getMessage());
            }

    }

}
