/*
 * Creates BookListViewModelFactory objects from a BookService and a PreferenceService. Because the
 * constructor holds providers rather than the services, nothing is resolved until get() runs. Each
 * call then resolves both providers and constructs a fresh factory.
 */
package com.lanranix.meditations.presentation.viewmodels;

import com.lanranix.meditations.data.service.client.PreferenceService;
import com.lanranix.meditations.data.service.model.BookService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class BookListViewModelFactory_Factory implements Factory<BookListViewModelFactory> {
  private final Provider<BookService> bookServiceProvider;

  private final Provider<PreferenceService> preferenceServiceProvider;

  public BookListViewModelFactory_Factory(Provider<BookService> bookServiceProvider,
      Provider<PreferenceService> preferenceServiceProvider) {
    this.bookServiceProvider = bookServiceProvider;
    this.preferenceServiceProvider = preferenceServiceProvider;
  }

  @Override
  public BookListViewModelFactory get() {
    // Providers are resolved in constructor-argument order, book service first, then preferences.
    // If either provider throws, no factory is built.
    return newInstance(bookServiceProvider.get(), preferenceServiceProvider.get());
  }

  public static BookListViewModelFactory_Factory create(Provider<BookService> bookServiceProvider,
      Provider<PreferenceService> preferenceServiceProvider) {
    return new BookListViewModelFactory_Factory(bookServiceProvider, preferenceServiceProvider);
  }

  /**
   * Lets a caller that already holds both services skip the providers entirely.
   */
  public static BookListViewModelFactory newInstance(BookService bookService,
      PreferenceService preferenceService) {
    return new BookListViewModelFactory(bookService, preferenceService);
  }
}
