/*
 * Last viewed value, kept as a preference row under a fixed name.
 */
package com.lanranix.meditations.data.model

data class LastViewed(val lastViewed: Long) : Preference(Preference.PREFERENCE_LAST_VIEWED, lastViewed)
