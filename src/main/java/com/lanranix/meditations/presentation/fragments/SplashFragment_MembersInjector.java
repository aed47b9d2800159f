/*
 * Fills the viewModelFactory field of a SplashFragment with a SplashViewModelFactory.
 * injectMembers fetches the factory from its provider and writes it through the static helper. The
 * assignment has to happen before the fragment reads that field.
 */
package com.lanranix.meditations.presentation.fragments;

import com.lanranix.meditations.presentation.viewmodels.SplashViewModelFactory;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SplashFragment_MembersInjector implements MembersInjector<SplashFragment> {
  private final Provider<SplashViewModelFactory> viewModelFactoryProvider;

  public SplashFragment_MembersInjector(
      Provider<SplashViewModelFactory> viewModelFactoryProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<SplashFragment> create(
      Provider<SplashViewModelFactory> viewModelFactoryProvider) {
    return new SplashFragment_MembersInjector(viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(SplashFragment instance) {
    // Resolving this provider builds a factory that needs five dependencies, so every one of them
    // is obtained here at the latest.
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  public static void injectViewModelFactory(SplashFragment instance,
      SplashViewModelFactory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
