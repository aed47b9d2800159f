package com.lanranix.meditations

import android.database.sqlite.SQLiteDatabase
import android.os.Looper
import androidx.recyclerview.widget.RecyclerView
import com.lanranix.meditations.presentation.base.MeditationsActivity
import com.lanranix.meditations.presentation.view.MeditationView
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * Drives the app as a person would: starts MeditationsActivity and lets the main looper and Room's
 * background threads run until what the screen should show is there.
 */
object Robot {

    fun start(): MeditationsActivity =
        Robolectric.buildActivity(MeditationsActivity::class.java).setup().get().also { act ->
            waitFor { act.pages()?.childCount ?: 0 > 0 }
        }

    fun waitFor(condition: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 10_000
        while (true) {
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return
            check(System.currentTimeMillis() < deadline) { "timed out waiting" }
            Thread.sleep(10)
        }
    }

    fun MeditationsActivity.pages(): RecyclerView? = findViewById(R.id.meditationsRecycler)

    fun MeditationsActivity.page(position: Int): MeditationView? =
        pages()?.findViewHolderForAdapterPosition(position)?.itemView?.findViewById(R.id.meditationListMeditation)

    fun MeditationsActivity.title() = supportActionBar?.title?.toString()

    /** Reads the app's database file directly, as a second connection. */
    fun <T> query(sql: String, vararg args: String, read: (android.database.Cursor) -> T): List<T> =
        SQLiteDatabase.openDatabase(
            RuntimeEnvironment.getApplication().getDatabasePath("meditations-db").path, null, SQLiteDatabase.OPEN_READONLY
        ).use { db ->
            db.rawQuery(sql, args).use { c -> generateSequence { if (c.moveToNext()) read(c) else null }.toList() }
        }

    fun count(table: String) = query("SELECT COUNT(*) FROM $table") { it.getInt(0) }.single()
}
