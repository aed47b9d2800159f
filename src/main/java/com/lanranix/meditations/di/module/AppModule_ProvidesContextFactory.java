/*
 * Supplies an Android Context by delegating to the AppModule passed in at construction; each get()
 * asks the module again.
 */
package com.lanranix.meditations.di.module;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AppModule_ProvidesContextFactory implements Factory<Context> {
  private final AppModule module;

  public AppModule_ProvidesContextFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public Context get() {
    return providesContext(module);
  }

  public static AppModule_ProvidesContextFactory create(AppModule module) {
    return new AppModule_ProvidesContextFactory(module);
  }

  public static Context providesContext(AppModule instance) {
    // Throws instead of returning null when the module yields no Context, so callers can rely on a
    // non-null result.
    return Preconditions.checkNotNullFromProvides(instance.providesContext());
  }
}
