/*
 * Saves a chosen font size, records a tracking event carrying that size, and then signals that the
 * save is done through a state flow.
 */
package com.lanranix.meditations.presentation.viewmodels

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.lanranix.meditations.data.model.FontSize
import com.lanranix.meditations.data.service.client.PreferenceService
import com.lanranix.meditations.data.service.client.TrackingService
import com.lanranix.meditations.domain.business.EVENT_SET_FONT_SIZE
import com.lanranix.meditations.domain.business.FONT_SIZE

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

class SettingsViewModel(
    private val preferenceService: PreferenceService,
    private val trackingService: TrackingService
) : ViewModel() {

    /**
     * Starts at null and becomes Unit after the first save; StateFlow drops a value equal to the
     * current one, so collectors see only that first change.
     */
    val preferenceUpdated = MutableStateFlow<Unit?>(null)

    /**
     * The size is stored as a Long and tracked as text, so 18 becomes FontSize(18) and the event
     * value "18".
     */
    fun setFontSize(size: Int) {
        viewModelScope.launch {
            preferenceService.setPreference(FontSize(size.toLong()))
            trackingService.trackEvent(EVENT_SET_FONT_SIZE, mapOf(FONT_SIZE to size.toString()))
            // Set only after both calls return, so a collector reacting to it finds the new size
            // already saved.
            preferenceUpdated.value = Unit
        }
    }
}
