/*
 * Declares the Room database over the book, quotation and preference tables at schema version 24,
 * with no schema file exported.
 */
package com.lanranix.meditations.data.content

import androidx.room.Database
import androidx.room.RoomDatabase
import com.lanranix.meditations.data.model.Book
import com.lanranix.meditations.data.model.Preference
import com.lanranix.meditations.data.model.Quotation
import com.lanranix.meditations.data.service.model.BookService
import com.lanranix.meditations.data.service.model.QuotationService

/**
 * Version 24 added Book.isFavorite and the preference table (MIGRATION_23_24).
 */
@Database(
    entities = [Book::class, Quotation::class, Preference::class],
    version = 24,
    exportSchema = false
)
abstract class MeditationsDatabase : RoomDatabase() {

    /**
     * Room generates both accessor bodies; MigrationTest reads books and favourites through them.
     */
    abstract fun bookService(): BookService

    abstract fun quoteService(): QuotationService
}
