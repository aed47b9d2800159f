/*
 * Declares how the app reads and writes preferences, mixing suspend calls, Flow streams, an RxJava
 * Single and setters with no result, so each caller has to use the style that its member offers.
 */
package com.lanranix.meditations.data.service.client

import com.lanranix.meditations.data.model.Preference
import io.reactivex.Single
import kotlinx.coroutines.flow.Flow

interface PreferenceService {

    suspend fun getPreference(key: String): Preference?

    fun getPreferenceFlow(key: String): Flow<Preference>

    fun getPreferenceInt(
        @PreferenceKey key: String,
        defaultValue: Int
    ): Flow<Int>

    suspend fun setPreference(preference: Preference): Boolean

    fun setPreferenceInt(@PreferenceKey key: String, value: Int)

    fun getPreferenceLong(@PreferenceKey key: String): Single<Long>

    fun setPreferenceLong(
        @PreferenceKey key: String,
        value: Long
    )

    /**
     * Runtime retention keeps this marker on key parameters where reflection can read it.
     */
    @Retention(AnnotationRetention.RUNTIME)
    annotation class PreferenceKey
}
