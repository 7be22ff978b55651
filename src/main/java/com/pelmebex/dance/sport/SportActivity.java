package com.pelmebex.dance.sport;

import com.pelmebex.dance.R;
import com.pelmebex.dance.sport.tab.SportFragment;
import com.brisafen.base.AbstractActivity;

public class SportActivity extends AbstractActivity {
    @Override
    protected void initData() {
        // State loss is allowed, so this commit can run after state is saved but may not be
        // restored.
        getSupportFragmentManager()
                .beginTransaction()
                .add(R.id.fl_content,new SportFragment())
                .commitAllowingStateLoss();
    }

    @Override
    protected int getContentViewId() {
        return R.layout.act_sport;
    }

    @Override
    protected void initView() {

    }
}
