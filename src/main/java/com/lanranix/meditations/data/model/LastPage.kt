/*
 * Last page setting, saved as a preference row under its fixed key.
 */
package com.lanranix.meditations.data.model

data class LastPage(val lastPage: Long) : Preference(Preference.PREFERENCE_LAST_PAGE, lastPage)
