// Small replacement of Android-PickerView 4.x for this app: receives the chosen index of each column (0 for an absent column).
package com.bigkoo.pickerview.listener;

import android.view.View;

public interface OnOptionsSelectListener {
    void onOptionsSelect(int options1, int options2, int options3, View v);
}
