/*
 * Fills the viewModelFactory field of a BookListFragment. injectMembers pulls a
 * BookListViewModelFactory from the provider and assigns it through the static helper. The
 * fragment must be injected before it reads that field, or the field keeps whatever value it had.
 */
package com.lanranix.meditations.presentation.fragments;

import com.lanranix.meditations.presentation.viewmodels.BookListViewModelFactory;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BookListFragment_MembersInjector implements MembersInjector<BookListFragment> {
  private final Provider<BookListViewModelFactory> viewModelFactoryProvider;

  public BookListFragment_MembersInjector(
      Provider<BookListViewModelFactory> viewModelFactoryProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<BookListFragment> create(
      Provider<BookListViewModelFactory> viewModelFactoryProvider) {
    return new BookListFragment_MembersInjector(viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(BookListFragment instance) {
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  /**
   * A plain field write, so the fragment's field must not be private; a caller may also use this
   * helper to set a factory by hand.
   */
  public static void injectViewModelFactory(BookListFragment instance,
      BookListViewModelFactory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
