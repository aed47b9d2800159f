package com.lanranix.meditations.data.service.model

import com.lanranix.meditations.data.model.Book
import kotlinx.coroutines.flow.Flow

interface BookService {

    suspend fun clearOldFavorite(): Int

    suspend fun setNewFavorite(id: Long): Int

    fun getFavorite(): Flow<Book?>

    suspend fun insertBook(book: Book)

    fun listBooks(): Flow<List<Book>>

    /**
     * Clears the current favorite before marking newBook, so the new one is set last; both
     * returned counts are ignored.
     */
    suspend fun updateFavoriteTo(newBook: Book) {
        clearOldFavorite()
        setNewFavorite(newBook.id)
    }
}
