/*
 * Builds TrackingServiceImpl objects straight through its constructor, with the FirebaseAnalytics
 * argument pulled from a provider only when get() runs.
 */
package com.lanranix.meditations.domain;

import com.google.firebase.analytics.FirebaseAnalytics;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class TrackingServiceImpl_Factory implements Factory<TrackingServiceImpl> {
  private final Provider<FirebaseAnalytics> analyticsProvider;

  public TrackingServiceImpl_Factory(Provider<FirebaseAnalytics> analyticsProvider) {
    this.analyticsProvider = analyticsProvider;
  }

  @Override
  public TrackingServiceImpl get() {
    // Each call constructs a new TrackingServiceImpl. Unlike the module-based tracking factory, no
    // null check is needed, because a constructor cannot return null.
    return newInstance(analyticsProvider.get());
  }

  public static TrackingServiceImpl_Factory create(Provider<FirebaseAnalytics> analyticsProvider) {
    return new TrackingServiceImpl_Factory(analyticsProvider);
  }

  public static TrackingServiceImpl newInstance(FirebaseAnalytics analytics) {
    return new TrackingServiceImpl(analytics);
  }
}
