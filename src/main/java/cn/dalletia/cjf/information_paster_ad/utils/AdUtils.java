/*
 * Finds the Activity behind a Context, unwrapping ContextWrapper layers, and uses it to switch the
 * window between fullscreen and normal: status bar with the support action bar, immersive system
 * UI flags, and the requested orientation. Every window method does nothing when no Activity is
 * found. It also builds the countdown label from the time left, and isEnable decides whether the
 * close hint is part of it.
 */
package cn.dalletia.cjf.information_paster_ad.utils;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.Resources;
import android.view.View;
import android.view.WindowManager;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import java.util.Arrays;

import cn.dalletia.cjf.information_paster_ad.PasterAdView;
import cn.dalletia.cjf.information_paster_ad.R;

/**
 * Window helpers for the paster ad view (status bar, system UI, orientation) and its countdown label.
 */
public class AdUtils {

    /**
     * Hides the status and navigation bars and lays content out behind them; the sticky flag lets
     * a swipe show the bars briefly, after which they hide again.
     */
    private static final int IMMERSIVE_FLAGS = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
            | View.SYSTEM_UI_FLAG_FULLSCREEN
            | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
            | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
            | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
            | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;

    /**
     * Walks down getBaseContext() one wrapper at a time until it finds an Activity; a chain that
     * ends in a non-wrapper Context such as the Application gives null.
     */
    public static Activity scanForActivity(Context context) {
        if (context == null) {
            return null;
        }
        if (context instanceof Activity) {
            return (Activity) context;
        }
        if (context instanceof ContextWrapper) {
            return scanForActivity(((ContextWrapper) context).getBaseContext());
        }
        return null;
    }

    public static void setRequestedOrientation(Context context, int orientation) {
        Activity activity = scanForActivity(context);
        if (activity != null) {
            activity.setRequestedOrientation(orientation);
        }
    }

    /**
     * FLAG_FULLSCREEN hides only the status bar; the action bar is hidden separately, with its
     * animation off so it disappears at once.
     */
    public static void hideStatusBar(Context context) {
        Activity activity = scanForActivity(context);
        if (activity == null) {
            return;
        }
        activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        ActionBar actionBar = supportActionBar(activity);
        if (actionBar != null) {
            actionBar.setShowHideAnimationEnabled(false);
            actionBar.hide();
        }
    }

    /**
     * Reverses hideStatusBar by clearing the same window flag and showing the action bar again
     * without animation.
     */
    public static void showStatusBar(Context context) {
        Activity activity = scanForActivity(context);
        if (activity == null) {
            return;
        }
        activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        ActionBar actionBar = supportActionBar(activity);
        if (actionBar != null) {
            actionBar.setShowHideAnimationEnabled(false);
            actionBar.show();
        }
    }

    public static void hideSystemUI(Context context) {
        Activity activity = scanForActivity(context);
        if (activity != null) {
            activity.getWindow().getDecorView().setSystemUiVisibility(IMMERSIVE_FLAGS);
        }
    }

    public static void showSystemUI(Context context) {
        Activity activity = scanForActivity(context);
        if (activity != null) {
            // SYSTEM_UI_FLAG_VISIBLE is 0, so this replaces every flag set by hideSystemUI in one
            // call.
            activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
        }
    }

    /**
     * Manual close is allowed once the elapsed time (auto - left) reaches manualCloseMs; when
     * manualCloseMs is not below autoCloseMs that never happens and the ad only closes itself.
     */
    public static boolean isEnable(long autoCloseMs, long manualCloseMs, long millisUntilFinished) {
        // Example with auto 5000 and manual 3000: at 2500 ms left the elapsed time is 2500, which
        // is below 3000, so this is false; at 2000 ms left it is 3000 and the result is true.
        return autoCloseMs - millisUntilFinished >= manualCloseMs;
    }

    /**
     * Seconds left (rounded up) in red, followed by a gray "关闭" once manual close is allowed.
     */
    public static CharSequence stringForTime(Resources resources, long autoCloseMs, long manualCloseMs, long millisUntilFinished) {
        // Negative time is clamped to 0 and the rest is rounded up: 1500 ms gives 2, 1000 ms gives
        // 1, 1 ms gives 1, and 0 gives 0.
        long seconds = (Math.max(0, millisUntilFinished) + 999) / 1000;
        int red = resources.getColor(R.color.information_paster_default_red_timer);
        int gray = resources.getColor(R.color.information_paster_default_gray_timer);
        if (isEnable(autoCloseMs, manualCloseMs, millisUntilFinished)) {
            // Each ColorInfo appears to pair a part index with its color: part 0 is the seconds in
            // red and part 1 is the close hint in gray.
            return SpanUtils.getColorSizeSpan(Arrays.asList(new ColorInfo(0, red), new ColorInfo(1, gray)),
                    seconds + "s", " | 关闭");
        }
        return SpanUtils.getColorSizeSpan(Arrays.asList(new ColorInfo(0, red)), seconds + "s");
    }

    private static ActionBar supportActionBar(Activity activity) {
        // Returns an action bar only when the PasterAdView flag is set and the Activity is an
        // AppCompatActivity; otherwise the status bar methods leave the action bar alone.
        if (PasterAdView.TOOL_BAR_EXIST && activity instanceof AppCompatActivity) {
            return ((AppCompatActivity) activity).getSupportActionBar();
        }
        return null;
    }
}
