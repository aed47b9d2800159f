/*
 * Room DAO for quotations, though countBooks reads the book table; lists stream as Flow, while
 * single lookups and updates suspend.
 */
package com.lanranix.meditations.data.service.model

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Update
import com.lanranix.meditations.data.model.Quotation
import kotlinx.coroutines.flow.Flow

@Dao
interface QuotationService {

    @Query("SELECT COUNT(*) FROM book")
    suspend fun countBooks(): Int

    /**
     * Returns how many rows changed, which is 0 when the quote's id is not stored.
     */
    @Update
    suspend fun updateQuote(quote: Quotation): Int

    /**
     * Sorting by number_in_book returns a book's quotes in their order within it.
     */
    @Query("SELECT * FROM quote WHERE book_id = :bookId ORDER BY number_in_book")
    fun listQuotationsForBook(bookId: Long): Flow<List<Quotation>>

    @Query("SELECT * FROM quote WHERE isFavorite = 1 ORDER BY _id")
    fun listFavorites(): Flow<List<Quotation>>

    @Insert
    fun insertQuote(quote: Quotation)

    /**
     * Returns null when no quote has that id.
     */
    @Query("SELECT * FROM quote WHERE _id = :id")
    suspend fun getQuotation(id: Long): Quotation?

}
