/*
 * Creates SplashViewModelFactory objects, which need the Application, the quotation, preference
 * and book services, and the MeditationsDatabase. The five providers are captured at construction
 * and left untouched until get() runs. So none of these objects, the database included, is
 * obtained while the wrapper is merely being assembled. create and newInstance offer the same two
 * steps as static calls.
 */
package com.lanranix.meditations.presentation.viewmodels;

import android.app.Application;

import com.lanranix.meditations.data.content.MeditationsDatabase;
import com.lanranix.meditations.data.service.client.PreferenceService;
import com.lanranix.meditations.data.service.model.BookService;
import com.lanranix.meditations.data.service.model.QuotationService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SplashViewModelFactory_Factory implements Factory<SplashViewModelFactory> {
  /**
   * Source of the Android Application object, the only platform type among the five dependencies.
   */
  private final Provider<Application> appProvider;

  private final Provider<QuotationService> quoteServiceProvider;

  private final Provider<PreferenceService> preferenceServiceProvider;

  private final Provider<BookService> bookServiceProvider;

  private final Provider<MeditationsDatabase> databaseProvider;

  public SplashViewModelFactory_Factory(Provider<Application> appProvider,
      Provider<QuotationService> quoteServiceProvider,
      Provider<PreferenceService> preferenceServiceProvider,
      Provider<BookService> bookServiceProvider,
      Provider<MeditationsDatabase> databaseProvider) {
    this.appProvider = appProvider;
    this.quoteServiceProvider = quoteServiceProvider;
    this.preferenceServiceProvider = preferenceServiceProvider;
    this.bookServiceProvider = bookServiceProvider;
    this.databaseProvider = databaseProvider;
  }

  @Override
  public SplashViewModelFactory get() {
    // Every call resolves all five providers and creates a new SplashViewModelFactory. The order
    // is application, quotation, preference, book, database, which differs from
    // MainViewModelFactory's order.
    return newInstance(appProvider.get(), quoteServiceProvider.get(), preferenceServiceProvider.get(), bookServiceProvider.get(), databaseProvider.get());
  }

  /**
   * Builds the wrapper without resolving any provider, so it is usable before the dependencies
   * exist.
   */
  public static SplashViewModelFactory_Factory create(Provider<Application> appProvider,
      Provider<QuotationService> quoteServiceProvider,
      Provider<PreferenceService> preferenceServiceProvider,
      Provider<BookService> bookServiceProvider,
      Provider<MeditationsDatabase> databaseProvider) {
    return new SplashViewModelFactory_Factory(appProvider, quoteServiceProvider, preferenceServiceProvider, bookServiceProvider, databaseProvider);
  }

  /**
   * Arguments pass straight to the SplashViewModelFactory constructor in the same order. Since all
   * five parameter types differ, a misordered call does not compile.
   */
  public static SplashViewModelFactory newInstance(Application app,
      QuotationService quoteService, PreferenceService preferenceService,
      BookService bookService, MeditationsDatabase database) {
    return new SplashViewModelFactory(app, quoteService, preferenceService, bookService, database);
  }
}
