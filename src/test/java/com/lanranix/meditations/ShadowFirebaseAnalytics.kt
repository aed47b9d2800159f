package com.lanranix.meditations

import android.os.Bundle
import com.google.firebase.analytics.FirebaseAnalytics
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements

/**
 * Keeps the events that reach the real FirebaseAnalytics.logEvent, which has no Firebase project to
 * send them to here.
 */
@Implements(FirebaseAnalytics::class)
class ShadowFirebaseAnalytics {

    @Implementation
    protected fun logEvent(name: String, params: Bundle?) {
        events += name to params!!.keySet().associateWith { params.getString(it)!! }
    }

    companion object {
        val events = mutableListOf<Pair<String, Map<String, String>>>()
    }
}
