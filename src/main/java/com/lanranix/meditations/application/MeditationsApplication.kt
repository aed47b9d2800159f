/*
 * Builds the app-wide Dagger component when the process starts, handing the application to the two
 * modules that DaggerAppComponent's builder requires.
 */
package com.lanranix.meditations.application

import android.app.Application
import com.lanranix.meditations.di.component.AppComponent
import com.lanranix.meditations.di.component.DaggerAppComponent
import com.lanranix.meditations.di.module.AppModule
import com.lanranix.meditations.di.module.ThirdPartyModule

class MeditationsApplication : Application() {

    /**
     * One component for the whole process; activities and fragments inject from it.
     */
    lateinit var appComponent: AppComponent

    override fun onCreate() {
        super.onCreate()
        // appComponent is lateinit, so reading it before this assignment throws.
        appComponent = DaggerAppComponent.builder()
            .appModule(AppModule(this))
            .thirdPartyModule(ThirdPartyModule(this))
            .build()
    }
}
