package com.pelmebex.dance.collect;

import com.pelmebex.dance.R;
import com.brisafen.base.AbstractActivity;

/**
 * The collection page opened from "我的": CollectFragment without "isFromHome", so its empty-list
 * button closes this activity.
 */
public class CollectActivity extends AbstractActivity {

    @Override
    protected int getContentViewId() {
        return R.layout.act_collect;
    }

    @Override
    protected void initView() {
        if (getSupportFragmentManager().findFragmentById(R.id.collect_page) == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.collect_page, new CollectFragment()).commit();
        }
    }

    @Override
    protected void initData() {
    }
}
