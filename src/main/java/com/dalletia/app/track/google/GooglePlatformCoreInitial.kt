/*
 * Connects Firebase Analytics to the shared tracking base. TrackConstantsConfig.ENABLE_GOOGLE
 * gates both setup and tracking. Init runs checkInitSuccess on the UI thread. Each event's
 * attributes are copied as strings into a Bundle before logging, and the page and pre-init hooks
 * do nothing.
 */
package com.dalletia.app.track.google

import android.content.Context
import android.os.Bundle

import com.dalletia.app.track.TrackConstantsConfig
import com.dalletia.app.track.base.BasePlatformInitial
import com.dalletia.app.track.utils.TrackThreadManager
import com.google.firebase.analytics.FirebaseAnalytics

class GooglePlatformCoreInitial(context: Context) : BasePlatformInitial(context) {
    override fun enable(): Boolean {
        return TrackConstantsConfig.ENABLE_GOOGLE
    }

    override fun getPlatformType(): String = "google"


    override fun enableTrack(): Boolean = enable()

    private fun enablePrintLog(): Boolean = TrackConstantsConfig.APPSFLYER_DEBUG


    override fun onPreInit() {
    }

    override fun onInit() {
        TrackThreadManager.getInstance().runOnUIThread {
            checkInitSuccess { }
        }
    }

    override fun onPageStart(pageName: String) {
    }

    override fun onPageEnd(pageName: String) {
    }

    override fun onTrack(eventId: String, label: String?) {
        // The label is not forwarded, so this logs the event with an empty Bundle.
        onTrack(eventId, label, emptyMap())
    }

    override fun onTrack(eventId: String, label: String?, attributes: Map<String, Any?>) {
        val bundle = Bundle()
        attributes.entries.forEach {
            // Values are stringified, so 3 becomes "3", and a null value is stored as a null
            // string.
            bundle.putString(it.key, it.value?.toString())
        }
        FirebaseAnalytics.getInstance(context)
            .logEvent(eventId, bundle)
    }
}
