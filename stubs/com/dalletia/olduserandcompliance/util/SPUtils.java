// Small replacement of the maker's privacy/compliance SDK for this app: the SDK's own stored
// flags (consent given through its dialogs, and "go to tourist mode" after consent was revoked).
package com.dalletia.olduserandcompliance.util;

import android.content.Context;
import android.content.SharedPreferences;

public class SPUtils {
    private static final String KEY_AGREED = "agreed";
    private static final String KEY_GO_TOURIST = "go_tourist";
    private static SharedPreferences sp;

    public static void init(Context context) {
        sp = context.getSharedPreferences("xcsu_privacy_sdk", Context.MODE_PRIVATE);
    }

    public static void setIsGoTourist(boolean goTourist) {
        SharedPreferences.Editor editor = sp.edit().putBoolean(KEY_GO_TOURIST, goTourist);
        // Revoked consent: the next start is a new user again until the user agrees.
        if (goTourist) {
            editor.putBoolean(KEY_AGREED, false);
        }
        editor.apply();
    }

    public static boolean isGoTourist() {
        return sp.getBoolean(KEY_GO_TOURIST, false);
    }

    public static void setAgreed() {
        sp.edit().putBoolean(KEY_AGREED, true).putBoolean(KEY_GO_TOURIST, false).apply();
    }

    public static boolean isAgreed() {
        return sp.getBoolean(KEY_AGREED, false);
    }
}
