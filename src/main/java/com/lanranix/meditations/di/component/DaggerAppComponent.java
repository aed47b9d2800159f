/*
 * Wires the app's object graph: initialize turns the four modules into providers, and each inject
 * method gives a fragment the view-model factory it needs from them. The database is created once
 * through DoubleCheck, and the book, quotation and preference services are each held once and
 * built over that one instance. The preference service also gets the Context from AppModule. The
 * view-model factory providers combine these shared services, and each inject call asks its
 * provider for a factory. Builder collects the modules and must be given AppModule and
 * ThirdPartyModule; build creates the other two when they are absent.
 */
package com.lanranix.meditations.di.component;

import android.app.Application;
import android.content.Context;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.lanranix.meditations.data.content.MeditationsDatabase;
import com.lanranix.meditations.data.module.DatabaseModule;
import com.lanranix.meditations.data.module.ServiceModule;
import com.lanranix.meditations.data.service.client.PreferenceService;
import com.lanranix.meditations.data.service.client.TrackingService;
import com.lanranix.meditations.data.service.model.BookService;
import com.lanranix.meditations.data.service.model.QuotationService;
import com.lanranix.meditations.di.module.AppModule;
import com.lanranix.meditations.di.module.AppModule_ProvideTrackingServiceFactory;
import com.lanranix.meditations.di.module.AppModule_ProvidesContextFactory;
import com.lanranix.meditations.di.module.ThirdPartyModule;
import com.lanranix.meditations.di.module.ThirdPartyModule_ProvideFirebaseFactory;
import com.lanranix.meditations.presentation.fragments.BookListFragment;
import com.lanranix.meditations.presentation.fragments.BookListFragment_MembersInjector;
import com.lanranix.meditations.presentation.fragments.BookmarkListFragment;
import com.lanranix.meditations.presentation.fragments.BookmarkListFragment_MembersInjector;
import com.lanranix.meditations.presentation.fragments.MeditationDetailFragment;
import com.lanranix.meditations.presentation.fragments.MeditationDetailFragment_MembersInjector;
import com.lanranix.meditations.presentation.fragments.MeditationListFragment;
import com.lanranix.meditations.presentation.fragments.MeditationListFragment_MembersInjector;
import com.lanranix.meditations.presentation.fragments.SettingsFragment;
import com.lanranix.meditations.presentation.fragments.SettingsFragment_MembersInjector;
import com.lanranix.meditations.presentation.fragments.SplashFragment;
import com.lanranix.meditations.presentation.fragments.SplashFragment_MembersInjector;
import com.lanranix.meditations.presentation.viewmodels.BookListViewModelFactory;
import com.lanranix.meditations.presentation.viewmodels.BookListViewModelFactory_Factory;
import com.lanranix.meditations.presentation.viewmodels.BookmarksViewModelFactory;
import com.lanranix.meditations.presentation.viewmodels.BookmarksViewModelFactory_Factory;
import com.lanranix.meditations.presentation.viewmodels.MainViewModelFactory;
import com.lanranix.meditations.presentation.viewmodels.MainViewModelFactory_Factory;
import com.lanranix.meditations.presentation.viewmodels.SettingsViewModelFactory;
import com.lanranix.meditations.presentation.viewmodels.SettingsViewModelFactory_Factory;
import com.lanranix.meditations.presentation.viewmodels.SplashViewModelFactory;
import com.lanranix.meditations.presentation.viewmodels.SplashViewModelFactory_Factory;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * The component Dagger generates for AppComponent, written in its style over the committed factories
 * and members-injectors. Bindings with no committed factory are provided here directly; @AppScope
 * bindings are held once through DoubleCheck.
 */
public final class DaggerAppComponent implements AppComponent {
  /**
   * Unscoped, so each get() goes back to AppModule for the Context. The database and
   * preference-service lambdas read it through this field only when they are first called.
   */
  private Provider<Context> providesContextProvider;

  private Provider<Application> provideApplicationProvider;

  /**
   * Wrapped in DoubleCheck, so the first get() builds the database. Later calls, from any service
   * provider or from the splash factory, return that same instance.
   */
  private Provider<MeditationsDatabase> provideDatabaseProvider;

  private Provider<BookService> provideBookServiceProvider;

  private Provider<QuotationService> provideQuotationServiceProvider;

  private Provider<PreferenceService> providePreferenceServiceProvider;

  private Provider<FirebaseAnalytics> provideFirebaseProvider;

  private Provider<TrackingService> provideTrackingServiceProvider;

  /**
   * The five view-model factory providers depend only on the service, tracking, application and
   * database providers above, never on one another.
   */
  private Provider<MainViewModelFactory> mainViewModelFactoryProvider;

  private Provider<SplashViewModelFactory> splashViewModelFactoryProvider;

  private Provider<BookListViewModelFactory> bookListViewModelFactoryProvider;

  private Provider<BookmarksViewModelFactory> bookmarksViewModelFactoryProvider;

  private Provider<SettingsViewModelFactory> settingsViewModelFactoryProvider;

