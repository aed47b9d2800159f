/*
 * Dagger module that supplies FirebaseAnalytics for the given Context.
 */
package com.lanranix.meditations.di.module

import android.content.Context
import com.google.firebase.analytics.FirebaseAnalytics
import dagger.Module
import dagger.Provides

@Suppress("UNUSED")
@Module
class ThirdPartyModule(val context: Context) {

    /**
     * No scope is set, so getInstance is called on every request.
     */
    @Provides
    fun provideFirebase(): FirebaseAnalytics = FirebaseAnalytics.getInstance(context)
}
