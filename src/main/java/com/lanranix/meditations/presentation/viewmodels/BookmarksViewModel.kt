/*
 * Exposes the favorite quotations that the quotation service lists once, when the ViewModel is
 * created.
 */
package com.lanranix.meditations.presentation.viewmodels

import androidx.lifecycle.ViewModel

import com.lanranix.meditations.data.service.model.QuotationService

class BookmarksViewModel(
        quoteService: QuotationService
) : ViewModel() {

    val bookmarks = quoteService.listFavorites()
}