  /**
   * Private: instances come only from Builder.build, which has already filled in or checked all
   * four modules.
   */
  private DaggerAppComponent(ServiceModule serviceModuleParam, DatabaseModule databaseModuleParam,
      AppModule appModuleParam, ThirdPartyModule thirdPartyModuleParam) {
    initialize(serviceModuleParam, databaseModuleParam, appModuleParam, thirdPartyModuleParam);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Order matters for the create calls. Each _Factory.create receives whatever provider object the
   * field holds at that moment, so reading a field before its own assignment would pass null. The
   * lambdas, by contrast, read fields only when first invoked.
   */
  private void initialize(final ServiceModule serviceModuleParam,
      final DatabaseModule databaseModuleParam, final AppModule appModuleParam,
      final ThirdPartyModule thirdPartyModuleParam) {
    this.providesContextProvider = AppModule_ProvidesContextFactory.create(appModuleParam);
    // A bare lambda, so provideApplication runs on each get(). A null result fails at
    // checkNotNullFromProvides instead of reaching SplashViewModelFactory.
    this.provideApplicationProvider = () -> Preconditions.checkNotNullFromProvides(appModuleParam.provideApplication());
    // The Context passed to provideDatabase is fetched when the database is first requested, not
    // during initialize.
    this.provideDatabaseProvider = DoubleCheck.provider(() -> Preconditions.checkNotNullFromProvides(databaseModuleParam.provideDatabase(providesContextProvider.get())));
    this.provideBookServiceProvider = DoubleCheck.provider(() -> Preconditions.checkNotNullFromProvides(serviceModuleParam.provideBookService(provideDatabaseProvider.get())));
    this.provideQuotationServiceProvider = DoubleCheck.provider(() -> Preconditions.checkNotNullFromProvides(serviceModuleParam.provideQuotationService(provideDatabaseProvider.get())));
    // Unlike the book and quotation services, the preference service takes the Context as well as
    // the database.
    this.providePreferenceServiceProvider = DoubleCheck.provider(() -> Preconditions.checkNotNullFromProvides(serviceModuleParam.providePreferenceService(provideDatabaseProvider.get(), providesContextProvider.get())));
    this.provideFirebaseProvider = ThirdPartyModule_ProvideFirebaseFactory.create(thirdPartyModuleParam);
    // Depends on provideFirebaseProvider having been assigned on the line above.
    this.provideTrackingServiceProvider = AppModule_ProvideTrackingServiceFactory.create(appModuleParam, provideFirebaseProvider);
    // The meditation list and detail fragments both inject from this provider.
    this.mainViewModelFactoryProvider = MainViewModelFactory_Factory.create(provideBookServiceProvider, provideQuotationServiceProvider, providePreferenceServiceProvider, provideTrackingServiceProvider);
    // The splash factory alone receives the database provider itself, alongside the services.
    this.splashViewModelFactoryProvider = SplashViewModelFactory_Factory.create(provideApplicationProvider, provideQuotationServiceProvider, providePreferenceServiceProvider, provideBookServiceProvider, provideDatabaseProvider);
    this.bookListViewModelFactoryProvider = BookListViewModelFactory_Factory.create(provideBookServiceProvider, providePreferenceServiceProvider);
    this.bookmarksViewModelFactoryProvider = BookmarksViewModelFactory_Factory.create(provideQuotationServiceProvider);
    // Besides the main factory, only settings receives the tracking service.
    this.settingsViewModelFactoryProvider = SettingsViewModelFactory_Factory.create(providePreferenceServiceProvider, provideTrackingServiceProvider);
  }

  @Override
  public void inject(MeditationListFragment view) {
    // Each inject call asks the provider for a factory and sets it on the fragment.
    MeditationListFragment_MembersInjector.injectViewModelFactory(view, mainViewModelFactoryProvider.get());
  }

  @Override
  public void inject(MeditationDetailFragment view) {
    MeditationDetailFragment_MembersInjector.injectViewModelFactory(view, mainViewModelFactoryProvider.get());
  }

  @Override
  public void inject(SplashFragment view) {
    SplashFragment_MembersInjector.injectViewModelFactory(view, splashViewModelFactoryProvider.get());
  }

  @Override
  public void inject(BookmarkListFragment view) {
    BookmarkListFragment_MembersInjector.injectViewModelFactory(view, bookmarksViewModelFactoryProvider.get());
  }

  @Override
  public void inject(BookListFragment view) {
    BookListFragment_MembersInjector.injectViewModelFactory(view, bookListViewModelFactoryProvider.get());
  }

  @Override
  public void inject(SettingsFragment view) {
    // SettingsFragment's injector method is injectFactory rather than injectViewModelFactory,
    // unlike the other fragments.
    SettingsFragment_MembersInjector.injectFactory(view, settingsViewModelFactoryProvider.get());
  }

  /**
   * Each setter rejects a null module at once, but a module that was never set is only detected in
   * build.
   */
  public static final class Builder {
    private ServiceModule serviceModule;

    private DatabaseModule databaseModule;

    private AppModule appModule;

    private ThirdPartyModule thirdPartyModule;

    private Builder() {
    }

    public Builder serviceModule(ServiceModule serviceModule) {
      this.serviceModule = Preconditions.checkNotNull(serviceModule);
      return this;
    }

    public Builder databaseModule(DatabaseModule databaseModule) {
      this.databaseModule = Preconditions.checkNotNull(databaseModule);
      return this;
    }

    public Builder appModule(AppModule appModule) {
      this.appModule = Preconditions.checkNotNull(appModule);
      return this;
    }

    public Builder thirdPartyModule(ThirdPartyModule thirdPartyModule) {
      this.thirdPartyModule = Preconditions.checkNotNull(thirdPartyModule);
      return this;
    }

    /**
     * ServiceModule and DatabaseModule take no arguments, so build can default them. AppModule and
     * ThirdPartyModule are constructed with the application in MeditationsApplication and have no
     * default.
     */
    public AppComponent build() {
      if (serviceModule == null) {
        this.serviceModule = new ServiceModule();
      }
      if (databaseModule == null) {
        this.databaseModule = new DatabaseModule();
      }
      // Throws IllegalStateException naming the module class if either module was never set.
      Preconditions.checkBuilderRequirement(appModule, AppModule.class);
      Preconditions.checkBuilderRequirement(thirdPartyModule, ThirdPartyModule.class);
      return new DaggerAppComponent(serviceModule, databaseModule, appModule, thirdPartyModule);
    }
  }
}
