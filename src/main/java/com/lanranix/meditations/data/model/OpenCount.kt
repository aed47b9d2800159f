/*
 * Open count, kept in the preference table under its own fixed key.
 */
package com.lanranix.meditations.data.model

data class OpenCount(val count: Long) : Preference(Preference.PREFERENCE_OPEN_COUNT, count)
