/*
 * Subclasses supply the layout id and two hooks. initView can find views because the layout is set
 * first, and initData runs after it, so it can fill those views.
 */
package com.dalletia.dance.touristmode.brisafen.base;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Base activity: onCreate runs setContentView(getContentViewId()), then initView() and initData().
 */
public abstract class AbstractActivity extends AppCompatActivity {

    protected abstract int getContentViewId();

    protected abstract void initView();

    protected abstract void initData();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getContentViewId());
        initView();
        initData();
    }
}
