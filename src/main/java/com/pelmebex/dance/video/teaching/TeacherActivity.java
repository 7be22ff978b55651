/*
 * Hosts the teaching video fragment in its frame layout, starting it from initView with two
 * boolean options; initData does nothing.
 */
package com.pelmebex.dance.video.teaching;

import com.pelmebex.dance.R;
import com.brisafen.base.AbstractActivity;

public class TeacherActivity extends AbstractActivity {
    @Override
    protected void initView() {
        VideoTeacherFragment.start(getSupportFragmentManager(), R.id.layout_frame, false, true);
    }

    @Override
    protected int getContentViewId() {
        return R.layout.act_teacher;
    }

    @Override
    protected void initData() {

    }
}
