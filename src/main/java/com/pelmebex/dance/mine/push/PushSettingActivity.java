/*
 * Shows two switches and keeps each one in step with a stored boolean flag. initView loads both
 * flags, treating an unset flag as on, then saves every later toggle straight back under the same
 * key, so the stored value always follows the switch.
 */
package com.pelmebex.dance.mine.push;

import android.widget.RelativeLayout;

import com.kyleduo.switchbutton.SwitchButton;
import com.pelmebex.dance.R;
import com.pelmebex.dance.mine.tab.newland.TabMineFragment;
import com.brisafen.base.AbstractActivity;
import com.brisafen.support.utils.SPUtil;

/**
 * Push settings: one switch for general pushes and one for advertising pushes, each stored under
 * TabMineFragment.PUSH_TAG / PUSH_AD_TAG (on by default).
 */
public class PushSettingActivity extends AbstractActivity {

    SwitchButton ivSwitchMPush;
    SwitchButton ivSwitchADPush;
    RelativeLayout pushLayout;

    @Override
    protected int getContentViewId() {
        return R.layout.act_push_setting;
    }

    @Override
    protected void initView() {
        ivSwitchMPush.setChecked(SPUtil.getBoolean(TabMineFragment.PUSH_TAG, true));
        ivSwitchADPush.setChecked(SPUtil.getBoolean(TabMineFragment.PUSH_AD_TAG, true));
        // The stored state is applied before these listeners are attached, so restoring it on
        // screen does not write it back again.
        ivSwitchMPush.setOnCheckedChangeListener((button, checked) -> SPUtil.putBoolean(TabMineFragment.PUSH_TAG, checked));
        ivSwitchADPush.setOnCheckedChangeListener((button, checked) -> SPUtil.putBoolean(TabMineFragment.PUSH_AD_TAG, checked));
    }

    @Override
    protected void initData() {
    }
}
