// Small replacement of NewbieGuide for this app: puts each guide page as a full-screen overlay on the Activity's
// decor view, one after another, and remembers shown labels in SharedPreferences.
package com.app.hubert.guide.core;

import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.FrameLayout;

import com.app.hubert.guide.model.GuidePage;

public class Controller {
    private static final String PREFS = "NewbieGuide";
    private final Builder builder;
    private final SharedPreferences prefs;
    private ViewGroup decor;
    private FrameLayout overlay;
    private int current = -1;
    private boolean leaving;

    Controller(Builder builder) {
        this.builder = builder;
        this.prefs = builder.activity.getSharedPreferences(PREFS, 0);
    }

    public void show() {
        // No pages makes show() return silently, unlike NewbieGuide, which throws an
        // IllegalStateException. NewbieGuide also posts the showing to the parent view, while this
        // stub adds the overlay at once.
        if (builder.pages.isEmpty() || (!builder.alwaysShow && prefs.getBoolean(builder.label, false))) {
            return;
        }
        prefs.edit().putBoolean(builder.label, true).apply();
        decor = (ViewGroup) builder.activity.getWindow().getDecorView();
        overlay = new FrameLayout(builder.activity);
        overlay.setClickable(true);
        overlay.setOnClickListener(v -> showNextPage());
        decor.addView(overlay, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        if (builder.listener != null) {
            builder.listener.onShowed(this);
        }
        showNextPage();
    }

    /** Dismisses the current page (with its exit animation) and shows the next one, or removes the guide. */
    public void showNextPage() {
        if (leaving) {
            return;
        }
        GuidePage page = current >= 0 ? builder.pages.get(current) : null;
        if (page != null && page.exitAnimation != null) {
            page.exitAnimation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    overlay.post(Controller.this::inflateNextPage);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });
            leaving = true;
            overlay.startAnimation(page.exitAnimation);
        } else {
            inflateNextPage();
        }
    }

    private void inflateNextPage() {
        leaving = false;
        overlay.clearAnimation();
        overlay.removeAllViews();
        current++;
        if (current >= builder.pages.size()) {
            remove();
            return;
        }
        GuidePage page = builder.pages.get(current);
        // Each page is only a plain background colour with no highlighted areas cut out of it,
        // unlike NewbieGuide.
        overlay.setBackgroundColor(page.backgroundColor);
        View view = LayoutInflater.from(builder.activity).inflate(page.layoutRes, overlay, false);
        overlay.addView(view);
        for (int id : page.clickToDismissIds) {
            View target = view.findViewById(id);
            if (target != null) {
                target.setOnClickListener(v -> showNextPage());
            }
        }
        if (page.onLayoutInflatedListener != null) {
            page.onLayoutInflatedListener.onLayoutInflated(view, this);
        }
        if (page.enterAnimation != null) {
            overlay.startAnimation(page.enterAnimation);
        }
    }

    public void remove() {
        if (overlay == null || overlay.getParent() == null) {
            return;
        }
        decor.removeView(overlay);
        if (builder.listener != null) {
            builder.listener.onRemoved(this);
        }
    }
}
