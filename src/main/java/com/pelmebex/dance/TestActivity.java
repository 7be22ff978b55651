/*
 * Shows the activity_test layout in a plain AppCompat activity and adds no other behaviour.
 */
package com.pelmebex.dance;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

public class TestActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test);
    }
}
