/*
 * Supplies a TrackingService by asking an AppModule to build one from a FirebaseAnalytics
 * instance. The analytics object is pulled from its provider at each get() and handed to the
 * module's provideTrackingService method.
 */
package com.lanranix.meditations.di.module;

import com.lanranix.meditations.data.service.client.TrackingService;
import com.google.firebase.analytics.FirebaseAnalytics;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_ProvideTrackingServiceFactory implements Factory<TrackingService> {
  private final AppModule module;

  private final Provider<FirebaseAnalytics> analyticsProvider;

  public AppModule_ProvideTrackingServiceFactory(AppModule module,
      Provider<FirebaseAnalytics> analyticsProvider) {
    this.module = module;
    this.analyticsProvider = analyticsProvider;
  }

  @Override
  public TrackingService get() {
    // Resolves analytics on every call, so whether callers share one TrackingService depends on
    // the module and the analytics provider.
    return provideTrackingService(module, analyticsProvider.get());
  }

  public static AppModule_ProvideTrackingServiceFactory create(AppModule module,
      Provider<FirebaseAnalytics> analyticsProvider) {
    return new AppModule_ProvideTrackingServiceFactory(module, analyticsProvider);
  }

  public static TrackingService provideTrackingService(AppModule instance,
      FirebaseAnalytics analytics) {
    // checkNotNullFromProvides throws if the module returns null, so get() never hands a null
    // TrackingService to a caller.
    return Preconditions.checkNotNullFromProvides(instance.provideTrackingService(analytics));
  }
}
