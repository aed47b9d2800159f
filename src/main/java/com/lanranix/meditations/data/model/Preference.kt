/*
 * Room entity for a key-value table where every setting is a Long stored under a unique name, and
 * each subclass fixes that name so a setting maps to a single row.
 */
package com.lanranix.meditations.data.model

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "preference")
open class Preference(
    @PrimaryKey
    val preferenceName: String,
    val value: Long
) {

    /**
     * Each name is the shared base plus a suffix, so each subclass gets a distinct primary key.
     */
    companion object {
        private const val PREFERENCE_BASE = "MeditationsPreferences"
        const val PREFERENCE_FONT_SIZE = "${PREFERENCE_BASE}.preference_font_size"
        const val PREFERENCE_LAST_PAGE = "${PREFERENCE_BASE}.last_page"
        const val PREFERENCE_LAST_VIEWED = "${PREFERENCE_BASE}.last_viewed"
        const val PREFERENCE_OPEN_COUNT = "${PREFERENCE_BASE}.open_count"
    }
}
