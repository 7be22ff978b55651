/*
 * Carries the Fragment class of the bottom tab to select; SchemaManager posts it on EventBus
 * before opening the main screen.
 */
package com.pelmebex.dance.support.event;

import androidx.fragment.app.Fragment;

public class BottomTabSelectedEvent {

    Class<? extends Fragment> tabFragmentClass;

    public BottomTabSelectedEvent(Class<? extends Fragment> tabFragmentClass) {
        this.tabFragmentClass = tabFragmentClass;
    }

    public Class<? extends Fragment> getTabFragmentClass() {
        return tabFragmentClass;
    }
}
