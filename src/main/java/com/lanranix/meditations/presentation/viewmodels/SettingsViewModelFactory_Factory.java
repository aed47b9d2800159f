/*
 * Creates SettingsViewModelFactory objects from a PreferenceService and a TrackingService, both
 * fetched from providers when get() runs.
 */
package com.lanranix.meditations.presentation.viewmodels;

import com.lanranix.meditations.data.service.client.PreferenceService;
import com.lanranix.meditations.data.service.client.TrackingService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SettingsViewModelFactory_Factory implements Factory<SettingsViewModelFactory> {
  private final Provider<PreferenceService> preferenceServiceProvider;

  private final Provider<TrackingService> trackingServiceProvider;

  public SettingsViewModelFactory_Factory(Provider<PreferenceService> preferenceServiceProvider,
      Provider<TrackingService> trackingServiceProvider) {
    this.preferenceServiceProvider = preferenceServiceProvider;
    this.trackingServiceProvider = trackingServiceProvider;
  }

  @Override
  public SettingsViewModelFactory get() {
    // Preferences are resolved before tracking. If either provider throws, no factory is built and
    // the exception reaches the caller.
    return newInstance(preferenceServiceProvider.get(), trackingServiceProvider.get());
  }

  public static SettingsViewModelFactory_Factory create(
      Provider<PreferenceService> preferenceServiceProvider,
      Provider<TrackingService> trackingServiceProvider) {
    // Builds the wrapper without touching either provider, so it can be called before the services
    // can be resolved.
    return new SettingsViewModelFactory_Factory(preferenceServiceProvider, trackingServiceProvider);
  }

  /**
   * Static path for callers already holding both services. The two parameters have different
   * types, so the compiler catches any swap.
   */
  public static SettingsViewModelFactory newInstance(PreferenceService preferenceService,
      TrackingService trackingService) {
    return new SettingsViewModelFactory(preferenceService, trackingService);
  }
}
