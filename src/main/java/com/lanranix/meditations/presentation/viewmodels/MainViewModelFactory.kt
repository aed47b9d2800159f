/*
 * Builds MainViewModel instances for ViewModelProvider. The book, quotation, preference and
 * tracking services come from the injector through the constructor, and the factory keeps them for
 * every later create call.
 */
package com.lanranix.meditations.presentation.viewmodels

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import com.lanranix.meditations.data.service.client.PreferenceService
import com.lanranix.meditations.data.service.client.TrackingService
import com.lanranix.meditations.data.service.model.BookService
import com.lanranix.meditations.data.service.model.QuotationService

import javax.inject.Inject

class MainViewModelFactory @Inject constructor(
    private val bookService: BookService,
    private val quotationService: QuotationService,
    private val preferenceService: PreferenceService,
    private val trackingService: TrackingService
) : ViewModelProvider.NewInstanceFactory() {

    /**
     * modelClass is not read: each call returns a new MainViewModel that shares the same four
     * services, cast to T without a check.
     */
    override fun <T : ViewModel?> create(modelClass: Class<T>): T {
        return MainViewModel(bookService, quotationService, preferenceService, trackingService) as T
    }

}
