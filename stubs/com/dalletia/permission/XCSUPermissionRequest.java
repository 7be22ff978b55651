// Small replacement of the maker's privacy/compliance SDK for this app: runtime permission request.
// Explains why (title/message), asks Android, and reports flag 4 when every permission is granted
// (at once when already granted), flag 3 when refused. Storage reads are asked as the media
// permissions on Android 13+, where READ_EXTERNAL_STORAGE is never granted.
package com.dalletia.permission;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.activity.ComponentActivity;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;

import com.dalletia.XCSUPrivacySDK;
import com.dalletia.olduserandcompliance.bean.base.PrivacyEvent;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * missing() turns READ_EXTERNAL_STORAGE into the two media read permissions on API 33 and above,
 * then keeps those not yet granted. ask() needs a ComponentActivity; it registers a launcher under
 * a new counter-based key, unregisters it on the result, and reports true only when the result is
 * non-empty with no refusal. request() gives flag 4 at once when nothing is missing; otherwise its
 * dialog gives 3 on cancel, or the outcome of ask().
 */
public class XCSUPermissionRequest {
    private static int sRequestCount;

    public interface OnResult {
        void onResult(boolean granted);
    }

    public static class Builder {
        private final Activity activity;
        private final XCSUPrivacySDK.OnPrivacyCallBack callBack;
        private final String[] permissions;
        private String title;
        private String message;

        public Builder(Activity activity, XCSUPrivacySDK.OnPrivacyCallBack callBack, String... permissions) {
            this.activity = activity;
            this.callBack = callBack;
            this.permissions = permissions;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        public void request() {
            String[] missing = missing(activity, permissions);
            if (missing.length == 0) {
                callBack.onEvent(new PrivacyEvent(4));
                return;
            }
            new AlertDialog.Builder(activity)
                    .setTitle(title)
                    .setMessage(message)
                    .setCancelable(false)
                    .setNegativeButton("取消", (d, w) -> callBack.onEvent(new PrivacyEvent(3)))
                    .setPositiveButton("确定", (d, w) -> ask(activity, missing,
                            granted -> callBack.onEvent(new PrivacyEvent(granted ? 4 : 3))))
                    .show();
        }
    }

    /** The permissions (storage mapped for this Android version) that are not granted yet. */
    public static String[] missing(Context context, String[] permissions) {
        List<String> result = new ArrayList<>();
        for (String permission : permissions) {
            List<String> asked = new ArrayList<>();
            if (Build.VERSION.SDK_INT >= 33 && Manifest.permission.READ_EXTERNAL_STORAGE.equals(permission)) {
                asked.add(Manifest.permission.READ_MEDIA_IMAGES);
                asked.add(Manifest.permission.READ_MEDIA_VIDEO);
            } else {
                asked.add(permission);
            }
            for (String p : asked) {
                if (ContextCompat.checkSelfPermission(context, p) != PackageManager.PERMISSION_GRANTED) {
                    result.add(p);
                }
            }
        }
        return result.toArray(new String[0]);
    }

    /** Asks Android for the permissions; the result says whether all of them were granted. */
    public static void ask(Activity activity, String[] permissions, OnResult onResult) {
        final ActivityResultLauncher<?>[] holder = new ActivityResultLauncher<?>[1];
        ActivityResultLauncher<String[]> launcher = ((ComponentActivity) activity).getActivityResultRegistry()
                .register("xcsu_permission_" + (sRequestCount++), new ActivityResultContracts.RequestMultiplePermissions(),
                        (Map<String, Boolean> result) -> {
                            holder[0].unregister();
                            onResult.onResult(!result.isEmpty() && !result.containsValue(false));
                        });
        holder[0] = launcher;
        launcher.launch(permissions);
    }
}
