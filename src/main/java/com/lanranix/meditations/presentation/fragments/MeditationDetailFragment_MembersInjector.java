package com.lanranix.meditations.presentation.fragments;

import com.lanranix.meditations.presentation.viewmodels.MainViewModelFactory;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Fills the viewModelFactory field of a MeditationDetailFragment with a MainViewModelFactory taken
 * from a provider. injectMembers resolves the provider, then writes the field through the static
 * helper. The fragment's field has to be assigned before the fragment uses it.
 */
public final class MeditationDetailFragment_MembersInjector implements MembersInjector<MeditationDetailFragment> {
  private final Provider<MainViewModelFactory> viewModelFactoryProvider;

  public MeditationDetailFragment_MembersInjector(
      Provider<MainViewModelFactory> viewModelFactoryProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<MeditationDetailFragment> create(
      Provider<MainViewModelFactory> viewModelFactoryProvider) {
    return new MeditationDetailFragment_MembersInjector(viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(MeditationDetailFragment instance) {
    // The provider is resolved at injection time, not when this injector is built.
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  public static void injectViewModelFactory(MeditationDetailFragment instance,
      MainViewModelFactory viewModelFactory) {
    // Direct assignment, so the field must be reachable from this package and not private.
    instance.viewModelFactory = viewModelFactory;
  }
}
