/*
 * Creates MainViewModelFactory objects, wiring in four services: books, quotations, preferences
 * and tracking. The constructor stores one provider per service. get() resolves all four in that
 * order and passes them to newInstance, which calls the factory constructor. The static create and
 * newInstance methods let callers build the wrapper or the product without an existing instance.
 */
package com.lanranix.meditations.presentation.viewmodels;

import com.lanranix.meditations.data.service.client.PreferenceService;
import com.lanranix.meditations.data.service.client.TrackingService;
import com.lanranix.meditations.data.service.model.BookService;
import com.lanranix.meditations.data.service.model.QuotationService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MainViewModelFactory_Factory implements Factory<MainViewModelFactory> {
  private final Provider<BookService> bookServiceProvider;

  private final Provider<QuotationService> quotationServiceProvider;

  private final Provider<PreferenceService> preferenceServiceProvider;

  private final Provider<TrackingService> trackingServiceProvider;

  public MainViewModelFactory_Factory(Provider<BookService> bookServiceProvider,
      Provider<QuotationService> quotationServiceProvider,
      Provider<PreferenceService> preferenceServiceProvider,
      Provider<TrackingService> trackingServiceProvider) {
    this.bookServiceProvider = bookServiceProvider;
    this.quotationServiceProvider = quotationServiceProvider;
    this.preferenceServiceProvider = preferenceServiceProvider;
    this.trackingServiceProvider = trackingServiceProvider;
  }

  @Override
  public MainViewModelFactory get() {
    // Each call constructs a new MainViewModelFactory. Both the list and detail fragment injectors
    // read this type from a provider, so they may receive different instances unless that provider
    // caches.
    return newInstance(bookServiceProvider.get(), quotationServiceProvider.get(), preferenceServiceProvider.get(), trackingServiceProvider.get());
  }

  public static MainViewModelFactory_Factory create(Provider<BookService> bookServiceProvider,
      Provider<QuotationService> quotationServiceProvider,
      Provider<PreferenceService> preferenceServiceProvider,
      Provider<TrackingService> trackingServiceProvider) {
    // Only stores the providers; no service is resolved until get().
    return new MainViewModelFactory_Factory(bookServiceProvider, quotationServiceProvider, preferenceServiceProvider, trackingServiceProvider);
  }

  /**
   * Arguments go to the MainViewModelFactory constructor in the same order. All four parameter
   * types differ, so a reordered call fails to compile rather than silently swapping services.
   */
  public static MainViewModelFactory newInstance(BookService bookService,
      QuotationService quotationService, PreferenceService preferenceService,
      TrackingService trackingService) {
    return new MainViewModelFactory(bookService, quotationService, preferenceService, trackingService);
  }
}
