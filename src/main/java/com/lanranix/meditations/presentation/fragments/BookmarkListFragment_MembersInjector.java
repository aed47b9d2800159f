/*
 * Fills the viewModelFactory field of a BookmarkListFragment with a BookmarksViewModelFactory.
 * injectMembers fetches the factory from the provider, then assigns it through the static helper.
 * Injection has to happen before the fragment first uses that field.
 */
package com.lanranix.meditations.presentation.fragments;

import com.lanranix.meditations.presentation.viewmodels.BookmarksViewModelFactory;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Injector for BookmarkListFragment; holds only the provider and no fragment state.
 */
public final class BookmarkListFragment_MembersInjector implements MembersInjector<BookmarkListFragment> {
  private final Provider<BookmarksViewModelFactory> viewModelFactoryProvider;

  public BookmarkListFragment_MembersInjector(
      Provider<BookmarksViewModelFactory> viewModelFactoryProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<BookmarkListFragment> create(
      Provider<BookmarksViewModelFactory> viewModelFactoryProvider) {
    return new BookmarkListFragment_MembersInjector(viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(BookmarkListFragment instance) {
    // The provider is asked on every injection, so two fragments may or may not share one factory,
    // depending on that provider.
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  public static void injectViewModelFactory(BookmarkListFragment instance,
      BookmarksViewModelFactory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
