// Stand-in for the Huawei verifier library, which can't be had: it would work around the
// receiver-count limit of Huawei ROMs; without it nothing is hooked.
package com.llew.huawei.verifier;

import android.content.Context;

public class LoadedApkHuaWei {
    public static void hookHuaWeiVerifier(Context context) {
    }
}
