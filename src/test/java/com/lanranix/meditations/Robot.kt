/*
 * Test helpers that start MeditationsActivity, wait for the screen to settle, find page views and
 * read or write the app's database file directly. waitFor is the core loop: for up to 10 s of
 * wall-clock time, it idles the main looper, tests the condition and sleeps 10 ms so background
 * threads can finish. Views are reached from an adapter position through the view holder to its
 * MeditationView. Every database call opens a fresh connection to meditations-db and closes it
 * when done.
 */
package com.lanranix.meditations

import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.lanranix.meditations.presentation.base.MeditationsActivity
import com.lanranix.meditations.presentation.view.MeditationView
import java.time.Duration
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController

/**
 * Drives the app as a person would: starts MeditationsActivity and lets the main looper and Room's
 * background threads run until what the screen should show is there.
 */
object Robot {

    const val LAST_PAGE = "MeditationsPreferences.last_page"

    /**
     * setup drives the activity through create, start and resume; the call then blocks until the
     * first visible page is bound.
     */
    fun start(): ActivityController<MeditationsActivity> =
        Robolectric.buildActivity(MeditationsActivity::class.java).setup().also { showsPages(it.get()) }

    /**
     * Until layout, firstPage is -1 and page(-1) is null, so this keeps waiting.
     */
    fun showsPages(activity: MeditationsActivity) = waitFor { activity.page(activity.firstPage()) != null }

    fun waitFor(condition: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 10_000
        while (true) {
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return
            // The deadline is wall-clock time, not the looper's clock, so elapse never uses it up;
            // when it passes, the IllegalStateException fails the test.
            check(System.currentTimeMillis() < deadline) { "timed out waiting" }
            // Sleeping in real time gives other threads a chance to run; idling the looper only
            // runs main-thread work.
            Thread.sleep(10)
        }
    }

    /** Lets the screen's clock run, for animations and delayed work. */
    fun elapse(millis: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis))

    fun MeditationsActivity.pages(): RecyclerView? = findViewById(R.id.meditationsRecycler)

    fun MeditationsActivity.firstPage() =
        (pages()?.layoutManager as LinearLayoutManager?)?.findFirstCompletelyVisibleItemPosition() ?: -1

    fun MeditationsActivity.pageRow(position: Int): View? =
        pages()?.findViewHolderForAdapterPosition(position)?.itemView

    fun MeditationsActivity.page(position: Int): MeditationView? =
        pageRow(position)?.findViewById(R.id.meditationListMeditation)

    fun MeditationsActivity.pressBookmark(position: Int) {
        // Rows off screen have no view holder, so scroll and wait before clicking.
        pages()!!.scrollToPosition(position)
        waitFor { pageRow(position) != null }
        pageRow(position)!!.findViewById<View>(R.id.meditationListBookmarkButton).performClick()
    }

    fun MeditationsActivity.title() = supportActionBar?.title?.toString()

    /** Every text the window shows, snackbars included. */
    fun View.texts(): List<String> = when (this) {
        is TextView -> if (isShown) listOf(text.toString()) else emptyList()
        is ViewGroup -> (0 until childCount).flatMap { getChildAt(it).texts() }
        else -> emptyList()
    }

    /**
     * Searches the whole window, so texts outside the list, such as snackbars, count.
     */
    fun MeditationsActivity.shows(text: String) = window.decorView.texts().contains(text)

    /**
     * flags choose read-only or read-write; use closes the connection even when the block throws.
     */
    private fun <T> database(flags: Int, use: (SQLiteDatabase) -> T): T = SQLiteDatabase.openDatabase(
        RuntimeEnvironment.getApplication().getDatabasePath("meditations-db").path, null, flags
    ).use(use)

    /** Reads the app's database file directly, as a second connection. */
    fun <T> query(sql: String, vararg args: String, read: (Cursor) -> T): List<T> =
        database(SQLiteDatabase.OPEN_READONLY) { db ->
            db.rawQuery(sql, args).use { c -> generateSequence { if (c.moveToNext()) read(c) else null }.toList() }
        }

    /**
     * COUNT(*) always yields one row, so single() holds.
     */
    fun count(table: String) = query("SELECT COUNT(*) FROM $table") { it.getInt(0) }.single()

    fun preference(key: String) =
        query("SELECT value FROM preference WHERE preferenceName = ?", key) { it.getLong(0) }.singleOrNull()

    fun storePreference(key: String, value: Long) = database(SQLiteDatabase.OPEN_READWRITE) {
        // Writes through a second connection, the way tests set state before the app next reads
        // it.
        it.execSQL("INSERT OR REPLACE INTO preference (preferenceName, value) VALUES (?, ?)", arrayOf<Any>(key, value))
    }

    /**
     * Ids come back in ascending order, so tests compare against sorted lists.
     */
    fun favorites() = query("SELECT _id FROM quote WHERE isFavorite = 1 ORDER BY _id") { it.getLong(0) }
}
