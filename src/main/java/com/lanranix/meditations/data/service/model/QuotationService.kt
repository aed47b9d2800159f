package com.lanranix.meditations.data.service.model

import com.lanranix.meditations.data.model.Quotation
import kotlinx.coroutines.flow.Flow

interface QuotationService {

    suspend fun countBooks(): Int

    suspend fun updateQuote(quote: Quotation): Int

    fun listQuotationsForBook(bookId: Long): Flow<List<Quotation>>

    fun listFavorites(): Flow<List<Quotation>>

    /**
     * Unlike getQuotation and updateQuote, this does not suspend and runs on the caller's thread.
     */
    fun insertQuote(quote: Quotation)

    suspend fun getQuotation(id: Long): Quotation?

}
