/*
 * Supplies SettingsViewModel to ViewModelProvider, using the preference and tracking services
 * injected into this factory.
 */
package com.lanranix.meditations.presentation.viewmodels

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import com.lanranix.meditations.data.service.client.PreferenceService
import com.lanranix.meditations.data.service.client.TrackingService

import javax.inject.Inject

class SettingsViewModelFactory @Inject constructor(
    private val preferenceService: PreferenceService,
    private val trackingService: TrackingService
) : ViewModelProvider.NewInstanceFactory() {

    /**
     * modelClass is not read; every call builds a new SettingsViewModel on the same two services
     * and casts it to T.
     */
    override fun <T: ViewModel> create(modelClass: Class<T>): T {
        return SettingsViewModel(preferenceService, trackingService) as T
    }

}
