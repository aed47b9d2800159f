/*
 * Dagger module that exposes data access from the shared database: the book and quotation services
 * come straight from the database, while preferences go through a handler built from both the
 * database and the Android context.
 */
package com.lanranix.meditations.data.module

import android.content.Context
import com.lanranix.meditations.data.content.MeditationsDatabase
import com.lanranix.meditations.data.handler.PreferenceHandler
import com.lanranix.meditations.data.service.client.PreferenceService
import com.lanranix.meditations.data.service.model.BookService
import com.lanranix.meditations.data.service.model.QuotationService
import com.lanranix.meditations.data.util.AppScope
import dagger.Module
import dagger.Provides

@Module
class ServiceModule {

    @AppScope
    @Provides
    fun provideBookService(db: MeditationsDatabase): BookService = db.bookService()

    @AppScope
    @Provides
    fun provideQuotationService(db: MeditationsDatabase): QuotationService = db.quoteService()

    /**
     * PreferenceHandler is bound as the PreferenceService, so consumers depend only on that type,
     * and the scope makes them share one handler.
     */
    @AppScope
    @Provides
    fun providePreferenceService(db: MeditationsDatabase, context: Context): PreferenceService =
        PreferenceHandler(db, context)
}
