/*
 * Dagger module that builds the app's Room database; the scope makes one instance shared by every
 * consumer, and an explicit migration keeps data across the 23 to 24 upgrade.
 */
package com.lanranix.meditations.data.module

import android.content.Context
import androidx.room.Room
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import com.lanranix.meditations.data.content.MeditationsDatabase
import com.lanranix.meditations.data.util.AppScope
import dagger.Module
import dagger.Provides

/**
 * Brings a version 23 file to 24 in place: adds the book favorite column with default 0, matching
 * the Book entity, and creates the preference table.
 */
val MIGRATION_23_24 = object : Migration(23, 24) {
    override fun migrate(database: SupportSQLiteDatabase) {
        database.execSQL("ALTER TABLE book ADD \"isFavorite\" INT NOT NULL DEFAULT 0")
        database.execSQL("CREATE TABLE preference (\"preferenceName\" TEXT NOT NULL PRIMARY KEY, \"value\" INT NOT NULL)")
    }
}

@Module
class DatabaseModule {

    @AppScope
    @Provides
    fun provideDatabase(context: Context): MeditationsDatabase = Room
        .databaseBuilder(
            context.applicationContext,
            MeditationsDatabase::class.java,
            "meditations-db"
        )
        .fallbackToDestructiveMigration()
        .addMigrations(MIGRATION_23_24)
        .build()
}
