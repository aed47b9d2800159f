/*
 * Room entity for the quote table, linking each passage to a book by book_id and giving its
 * position within that book.
 */
package com.lanranix.meditations.data.model

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey

/**
 * The unique index on text forbids two rows with identical text.
 */
@Entity(
    tableName = "quote",
    indices = [Index(value = ["text"], unique = true)]
)
data class Quotation(
    @PrimaryKey
    @ColumnInfo(name = "_id")
    val id: Long,
    @ColumnInfo(name = "book_id")
    val bookId: Long,
    @ColumnInfo(name = "number_in_book")
    val numberInBook:Int,
    val text: String,
    @ColumnInfo(defaultValue = "0")
    val isFavorite: Boolean = false

)
