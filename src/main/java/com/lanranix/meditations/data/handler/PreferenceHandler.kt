package com.lanranix.meditations.data.handler

import android.content.Context
import androidx.room.CoroutinesRoom
import androidx.room.withTransaction
import com.lanranix.meditations.data.content.MeditationsDatabase
import com.lanranix.meditations.data.model.Preference
import com.lanranix.meditations.data.service.client.PreferenceService
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.map

/**
 * Every preference, whichever method writes it, is one row of the preference table keyed by its name.
 */
class PreferenceHandler(private val db: MeditationsDatabase, private val context: Context) :
    PreferenceService {

    private fun find(key: String): Preference? =
        db.query("SELECT preferenceName, value FROM preference WHERE preferenceName = ?", arrayOf(key))
            .use { if (it.moveToFirst()) Preference(it.getString(0), it.getLong(1)) else null }

    // Inside a Room transaction, so observers of the table hear of the change.
    private fun write(key: String, value: Long) = db.runInTransaction {
        db.openHelper.writableDatabase.execSQL(
            "INSERT OR REPLACE INTO preference (preferenceName, value) VALUES (?, ?)",
            arrayOf<Any>(key, value)
        )
    }

    private fun observe(key: String) =
        CoroutinesRoom.createFlow(db, false, arrayOf("preference")) { find(key) }

    override suspend fun getPreference(key: String): Preference? = db.withTransaction { find(key) }

    override fun getPreferenceFlow(key: String) = observe(key).filterNotNull()

    override fun getPreferenceInt(key: String, defaultValue: Int) =
        observe(key).map { it?.value?.toInt() ?: defaultValue }

    override suspend fun setPreference(preference: Preference): Boolean {
        db.withTransaction { write(preference.preferenceName, preference.value) }
        return true
    }

    override fun setPreferenceInt(key: String, value: Int) = setPreferenceLong(key, value.toLong())

    override fun getPreferenceLong(key: String): Single<Long> =
        Single.fromCallable { find(key)?.value ?: 0L }.subscribeOn(Schedulers.io())

    // Room refuses writes on the main thread, so this one runs on the database's own executor.
    override fun setPreferenceLong(key: String, value: Long) =
        db.queryExecutor.execute { write(key, value) }
}
