/*
 * Builds a version-23 database file by hand, holding one book and one favourite quote, then opens
 * it through DatabaseModule so that Room must migrate it. The assertions check that both rows
 * survive, that the book gains a false favourite flag, and that the file ends at version 24.
 */
package com.lanranix.meditations

import android.database.sqlite.SQLiteDatabase
import com.lanranix.meditations.data.model.Book
import com.lanranix.meditations.data.model.Quotation
import com.lanranix.meditations.data.module.DatabaseModule
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class MigrationTest {

    @Test
    fun aVersion23DatabaseReaches24WithItsRowsAndPassesRoomsSchemaCheck() {
        val app = RuntimeEnvironment.getApplication()
        // The test relies on DatabaseModule opening this same file name; otherwise Room would
        // start an empty database.
        val file = app.getDatabasePath("meditations-db").apply { parentFile!!.mkdirs() }
        SQLiteDatabase.openOrCreateDatabase(file, null).use { db ->
            db.execSQL("CREATE TABLE `book` (`_id` INTEGER NOT NULL, `number` INTEGER NOT NULL, `name` TEXT NOT NULL, PRIMARY KEY(`_id`))")
            db.execSQL("CREATE INDEX `index_book_name` ON `book` (`name`)")
            db.execSQL("CREATE TABLE `quote` (`_id` INTEGER NOT NULL, `book_id` INTEGER NOT NULL, `number_in_book` INTEGER NOT NULL, `text` TEXT NOT NULL, `isFavorite` INTEGER NOT NULL DEFAULT 0, PRIMARY KEY(`_id`))")
            db.execSQL("CREATE UNIQUE INDEX `index_quote_text` ON `quote` (`text`)")
            db.execSQL("INSERT INTO book VALUES (?, ?, ?)", arrayOf<Any>(3, 3, "Book Three"))
            db.execSQL("INSERT INTO quote VALUES (?, ?, ?, ?, ?)", arrayOf<Any>(7, 3, 1, "Kept", 1))
            // Sets SQLite's user_version, which is what makes Room read the file as version 23.
            db.version = 23
        }

        val room = DatabaseModule().provideDatabase(app)
        runBlocking {
            // The existing book row reads back with isFavorite false, and the quote's stored 1
            // reads back as true.
            assertEquals(listOf(Book(3, 3, "Book Three", false)), room.bookService().listBooks().first())
            assertEquals(listOf(Quotation(7, 3, 1, "Kept", true)), room.quoteService().listFavorites().first())
        }
        // Once Room has opened the file, its stored version has been raised to 24.
        assertEquals(24, room.openHelper.readableDatabase.version)
    }
}
