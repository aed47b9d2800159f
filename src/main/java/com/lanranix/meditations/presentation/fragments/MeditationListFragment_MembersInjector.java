/*
 * Fills the viewModelFactory field of a MeditationListFragment with a MainViewModelFactory, the
 * same factory type the detail fragment receives. injectMembers asks the provider for a factory
 * and assigns it through the static helper, which must run before the fragment reads the field.
 */
package com.lanranix.meditations.presentation.fragments;

import com.lanranix.meditations.presentation.viewmodels.MainViewModelFactory;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MeditationListFragment_MembersInjector implements MembersInjector<MeditationListFragment> {
  private final Provider<MainViewModelFactory> viewModelFactoryProvider;

  public MeditationListFragment_MembersInjector(
      Provider<MainViewModelFactory> viewModelFactoryProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<MeditationListFragment> create(
      Provider<MainViewModelFactory> viewModelFactoryProvider) {
    return new MeditationListFragment_MembersInjector(viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(MeditationListFragment instance) {
    // Whether this fragment and the detail fragment get one shared factory depends on the provider
    // passed in.
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  public static void injectViewModelFactory(MeditationListFragment instance,
      MainViewModelFactory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
