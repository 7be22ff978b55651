/*
 * Event holding a Context given at construction, readable through getContext and never replaced
 * afterwards.
 */
package com.pelmebex.dance.support.event;

import android.content.Context;

public class InitializeEvent {


    private Context context;

    public InitializeEvent(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }
}
