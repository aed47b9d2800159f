/*
 * Supplies SplashViewModel to ViewModelProvider. It passes along the application, the three data
 * services and the Room database that the injector gives this factory.
 */
package com.lanranix.meditations.presentation.viewmodels

import android.app.Application

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import com.lanranix.meditations.data.content.MeditationsDatabase
import com.lanranix.meditations.data.service.client.PreferenceService
import com.lanranix.meditations.data.service.model.BookService
import com.lanranix.meditations.data.service.model.QuotationService

import javax.inject.Inject

class SplashViewModelFactory @Inject constructor(
    private val app: Application,
    private val quoteService: QuotationService,
    private val preferenceService: PreferenceService,

    private val bookService: BookService,
    private val database: MeditationsDatabase
) : ViewModelProvider.NewInstanceFactory() {

    /**
     * modelClass is not read; each call builds a fresh SplashViewModel over the same shared
     * instances, cast unchecked to T.
     */
    override fun <T : ViewModel?> create(modelClass: Class<T>): T {
        return SplashViewModel(app, quoteService, preferenceService, bookService, database) as T
    }
}
