package com.lanranix.meditations.presentation.viewmodels

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.lanranix.meditations.data.model.Book
import com.lanranix.meditations.data.model.LastPage
import com.lanranix.meditations.data.service.client.PreferenceService
import com.lanranix.meditations.data.service.model.BookService

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class BookListViewModel(
        private val bookService: BookService,
        private val preferenceService: PreferenceService
) : ViewModel() {

    val books = bookService.listBooks()

    /**
     * Runs the favorite update and the page reset off the main thread. The work finishes even when
     * viewModelScope is cleared, as it is when the tap's own navigation closes the books screen.
     */
    fun selectBook(book: Book) {
        viewModelScope.launch {
            withContext(Dispatchers.Default + NonCancellable) {
                bookService.updateFavoriteTo(book)
                // The page resets to 0 whenever a book is selected.
                preferenceService.setPreference(LastPage(0))
            }
        }
    }
}
