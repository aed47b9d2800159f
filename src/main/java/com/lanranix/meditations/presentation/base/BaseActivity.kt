/*
 * Gives activities access to the application-wide dependency component, plus helpers that switch
 * the action bar's up icon between a back arrow and a close mark.
 */
package com.lanranix.meditations.presentation.base

import androidx.appcompat.app.AppCompatActivity

import com.lanranix.meditations.R
import com.lanranix.meditations.application.MeditationsApplication
import com.lanranix.meditations.di.component.AppComponent

abstract class BaseActivity : AppCompatActivity() {

    val viewComponent: AppComponent
        get() = (application as MeditationsApplication).appComponent

    /**
     * Both helpers do nothing when the activity has no support action bar.
     */
    internal fun setArrowForBackButton() {
        supportActionBar?.setHomeAsUpIndicator(R.drawable.ic_arrow_back_24dp)
    }

    internal fun setXForBackButton() {
        supportActionBar?.setHomeAsUpIndicator(R.drawable.ic_close_24dp)
    }
}
