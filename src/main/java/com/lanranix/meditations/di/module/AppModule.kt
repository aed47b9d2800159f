/*
 * Dagger module that exposes the Application as both Context and Application and binds
 * TrackingService to a Firebase implementation.
 */
package com.lanranix.meditations.di.module

import android.app.Application
import android.content.Context
import com.lanranix.meditations.data.service.client.TrackingService
import com.lanranix.meditations.domain.TrackingServiceImpl
import com.google.firebase.analytics.FirebaseAnalytics
import dagger.Module
import dagger.Provides

@Module
class AppModule(val context: Application) {

    @Provides
    fun providesContext(): Context {
        return context
    }

    @Provides
    fun provideApplication(): Application {
        return context
    }

    /**
     * Unscoped, so each request builds a new TrackingServiceImpl around the FirebaseAnalytics that
     * ThirdPartyModule provides.
     */
    @Provides
    fun provideTrackingService(analytics: FirebaseAnalytics): TrackingService {
        return TrackingServiceImpl(analytics)
    }
}
