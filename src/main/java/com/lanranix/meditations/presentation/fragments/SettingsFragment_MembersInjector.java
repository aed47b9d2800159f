/*
 * Fills the field named factory on a SettingsFragment with a SettingsViewModelFactory.
 * injectMembers resolves the provider, then assigns the field through the static helper, which
 * must run before the fragment relies on it.
 */
package com.lanranix.meditations.presentation.fragments;

import com.lanranix.meditations.presentation.viewmodels.SettingsViewModelFactory;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SettingsFragment_MembersInjector implements MembersInjector<SettingsFragment> {
  private final Provider<SettingsViewModelFactory> factoryProvider;

  public SettingsFragment_MembersInjector(Provider<SettingsViewModelFactory> factoryProvider) {
    this.factoryProvider = factoryProvider;
  }

  public static MembersInjector<SettingsFragment> create(
      Provider<SettingsViewModelFactory> factoryProvider) {
    return new SettingsFragment_MembersInjector(factoryProvider);
  }

  @Override
  public void injectMembers(SettingsFragment instance) {
    injectFactory(instance, factoryProvider.get());
  }

  public static void injectFactory(SettingsFragment instance, SettingsViewModelFactory factory) {
    // The field here is named factory, not viewModelFactory as in the other fragment injectors, so
    // this helper is named injectFactory to match.
    instance.factory = factory;
  }
}
