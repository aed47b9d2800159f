/*
 * Supplies BookmarksViewModel instances built with the QuotationService that Dagger injects into
 * this factory's constructor.
 */
package com.lanranix.meditations.presentation.viewmodels

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import com.lanranix.meditations.data.service.model.QuotationService

import javax.inject.Inject

class BookmarksViewModelFactory @Inject constructor(
        private val quotationService: QuotationService
) : ViewModelProvider.NewInstanceFactory() {

    /**
     * Ignores modelClass and always builds a BookmarksViewModel.
     */
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // T is erased, so this cast is not checked at run time. Asking for another ViewModel class
        // does not fail here but only where the result is used as that class.
        @Suppress("UNCHECKED_CAST")
        return (BookmarksViewModel(quotationService) as T)
    }
}
