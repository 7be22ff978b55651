package com.pelmebex.dance.sport;

import com.pelmebex.dance.R;
import com.pelmebex.dance.sport.tab.SportFragment;
import com.brisafen.base.AbstractActivity;

public class SportActivity extends AbstractActivity {
    @Override
    protected void initData() {
        // State loss is allowed, so this commit can run after state is saved but may not be
        // restored. A recreated activity keeps the fragment it restored instead of adding another.
        if (getSupportFragmentManager().findFragmentById(R.id.fl_content) == null) {
            getSupportFragmentManager()
                    .beginTransaction()
                    .add(R.id.fl_content,new SportFragment())
                    .commitAllowingStateLoss();
        }
    }

    @Override
    protected int getContentViewId() {
        return R.layout.act_sport;
    }

    @Override
    protected void initView() {

    }
}
