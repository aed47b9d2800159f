/*
 * Creates BookmarksViewModelFactory objects whose sole dependency is a QuotationService taken from
 * a provider when get() runs.
 */
package com.lanranix.meditations.presentation.viewmodels;

import com.lanranix.meditations.data.service.model.QuotationService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class BookmarksViewModelFactory_Factory implements Factory<BookmarksViewModelFactory> {
  private final Provider<QuotationService> quotationServiceProvider;

  public BookmarksViewModelFactory_Factory(
      Provider<QuotationService> quotationServiceProvider) {
    this.quotationServiceProvider = quotationServiceProvider;
  }

  @Override
  public BookmarksViewModelFactory get() {
    // Resolves the quotation service anew on every call, so whether instances are shared depends
    // on that provider's scoping.
    return newInstance(quotationServiceProvider.get());
  }

  public static BookmarksViewModelFactory_Factory create(
      Provider<QuotationService> quotationServiceProvider) {
    return new BookmarksViewModelFactory_Factory(quotationServiceProvider);
  }

  /**
   * Static path for a caller that already has the service in hand.
   */
  public static BookmarksViewModelFactory newInstance(QuotationService quotationService) {
    return new BookmarksViewModelFactory(quotationService);
  }
}
