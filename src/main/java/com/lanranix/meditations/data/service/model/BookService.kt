/*
 * Room DAO over the book table, where reads stream as Flow and writes suspend, and a favorite
 * switch runs two updates as one transaction.
 */
package com.lanranix.meditations.data.service.model

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Transaction
import com.lanranix.meditations.data.model.Book
import kotlinx.coroutines.flow.Flow

@Dao
interface BookService {

    @Query("UPDATE book SET isFavorite = 0 WHERE isFavorite = 1")
    suspend fun clearOldFavorite(): Int

    @Query("UPDATE book SET isFavorite = 1 WHERE _id = :id")
    suspend fun setNewFavorite(id: Long): Int

    @Query("SELECT * FROM book WHERE isFavorite = 1 LIMIT 1")
    fun getFavorite(): Flow<Book?>

    @Insert
    suspend fun insertBook(book: Book)

    @Query("SELECT * FROM book ORDER BY number")
    fun listBooks(): Flow<List<Book>>

    /**
     * Clearing before setting leaves only the new book marked, or none if its id matches no row,
     * and the transaction keeps observers from seeing two favorites.
     */
    @Transaction
    suspend fun updateFavoriteTo(newBook: Book) {
        clearOldFavorite()
        setNewFavorite(newBook.id)
    }
}
