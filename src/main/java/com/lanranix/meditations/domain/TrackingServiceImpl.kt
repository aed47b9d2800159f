/*
 * Sends analytics events to Firebase after normalizing their text: trackEvent cleans the event
 * name, and bundleFromMap turns the value map into a Bundle, cleaning every key and value as well.
 */
package com.lanranix.meditations.domain

import android.os.Bundle
import com.lanranix.meditations.data.service.client.TrackingService
import com.google.firebase.analytics.FirebaseAnalytics
import java.util.Locale
import javax.inject.Inject

class TrackingServiceImpl @Inject constructor(private val analytics: FirebaseAnalytics) :
    TrackingService {

    override fun trackEvent(event: String, values: Map<String, String>) {
        analytics.logEvent(event.clean(), bundleFromMap(values))
    }

    /**
     * A null map gives an empty Bundle, and if two keys clean to the same name, the later one in
     * iteration order overwrites the earlier.
     */
    private fun bundleFromMap(map: Map<String, String>?): Bundle {
        val bundle = Bundle()
        map?.forEach { (k, v) ->
            bundle.putString(k.clean(), v.clean())
        }
        return bundle
    }
}

/**
 * Example: "Set theme" becomes "set_theme"; lowercasing ignores the device locale, so keys stay
 * the same everywhere.
 */
internal fun String.clean(): String = replace(" ", "_").lowercase(Locale.ROOT)
