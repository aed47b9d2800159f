/*
 * Dagger component that builds the app's object graph from four modules and fills injected fields
 * in six fragments. Under AppScope, bindings marked with that scope are shared for the component's
 * lifetime. AppModule and ThirdPartyModule take constructor arguments, so their instances have to
 * be handed in when the component is built.
 */
package com.lanranix.meditations.di.component

import com.lanranix.meditations.data.module.DatabaseModule
import com.lanranix.meditations.data.module.ServiceModule
import com.lanranix.meditations.data.util.AppScope
import com.lanranix.meditations.di.module.AppModule
import com.lanranix.meditations.di.module.ThirdPartyModule
import com.lanranix.meditations.presentation.fragments.BookListFragment
import com.lanranix.meditations.presentation.fragments.BookmarkListFragment
import com.lanranix.meditations.presentation.fragments.MeditationDetailFragment
import com.lanranix.meditations.presentation.fragments.MeditationListFragment
import com.lanranix.meditations.presentation.fragments.SettingsFragment
import com.lanranix.meditations.presentation.fragments.SplashFragment
import dagger.Component

@AppScope
@Component(
    modules = [ServiceModule::class, DatabaseModule::class, AppModule::class, ThirdPartyModule::class]
)
interface AppComponent {
    fun inject(view: MeditationListFragment)

    fun inject(view: MeditationDetailFragment)

    fun inject(view: SplashFragment)

    fun inject(view: BookmarkListFragment)

    fun inject(view: BookListFragment)

    fun inject(view: SettingsFragment)
}
