package com.pelmebex.dance.support.manager;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.pelmebex.dance.MainActivity;
import com.pelmebex.dance.mine.personalinformation.PersonalInformationActivity;
import com.pelmebex.dance.news.tab.TabNewsFragment;
import com.pelmebex.dance.support.event.BottomTabSelectedEvent;
import com.pelmebex.dance.video.VideoCategoryFragment;

import org.greenrobot.eventbus.EventBus;

/**
 * @description 统一管理scheme跳转
 */
public class SchemaManager {

    public static boolean process(Context context, String schema) {
        if (TextUtils.isEmpty(schema)) return false;
        Intent intent = new Intent();
        // Matching is exact string equality, so any query parameter or trailing slash makes the
        // scheme unknown.
        if ("dance://user/update".equals(schema)) {
            intent.setClassName(context.getPackageName(), PersonalInformationActivity.class.getName());
        } else if ("dance://article/read".equals(schema)) {
            intent.setClassName(context.getPackageName(), MainActivity.class.getName());
            // The event is posted before the activity starts, so it reaches only subscribers
            // already registered, such as a main screen that is alive.
            EventBus.getDefault().post(new BottomTabSelectedEvent(TabNewsFragment.class));
        } else if ("dance://video/watch".equals(schema)) {
            intent.setClassName(context.getPackageName(), MainActivity.class.getName());
            EventBus.getDefault().post(new BottomTabSelectedEvent(VideoCategoryFragment.class));
        } else {
            return false;
        }

        // No FLAG_ACTIVITY_NEW_TASK is added, so the context is expected to be an Activity.
        context.startActivity(intent);

        return true;
    }
}
