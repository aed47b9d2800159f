/*
 * Checks that the first start seeds the database from the bundled out.tsv asset, with 12 books,
 * one quote row per line, book 1 as the only favourite and the expected preference rows, and that
 * the first page shows the first line's text. A second start over the same file must leave the
 * book and quote counts unchanged.
 */
package com.lanranix.meditations

import com.lanranix.meditations.Robot.count
import com.lanranix.meditations.Robot.page
import com.lanranix.meditations.Robot.query
import com.lanranix.meditations.Robot.title
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class StartTest {

    /**
     * Each line is tab-separated, with the quote text in the third field.
     */
    private val lines = RuntimeEnvironment.getApplication().assets.open("out.tsv").bufferedReader().readLines()

    @Test
    fun firstStartSeedsTheDataAndShowsBookOne_secondStartStoresNothingTwice() {
        val activity = Robot.start().get()

        assertEquals("Book One", activity.title())
        assertEquals(lines.first().split("\t")[2], activity.page(0)!!.quote!!.text)
        assertEquals(12, count("book"))
        assertEquals(lines.size, count("quote"))
        // Only book _id 1 is a favourite after seeding.
        assertEquals(listOf(1L), query("SELECT _id FROM book WHERE isFavorite = 1") { it.getLong(0) })
        val preferences = query("SELECT preferenceName FROM preference ORDER BY preferenceName") { it.getString(0) }
        assertEquals(true, preferences.containsAll(listOf(
            "MeditationsPreferences.preference_font_size", "MeditationsPreferences.open_count",
            "MeditationsPreferences.last_viewed"
        )))

        // Finishing and starting again runs the app's startup over an already-filled database
        // file.
        activity.finish()
        Robot.start()
        assertEquals(12, count("book"))
        assertEquals(lines.size, count("quote"))
    }
}
