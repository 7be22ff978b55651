/*
 * Fragment whose hooks return layout 0 and a null page name, and whose view setup and data loading
 * do nothing.
 */
package com.pelmebex.dance.sdknews;

import com.brisafen.base.AbstractFragment;

public class TabFlutterKitchenStoryFragment extends AbstractFragment {


    @Override
    protected int getContentView() {
        return 0;
    }

    @Override
    protected String getPageName() {
        return null;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void loadData() {

    }
}
