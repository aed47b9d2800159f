/*
 * Room entity for the book table, keyed by column _id, with an indexed name and a favorite flag
 * defaulting to 0.
 */
package com.lanranix.meditations.data.model

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "book")
data class Book(
    @PrimaryKey
    @ColumnInfo(name = "_id")
    val id: Long = 0,
    val number: Long = 0,
    @ColumnInfo(index = true)
    val name: String,
    @ColumnInfo(defaultValue = "0")
    val isFavorite: Boolean = false
)
