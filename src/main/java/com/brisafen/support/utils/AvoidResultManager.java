/*
 * Finds the fragment by its tag, or adds one with no view, and stores the callback under the
 * request code. That fragment then starts the activity. The result comes back to the fragment,
 * which removes the callback and calls it.
 */
package com.brisafen.support.utils;

import android.content.Intent;
import android.util.SparseArray;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

/**
 * Starts an activity for a result and hands the result to a callback, through a headless fragment
 * added to the host, so the host needs no onActivityResult.
 */
public class AvoidResultManager {

    private static final String TAG = "AvoidResultManager";

    private final FragmentActivity mActivity;

    public AvoidResultManager(FragmentActivity activity) {
        mActivity = activity;
    }

    public void startForResult(Intent intent, int requestCode, Callback callback) {
        FragmentManager fm = mActivity.getSupportFragmentManager();
        ResultFragment fragment = (ResultFragment) fm.findFragmentByTag(TAG);
        if (fragment == null) {
            fragment = new ResultFragment();
            // commitNow attaches the fragment at once, so it is already attached when
            // startActivityForResult runs below. With a plain commit it would not be attached yet.
            fm.beginTransaction().add(fragment, TAG).commitNow();
        }
        // If the same request code is used again before the first result arrives, the new callback
        // replaces the earlier one.
        fragment.mCallbacks.put(requestCode, callback);
        fragment.startActivityForResult(intent, requestCode);
    }

    public interface Callback {
        void onActivityResult(int requestCode, int resultCode, Intent data);
    }

    public static class ResultFragment extends Fragment {

        private final SparseArray<Callback> mCallbacks = new SparseArray<>();

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            super.onActivityResult(requestCode, resultCode, data);
            Callback callback = mCallbacks.get(requestCode);
            // Removing the entry makes each callback run once. A result for a code with no entry
            // is ignored.
            mCallbacks.remove(requestCode);
            if (callback != null) {
                callback.onActivityResult(requestCode, resultCode, data);
            }
        }
    }
}
