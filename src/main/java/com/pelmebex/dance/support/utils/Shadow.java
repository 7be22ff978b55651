/*
 * Holds the settings for a rounded shadow background, collected through a Builder, and applies
 * them to a view with setView. setView installs a ShadowDrawable built from those settings. It
 * also widens the view's padding so the content stays clear of the shadow.
 */
package com.pelmebex.dance.support.utils;

import android.view.View;

import com.sxu.shadowdrawable.ShadowDrawable;

/**
 * 创建一个shadow对象
 */
public class Shadow {

    /**
     * Copied from the Builder by build(), so changing the Builder afterwards does not affect a
     * built Shadow.
     */
    private int offsetY;
    private int offsetX;
    private int shadowColor;
    private int shadowRadius;
    private int backgroundColor;
    private int backgroundRadius;

    private Shadow(Builder builder) {
        this.offsetY = builder.offsetY;
        this.offsetX = builder.offsetX;
        this.shadowColor = builder.shadowColor;
        this.shadowRadius = builder.shadowRadius;
        this.backgroundColor = builder.backgroundColor;
        this.backgroundRadius = builder.backgroundRadius;
    }


    /**
     * Setters return the builder for chaining. Any field left unset stays 0, which for the two
     * colors means fully transparent.
     */
    public static class Builder{

        private int offsetY;
        private int offsetX;
        private int shadowColor;
        private int shadowRadius;
        private int backgroundColor;
        private int backgroundRadius;

        public Builder setOffsetY(int offsetY) {
            this.offsetY = offsetY;
            return this;
        }

        public Builder setOffsetX(int offsetX) {
            this.offsetX = offsetX;
            return this;
        }

        public Builder setShadowColor(int shadowColor) {
            this.shadowColor = shadowColor;
            return this;
        }

        public Builder setShadowRadius(int shadowRadius) {
            this.shadowRadius = shadowRadius;
            return this;
        }

        public Builder setBackgroundColor(int backgroundColor) {
            this.backgroundColor = backgroundColor;
            return this;
        }

        public Builder setBackgroundRadius(int radius) {
            this.backgroundRadius = radius;
            return this;
        }

       public Shadow build() {
            return new Shadow(this);
       }
    }

    /**
     * Each side's padding grows by shadowRadius, shifted by the offset: with radius 10, offsetX 2
     * and offsetY 4, left, top, right and bottom grow by 8, 6, 12 and 14. The growth adds to the
     * current padding, so a second call on the same view adds it again.
     */
    public void setView(View view) {
        // The view is switched to a software layer before the shadow drawable is set, so it is
        // drawn without hardware acceleration.
        view.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        //build shadow bg
        view.setBackground(new ShadowDrawable.Builder()
                .setShadowColor(shadowColor)
                .setShadowRadius(shadowRadius)
                .setOffsetY(offsetY)
                .setOffsetX(offsetX)
                .setShapeRadius(backgroundRadius)
                .setBgColor(backgroundColor)
                .setShape(ShadowDrawable.SHAPE_ROUND)
                .builder());
        //resize the view
        view.setPadding(view.getPaddingLeft() + shadowRadius - offsetX,
                        view.getPaddingTop()  + shadowRadius - offsetY,
                        view.getPaddingRight() + shadowRadius + offsetX,
                        view.getPaddingBottom() + shadowRadius + offsetY);
    }
}
