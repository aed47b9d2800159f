/*
 * Gives ViewModelProvider a BookListViewModel built from the injected book and preference
 * services, whatever class is requested.
 */
package com.lanranix.meditations.presentation.viewmodels

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import com.lanranix.meditations.data.service.client.PreferenceService
import com.lanranix.meditations.data.service.model.BookService

import javax.inject.Inject

class BookListViewModelFactory @Inject constructor(
        private val bookService: BookService,
        private val preferenceService: PreferenceService
) : ViewModelProvider.NewInstanceFactory() {

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // Valid only when modelClass is BookListViewModel, because the erased cast leaves any
        // mismatch to the caller.
        @Suppress("UNCHECKED_CAST")
        return (BookListViewModel(
                bookService, preferenceService
        ) as T)
    }
}
