/*
 * Font size setting, stored as one row in the preference table.
 */
package com.lanranix.meditations.data.model

data class FontSize(val size: Long) : Preference(Preference.PREFERENCE_FONT_SIZE, size)
