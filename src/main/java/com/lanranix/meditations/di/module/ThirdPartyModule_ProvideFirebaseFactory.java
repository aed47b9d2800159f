/*
 * Supplies the FirebaseAnalytics instance from a ThirdPartyModule. This is the type the tracking
 * factories in this package tree request through their analytics providers.
 */
package com.lanranix.meditations.di.module;

import com.google.firebase.analytics.FirebaseAnalytics;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ThirdPartyModule_ProvideFirebaseFactory implements Factory<FirebaseAnalytics> {
  private final ThirdPartyModule module;

  public ThirdPartyModule_ProvideFirebaseFactory(ThirdPartyModule module) {
    this.module = module;
  }

  @Override
  public FirebaseAnalytics get() {
    return provideFirebase(module);
  }

  public static ThirdPartyModule_ProvideFirebaseFactory create(ThirdPartyModule module) {
    return new ThirdPartyModule_ProvideFirebaseFactory(module);
  }

  public static FirebaseAnalytics provideFirebase(ThirdPartyModule instance) {
    // checkNotNullFromProvides throws if the module returns null, so a missing instance surfaces
    // at lookup time and never later.
    return Preconditions.checkNotNullFromProvides(instance.provideFirebase());
  }
}
