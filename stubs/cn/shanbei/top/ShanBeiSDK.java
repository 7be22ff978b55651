// Stand-in for the ShanBei rewards SDK, which can't be had: its tab is an empty fragment, its page
// and its sign-in/cash dialogs are not shown (so their callbacks never fire).
package cn.shanbei.top;

import android.app.Activity;

import androidx.fragment.app.Fragment;

import cn.shanbei.top.ui.home.ShaPosterFragment;
import cn.shanbei.top.ui.imp.ShanBeiDialogCallback;

public class ShanBeiSDK {
    private static final ShanBeiSDK INSTANCE = new ShanBeiSDK();

    public static ShanBeiSDK instance() {
        return INSTANCE;
    }

    public static Fragment getShanBeiFragment() {
        return new ShaPosterFragment();
    }

    public static void openShanBeiActivity(Activity activity) {
    }

    public void showSignDialog(Activity activity, ShanBeiDialogCallback callback) {
    }

    public void showCashDialog(Activity activity, boolean unused, ShanBeiDialogCallback callback) {
    }
}
