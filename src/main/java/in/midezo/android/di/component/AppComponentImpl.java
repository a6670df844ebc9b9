/*
 * Builds and holds the application's dependency graph with dagger.android: a static builder takes
 * the Application and creates default AppModule and NetworkModule objects, and the constructor
 * fills one cached provider per shared service, in dependency order, plus one provider per
 * activity and service class that returns a new injector builder on every get.
 * inject(EApplication) hands the application five dispatching injectors keyed by class and sets
 * seven shared services on it directly. When an activity or service goes through the application's
 * dispatching injector, its class selects a builder, the builder is seeded with the instance and
 * built, and the resulting subcomponent copies the cached services into the object's setters.
 * Activity subcomponents carry their own support-fragment maps, so fragments are injected through
 * their host activity and receive the same cached objects. Every provider field is assigned in the
 * constructor before any injector can run.
 */
package in.midezo.android.di.component;

import android.app.Activity;
import android.app.Application;
import android.app.Fragment;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.ContentProvider;
import android.content.Context;

import com.google.gson.Gson;

import dagger.android.AndroidInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.MapBuilder;
import dagger.internal.Preconditions;

import in.midezo.android.EApplication;
import in.midezo.android.EApplicationInjector;
import in.midezo.android.di.builders.AddHsnActivityModule;
import in.midezo.android.di.builders.AppModule;
import in.midezo.android.di.builders.ConsolidateSuggestionActivityModule;
import in.midezo.android.di.builders.ConsolidatedEwayBillDetailActivityModule;
import in.midezo.android.di.builders.DeepLinkActivityModule;
import in.midezo.android.di.builders.DevicePropsUploadServiceModule;
import in.midezo.android.di.builders.DynamicViewActivityModule;
import in.midezo.android.di.builders.EnterSimTrackingNumberFragmentModule;
import in.midezo.android.di.builders.EwayBillCancelActivityModule;
import in.midezo.android.di.builders.EwayBillDetailActivityModule;
import in.midezo.android.di.builders.EwayBillFragmentModule;
import in.midezo.android.di.builders.EwayBillHistoryActivityModule;
import in.midezo.android.di.builders.ExtendValidityActivityModule;
import in.midezo.android.di.builders.FBNotificationServiceModule;
import in.midezo.android.di.builders.FeaturesActivityModule;
import in.midezo.android.di.builders.FromActivityModule;
import in.midezo.android.di.builders.FromToActivityModule;
import in.midezo.android.di.builders.GSTRDetailsActivityModule;
import in.midezo.android.di.builders.GspLoginFragmentModule;
import in.midezo.android.di.builders.GspOnboardingActivityModule;
import in.midezo.android.di.builders.GspPhoneLoginFragmentModule;
import in.midezo.android.di.builders.GspVerificationActivityModule;
import in.midezo.android.di.builders.HelpActivityModule;
import in.midezo.android.di.builders.HomeActivityModule;
import in.midezo.android.di.builders.HowToRegisterActivityModule;
import in.midezo.android.di.builders.HowToRegisterFragmentModule;
import in.midezo.android.di.builders.ItemDetailsActivityModule;
import in.midezo.android.di.builders.LanguageChooserActivityModule;
import in.midezo.android.di.builders.LoginActivityModule;
import in.midezo.android.di.builders.LoginHostFragmentModule;
import in.midezo.android.di.builders.NetworkModule;
import in.midezo.android.di.builders.NewEWayBillActivityModule;
import in.midezo.android.di.builders.OtpVerificationFragmentModule;
import in.midezo.android.di.builders.PermissionsActivityModule;
import in.midezo.android.di.builders.PhoneLoginFragmentModule;
import in.midezo.android.di.builders.ProfileActivityModule;
import in.midezo.android.di.builders.ProvideContextFactory;
import in.midezo.android.di.builders.ProvideDeviceDataApiFactory;
import in.midezo.android.di.builders.ProvideEwaybillApiFactory;
import in.midezo.android.di.builders.ProvideGsonFactory;
import in.midezo.android.di.builders.ProvideJobDispatcherFactory;
import in.midezo.android.di.builders.ProvideLoggerFactory;
import in.midezo.android.di.builders.ProvideNotificationHandlerFactory;
import in.midezo.android.di.builders.ProvideOkHttpClientFactory;
import in.midezo.android.di.builders.ProvideRequestHelperFactory;
import in.midezo.android.di.builders.ProvideRetrofitFactory;
import in.midezo.android.di.builders.ProvideTrackerFactory;
import in.midezo.android.di.builders.RegenerateEWayBillActivityModule;
import in.midezo.android.di.builders.RegisterFragmentModule;
import in.midezo.android.di.builders.SimTrackingActivityModule;
import in.midezo.android.di.builders.SimTrackingHistoryActivityModule;
import in.midezo.android.di.builders.SimTrackingStatusFragmentModule;
import in.midezo.android.di.builders.SplashActivityModule;
import in.midezo.android.di.builders.TaxesPopupActivityModule;
import in.midezo.android.di.builders.TransactionDetailsFragmentModule;
import in.midezo.android.di.builders.TransporterDetailActivityModule;
import in.midezo.android.di.builders.UpdatePhoneActivityModule;
import in.midezo.android.di.builders.UpdateVehicleNumberActivityModule;
import in.midezo.android.di.builders.UploadAnalyticsDataToServerModule;
import in.midezo.android.generation.view.fragments.TransactionDetailsFragment;
import in.midezo.android.login.views.activities.HowToRegisterActivity;
import in.midezo.android.login.views.fragments.GspVerificationActivity;
import in.midezo.android.login.views.fragments.HowToRegisterFragment;
import in.midezo.android.login.views.fragments.LoginActivity;
import in.midezo.android.login.views.fragments.common.OTPVerificationFragment;
import in.midezo.android.login.views.fragments.common.OTPVerificationFragmentInjector;
import in.midezo.android.login.views.fragments.login.GSPLoginFragment;
import in.midezo.android.login.views.fragments.login.GSPLoginFragmentInjector;
import in.midezo.android.login.views.fragments.login.LoginHostFragment;
import in.midezo.android.login.views.fragments.login.LoginHostFragmentInjector;
import in.midezo.android.login.views.fragments.login.PhoneLoginFragment;
import in.midezo.android.login.views.fragments.login.PhoneLoginFragmentInjector;
import in.midezo.android.login.views.fragments.register.GSPPhoneLoginFragment;
import in.midezo.android.login.views.fragments.register.GSPPhoneLoginFragmentInjector;
import in.midezo.android.login.views.fragments.register.RegisterHostFragment;
import in.midezo.android.login.views.fragments.register.RegisterHostFragmentInjector;
import in.midezo.android.services.FBNotificationService;
import in.midezo.android.services.FBNotificationServiceInjector;
import in.midezo.android.tracking.TrackedActivityBinder;
import in.midezo.android.tracking.TrackedFragmentBinder;
import in.midezo.android.tracking.UploadAnalyticsDataToServer;
import in.midezo.android.tracking.UploadTaskBinder;
import in.midezo.android.utils.deepLink.DeepLinkActivity;
import in.midezo.android.utils.deviceProps.DevicePropsUploadInjector;
import in.midezo.android.utils.deviceProps.DevicePropsUploadService;
import in.midezo.android.views.activities.AddHSNActivity;
import in.midezo.android.views.activities.BaseActivityInjector;
import in.midezo.android.views.activities.ConsolidateSuggestionActivity;
import in.midezo.android.views.activities.ConsolidateSuggestionActivityInjector;
import in.midezo.android.views.activities.ConsolidatedEwayBillDetailActivity;
import in.midezo.android.views.activities.DynamicViewActivity;
import in.midezo.android.views.activities.EwayBillCancelActivity;
import in.midezo.android.views.activities.EwayBillCancelActivityInjector;
import in.midezo.android.views.activities.EwayBillDetailActivity;
import in.midezo.android.views.activities.EwayBillHistoryActivity;
import in.midezo.android.views.activities.EwayBillHistoryActivityInjector;
import in.midezo.android.views.activities.FeaturesActivity;
import in.midezo.android.views.activities.FromActivity;
import in.midezo.android.views.activities.FromToActivity;
import in.midezo.android.views.activities.GSTRDetailsActivity;
import in.midezo.android.views.activities.HelpActivity;
import in.midezo.android.views.activities.ItemDetailsActivity;
import in.midezo.android.views.activities.LanguageChooserActivity;
import in.midezo.android.views.activities.NewEWayBillActivity;
import in.midezo.android.views.activities.PermissionsActivity;
import in.midezo.android.views.activities.ProfileActivity;
import in.midezo.android.views.activities.SimTrackingHistoryActivity;
import in.midezo.android.views.activities.SplashActivity;
import in.midezo.android.views.activities.TaxesPopupActivity;
import in.midezo.android.views.activities.TransporterDetailActivity;
import in.midezo.android.views.activities.TransporterDetailActivityInjector;
import in.midezo.android.views.activities.UpdatePhoneActivity;
import in.midezo.android.views.activities.UpdateVehicleNumberActivity;
import in.midezo.android.views.activities.detail.ExtendValidityActivity;
import in.midezo.android.views.activities.detail.RegenerateEWayBillActivity;
import in.midezo.android.views.activities.homescreen.EwayBillFragment;
import in.midezo.android.views.activities.homescreen.GsonInjector;
import in.midezo.android.views.activities.homescreen.HomeActivity;
import in.midezo.android.views.activities.login.GspOnboardingActivity;
import in.midezo.android.views.activities.simtracking.EnterSimTrackingNumberFragment;
import in.midezo.android.views.activities.simtracking.SimTrackingActivity;
import in.midezo.android.views.activities.simtracking.SimTrackingStatusFragment;
import in.midezo.android.network.DeviceDataApi;
import in.midezo.android.network.EwaybillApi;
import in.midezo.android.network.RequestHelper;
import in.midezo.android.utils.NotificationHandler;
import in.midezo.android.logging.Logger;
import in.midezo.android.session.UserSession;
import in.midezo.android.session.UserSessionFactory;
import in.midezo.android.tracking.ActivityTracker;
import in.midezo.android.generation.view.fragments.TransactionDetailsFragmentHelper;

import java.util.Collections;
import java.util.Map;

import javax.inject.Provider;

/**
 * Component class for dependency injection
 */
public final class AppComponentImpl implements AppComponent {

    /**
     * First of 35 builder providers, one per activity or service class. None of them caches: each
     * get returns a brand-new builder, so every injection of an activity seeds and builds its own
     * subcomponent. activityInjectorMap and serviceInjectorMap read these fields when they are
     * called, so all of them must be assigned by initialize before injectApplication builds the
     * maps.
     */
    private Provider<SplashActivityModule.Subcomponent.SubcomponentBuilder> splashActivityInjector;

    private Provider<LanguageChooserActivityModule.Subcomponent.SubcomponentBuilder> languageChooserActivityInjector;

    private Provider<HomeActivityModule.Subcomponent.SubcomponentBuilder> homeActivityInjector;

    private Provider<LoginActivityModule.Subcomponent.SubcomponentBuilder> loginActivityInjector;

    private Provider<ConsolidatedEwayBillDetailActivityModule.Subcomponent.SubcomponentBuilder> consolidatedEwayBillDetailActivityInjector;

    private Provider<EwayBillDetailActivityModule.Subcomponent.SubcomponentBuilder> ewayBillDetailActivityInjector;

    private Provider<NewEWayBillActivityModule.Subcomponent.SubcomponentBuilder> newEWayBillActivityInjector;

    private Provider<FromActivityModule.Subcomponent.SubcomponentBuilder> fromActivityInjector;

    private Provider<TransporterDetailActivityModule.Subcomponent.SubcomponentBuilder> transporterDetailActivityInjector;

    private Provider<FromToActivityModule.Subcomponent.SubcomponentBuilder> fromToActivityInjector;

    private Provider<ItemDetailsActivityModule.Subcomponent.SubcomponentBuilder> itemDetailsActivityInjector;

    private Provider<GSTRDetailsActivityModule.Subcomponent.SubcomponentBuilder> gstrDetailsActivityInjector;

    private Provider<TaxesPopupActivityModule.Subcomponent.SubcomponentBuilder> taxesPopupActivityInjector;

    /**
     * The only builder provider typed as AddHsnActivityModule.Subcomponent.Builder instead of a
     * SubcomponentBuilder. AddHSNSubcomponentBuilder extends that type, and the AddHSNActivity
     * entry in activityInjectorMap passes it through the same raw cast as the others, so it must
     * also act as the activity's AndroidInjector factory.
     */
    private Provider<AddHsnActivityModule.Subcomponent.Builder> addHsnActivityInjector;

    private Provider<HelpActivityModule.Subcomponent.SubcomponentBuilder> helpActivityInjector;

    private Provider<FeaturesActivityModule.Subcomponent.SubcomponentBuilder> featuresActivityInjector;

    private Provider<PermissionsActivityModule.Subcomponent.SubcomponentBuilder> permissionsActivityInjector;

    private Provider<SimTrackingActivityModule.Subcomponent.SubcomponentBuilder> simTrackingActivityInjector;

    private Provider<ProfileActivityModule.Subcomponent.SubcomponentBuilder> profileActivityInjector;

    private Provider<EwayBillHistoryActivityModule.Subcomponent.SubcomponentBuilder> ewayBillHistoryActivityInjector;

    private Provider<SimTrackingHistoryActivityModule.Subcomponent.SubcomponentBuilder> simTrackingHistoryActivityInjector;

    private Provider<ConsolidateSuggestionActivityModule.Subcomponent.SubcomponentBuilder> consolidateSuggestionActivityInjector;

    private Provider<DynamicViewActivityModule.Subcomponent.SubcomponentBuilder> dynamicViewActivityInjector;

    private Provider<EwayBillCancelActivityModule.Subcomponent.SubcomponentBuilder> ewayBillCancelActivityInjector;

    private Provider<UpdateVehicleNumberActivityModule.Subcomponent.SubcomponentBuilder> updateVehicleNumberActivityInjector;

    private Provider<UpdatePhoneActivityModule.Subcomponent.SubcomponentBuilder> updatePhoneActivityInjector;

    private Provider<ExtendValidityActivityModule.Subcomponent.SubcomponentBuilder> extendValidityInjector;

    private Provider<RegenerateEWayBillActivityModule.Subcomponent.SubcomponentBuilder> regenerateInjector;

    private Provider<GspOnboardingActivityModule.Subcomponent.SubcomponentBuilder> gspOnboardingInjector;

    private Provider<HowToRegisterActivityModule.Subcomponent.SubcomponentBuilder> howToRegisterInjector;

    private Provider<GspVerificationActivityModule.Subcomponent.SubcomponentBuilder> gspVerificationInjector;

    private Provider<DeepLinkActivityModule.Subcomponent.SubcomponentBuilder> deepLinkInjector;

    /**
     * This and the next two providers serve services rather than activities; only
     * serviceInjectorMap reads them, and their subcomponents set fields without any fragment
     * injectors.
     */
    private Provider<DevicePropsUploadServiceModule.Subcomponent.SubcomponentBuilder> devicePropsInjector;

    private Provider<UploadAnalyticsDataToServerModule.Subcomponent.SubcomponentBuilder> analyticsUploadInjector;

    private Provider<FBNotificationServiceModule.Subcomponent.SubcomponentBuilder> fbNotificationInjector;

    /**
     * Wraps the exact Application passed to the builder and returns that same object on every get.
     * Six factories capture it: request helper, logger, job dispatcher, context, tracker and
     * notification handler. Nothing injected below receives it directly.
     */
    private Provider<Application> application;

    /**
     * Cached RequestHelper. It reaches the application, every activity through injectApiService
     * and every fragment through injectNetworkHelper, is captured by UserSessionFactory and the
     * tracker factory, and is the only value DevicePropsUploadService receives.
     */
    private Provider<RequestHelper> requestHelperProvider;

    /**
     * Consumed only by the device data API factory and the Retrofit factory; nothing injected into
     * an activity, fragment or service reads it.
     */
    private Provider<okhttp3.OkHttpClient.Builder> okHttpClientProvider;

    /**
     * Captured by both the device data API factory and the tracker factory, so the API, the
     * tracker and every injected object share one Logger.
     */
    private Provider<Logger> loggerProvider;

    /**
     * Cached DeviceDataApi. Activities receive it through injectRequestHandler and the analytics
     * upload service through setApi; no fragment receives it. The tracker factory also captures
     * it, so it must be assigned before the tracker provider.
     */
    private Provider<DeviceDataApi> deviceDataApiProvider;

    /**
     * Read only in injectApplication. No activity, fragment or service injected here receives the
     * dispatcher, so the one instance the application holds is created on that single read.
     */
    private Provider<com.firebase.jobdispatcher.FirebaseJobDispatcher> jobDispatcherProvider;

    /**
     * Shared Gson. The application, every activity and every fragment get it through their base
     * injectors; three activities and EwayBillFragment get it a second time through type-specific
     * setters, and the notification handler factory captures it.
     */
    private Provider<Gson> gson;

    /**
     * Its only reader is the EwaybillApi factory, so the Retrofit instance is requested for the
     * first time when backendApi is first resolved.
     */
    private Provider<retrofit2.Retrofit> retrofitProvider;

    /**
     * Cached EwaybillApi. Activities receive it through injectDatabase, fragments through
     * injectNetworkService, and UserSessionFactory captures it.
     */
    private Provider<EwaybillApi> backendApi;

    /**
     * Only UserSessionFactory captures this provider; no activity, fragment or service receives
     * the Context directly.
     */
    private Provider<Context> context;

    /**
     * The one UserSession goes to every activity through injectSession and to seven fragment types
     * through their own setters: three named injectPresenter, two named injectSession,
     * OTPVerificationFragmentInjector.inject and TransactionDetailsFragmentHelper.setClickTracker.
     */
    private Provider<UserSession> userSessionProvider;

    /**
     * This holds ActivityTracker. Activities, services and some fragments read it, but EApplication does
     * not.
     */
    private Provider<ActivityTracker> trackingProvider;

    /**
     * Cached NotificationHandler built from the application and the shared Gson.
     * FBNotificationService's injector is its only reader, so the handler is not created until
     * that service is first injected.
     */
    private Provider<NotificationHandler> utilsProvider;

    /**
     * Private, so the static builder is the only way to obtain a component. initialize runs before
     * the constructor returns, which means every provider field is already assigned when any
     * caller can reach inject.
     */
    private AppComponentImpl(AppComponentBuilder builder) {
        initialize(builder);
    }

    /**
     * Usual start is builder().application(app).build(). Calling build twice on one builder yields
     * two components that share the same AppModule and NetworkModule objects but hold separate
     * DoubleCheck caches, so each has its own singletons.
     */
    public static AppComponent.Builder builder() {
        return new AppComponentBuilder();
    }

    /**
     * Create a map for activity with AndroidInjector factories for dependency injection
     * @return activity injector map needed by dependency injection
     */
    private Map<Class<? extends Activity>, Provider<AndroidInjector.Factory<? extends Activity>>>
    activityInjectorMap() {
        // Builds a new 32-entry map on each call, keyed by concrete activity class and presized to
        // that count. The raw (Provider) casts drop generic checking, so each builder type must
        // itself act as the AndroidInjector factory for its keyed class; a mismatch would only
        // show when that activity is injected. Adding an activity means adding a provider field,
        // assigning it in initialize, putting an entry here and keeping the size hint equal to the
        // entry count.
        return MapBuilder.<Class<? extends Activity>, Provider<AndroidInjector.Factory<? extends Activity>>>newMapBuilder(32)
                .put(SplashActivity.class, (Provider) splashActivityInjector)
                .put(LanguageChooserActivity.class, (Provider) languageChooserActivityInjector)
                .put(HomeActivity.class, (Provider) homeActivityInjector)
                .put(LoginActivity.class, (Provider) loginActivityInjector)
                .put(ConsolidatedEwayBillDetailActivity.class, (Provider) consolidatedEwayBillDetailActivityInjector)
                .put(EwayBillDetailActivity.class, (Provider) ewayBillDetailActivityInjector)
                .put(NewEWayBillActivity.class, (Provider) newEWayBillActivityInjector)
                .put(FromActivity.class, (Provider) fromActivityInjector)
                .put(TransporterDetailActivity.class, (Provider) transporterDetailActivityInjector)
                .put(FromToActivity.class, (Provider) fromToActivityInjector)
                .put(ItemDetailsActivity.class, (Provider) itemDetailsActivityInjector)
                .put(GSTRDetailsActivity.class, (Provider) gstrDetailsActivityInjector)
                .put(TaxesPopupActivity.class, (Provider) taxesPopupActivityInjector)
                .put(AddHSNActivity.class, (Provider) addHsnActivityInjector)
                .put(HelpActivity.class, (Provider) helpActivityInjector)
                .put(FeaturesActivity.class, (Provider) featuresActivityInjector)
                .put(PermissionsActivity.class, (Provider) permissionsActivityInjector)
                .put(SimTrackingActivity.class, (Provider) simTrackingActivityInjector)
                .put(ProfileActivity.class, (Provider) profileActivityInjector)
                .put(EwayBillHistoryActivity.class, (Provider) ewayBillHistoryActivityInjector)
                .put(SimTrackingHistoryActivity.class, (Provider) simTrackingHistoryActivityInjector)
                .put(ConsolidateSuggestionActivity.class, (Provider) consolidateSuggestionActivityInjector)
                .put(DynamicViewActivity.class, (Provider) dynamicViewActivityInjector)
                .put(EwayBillCancelActivity.class, (Provider) ewayBillCancelActivityInjector)
                .put(UpdateVehicleNumberActivity.class, (Provider) updateVehicleNumberActivityInjector)
                .put(UpdatePhoneActivity.class, (Provider) updatePhoneActivityInjector)
                .put(ExtendValidityActivity.class, (Provider) extendValidityInjector)
                .put(RegenerateEWayBillActivity.class, (Provider) regenerateInjector)
                .put(GspOnboardingActivity.class, (Provider) gspOnboardingInjector)
                .put(HowToRegisterActivity.class, (Provider) howToRegisterInjector)
                .put(GspVerificationActivity.class, (Provider) gspVerificationInjector)
                .put(DeepLinkActivity.class, (Provider) deepLinkInjector)
                .build();
    }

    /**
     * @return dispatching-android-injector for activity
     */
    private DispatchingAndroidInjector<Activity> activityInjector() {
        // Wraps the map in a DispatchingAndroidInjector, which looks up an activity by its exact
        // runtime class, takes a new builder from the matching provider, seeds it with the
        // activity, builds the subcomponent and calls its inject. injectApplication calls this
        // once, so the application keeps the injector and map created at that moment.
        return dagger.android.DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(activityInjectorMap());
    }

    /**
     * @return dispatching injector for broadcast receiver
     */
    private DispatchingAndroidInjector<BroadcastReceiver>
    broadcastReceiverInjector() {
        // With an empty map, no broadcast receiver can be injected through the application;
        // dagger.android's inject throws IllegalArgumentException for any receiver passed to this
        // injector.
        return dagger.android.DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(Collections.<Class<? extends BroadcastReceiver>, Provider<AndroidInjector.Factory<? extends BroadcastReceiver>>>emptyMap());
    }

    /**
     * @return dispatching injector for fragment
     */
    private DispatchingAndroidInjector<Fragment> fragmentInjector() {
        // Also empty. Every activity here receives one of these as its framework fragment
        // injector, and the application gets one too, so android.app.Fragment instances are never
        // injected; only support fragments listed in an activity subcomponent's own map can be.
        return dagger.android.DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(Collections.<Class<? extends Fragment>, Provider<AndroidInjector.Factory<? extends Fragment>>>emptyMap());
    }

    /**
     * Create a map for services with AndroidInjector factories for dependency injection
     * @return service injector map needed by dependency injection
     */
    private Map<Class<? extends Service>, Provider<AndroidInjector.Factory<? extends Service>>>
    serviceInjectorMap() {
        // Three entries, presized to three, one per service class; the same exact-class lookup
        // applies as for activities. DevicePropsUploadService and FBNotificationService each
        // receive one value, while UploadAnalyticsDataToServer receives four.
        return MapBuilder.<Class<? extends Service>, Provider<AndroidInjector.Factory<? extends Service>>>newMapBuilder(3)
                .put(DevicePropsUploadService.class, (Provider) devicePropsInjector)
                .put(UploadAnalyticsDataToServer.class, (Provider) analyticsUploadInjector)
                .put(FBNotificationService.class, (Provider) fbNotificationInjector)
                .build();
    }

    /**
     * @return dispatching injector for service
     */
    private DispatchingAndroidInjector<Service> serviceInjector() {
        // Dispatching injector over the service map; a service class that is not one of the three
        // keys cannot be injected through the application.
        return dagger.android.DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(serviceInjectorMap());
    }

    /**
     * @return dispatching injector for content provider
     */
    private DispatchingAndroidInjector<ContentProvider>
    contentProviderInjector() {
        // Empty map, so no content provider can be injected through this component.
        return dagger.android.DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(Collections.<Class<? extends ContentProvider>, Provider<AndroidInjector.Factory<? extends ContentProvider>>>emptyMap());
    }

    /**
     * Creates the providers of this component
     * @param builder of application component
     */
    private void initialize(AppComponentBuilder builder) {

        // The 35 anonymous builder providers come first. They capture only the enclosing
        // component, so their order among themselves does not matter; the cached service providers
        // further down do depend on order, because each factory receives the current value of the
        // provider fields it needs at the moment it is created.
        this.splashActivityInjector =
                new Provider<SplashActivityModule.Subcomponent.SubcomponentBuilder>() {
                    @Override
                    public SplashActivityModule.Subcomponent.SubcomponentBuilder get() {
                        return new SplashSubcomponentBuilder();
                    }
                };
        this.languageChooserActivityInjector =
                new Provider<LanguageChooserActivityModule.Subcomponent.SubcomponentBuilder>() {
                    @Override
                    public LanguageChooserActivityModule.Subcomponent.SubcomponentBuilder get() {
                        return new LanguageChooserSubcomponentBuilder();
                    }
                };
        this.homeActivityInjector =
                new Provider<HomeActivityModule.Subcomponent.SubcomponentBuilder>() {
                    @Override
                    public HomeActivityModule.Subcomponent.SubcomponentBuilder get() {
                        return new HomeSubcomponentBuilder();
                    }
                };
        this.loginActivityInjector =
                new Provider<LoginActivityModule.Subcomponent.SubcomponentBuilder>() {
                    @Override
                    public LoginActivityModule.Subcomponent.SubcomponentBuilder get() {
                        return new LoginSubcomponentBuilder();
                    }
                };
        this.consolidatedEwayBillDetailActivityInjector =
                new Provider<ConsolidatedEwayBillDetailActivityModule.Subcomponent.SubcomponentBuilder>() {
                    @Override
                    public ConsolidatedEwayBillDetailActivityModule.Subcomponent.SubcomponentBuilder get() {
                        return new ConsolidatedDetailSubcomponentBuilder();
                    }
                };
        this.ewayBillDetailActivityInjector =
                new Provider<EwayBillDetailActivityModule.Subcomponent.SubcomponentBuilder>() {
                    @Override
                    public EwayBillDetailActivityModule.Subcomponent.SubcomponentBuilder get() {
                        return new EwayBillDetailSubcomponentBuilder();
                    }
                };
        this.newEWayBillActivityInjector =
                new Provider<NewEWayBillActivityModule.Subcomponent.SubcomponentBuilder>() {
                    @Override
                    public NewEWayBillActivityModule.Subcomponent.SubcomponentBuilder get() {
                        return new NewEWayBillSubcomponentBuilder();
                    }
                };
        this.fromActivityInjector =
                new Provider<FromActivityModule.Subcomponent.SubcomponentBuilder>() {
                    @Override
                    public FromActivityModule.Subcomponent.SubcomponentBuilder get() {
                        return new FromSubcomponentBuilder();
                    }
                };
        this.transporterDetailActivityInjector =
                new Provider<TransporterDetailActivityModule.Subcomponent.SubcomponentBuilder>() {
                    @Override
                    public TransporterDetailActivityModule.Subcomponent.SubcomponentBuilder get() {
                        return new TransporterDetailSubcomponentBuilder();
                    }
                };
        this.fromToActivityInjector =
                new Provider<FromToActivityModule.Subcomponent.SubcomponentBuilder>() {
                    @Override
                    public FromToActivityModule.Subcomponent.SubcomponentBuilder get() {
                        return new FromToSubcomponentBuilder();
                    }
                };
        this.itemDetailsActivityInjector =
                new Provider<ItemDetailsActivityModule.Subcomponent.SubcomponentBuilder>() {
                    @Override
                    public ItemDetailsActivityModule.Subcomponent.SubcomponentBuilder get() {
                        return new ItemDetailsSubcomponentBuilder();
                    }
                };
        this.gstrDetailsActivityInjector =
                new Provider<GSTRDetailsActivityModule.Subcomponent.SubcomponentBuilder>() {
                    @Override
                    public GSTRDetailsActivityModule.Subcomponent.SubcomponentBuilder get() {
                        return new GSTRDetailsSubcomponentBuilder();
                    }
                };
        this.taxesPopupActivityInjector =
                new Provider<TaxesPopupActivityModule.Subcomponent.SubcomponentBuilder>() {
                    @Override
                    public TaxesPopupActivityModule.Subcomponent.SubcomponentBuilder get() {
                        return new TaxesPopupSubcomponentBuilder();
                    }
                };
        // Returns the one builder that extends AddHsnActivityModule.Subcomponent.Builder; the
        // activity map still keys it by AddHSNActivity.class.
        this.addHsnActivityInjector =
                new Provider<AddHsnActivityModule.Subcomponent.Builder>() {
                    @Override
                    public AddHsnActivityModule.Subcomponent.Builder get() {
                        return new AddHSNSubcomponentBuilder();
                    }
                };
        this.helpActivityInjector =
                new Provider<HelpActivityModule.Subcomponent.SubcomponentBuilder>() {
                    @Override
                    public HelpActivityModule.Subcomponent.SubcomponentBuilder get() {
                        return new HelpSubcomponentBuilder();
                    }
                };
        this.featuresActivityInjector =
                new Provider<FeaturesActivityModule.Subcomponent.SubcomponentBuilder>() {
                    @Override
                    public FeaturesActivityModule.Subcomponent.SubcomponentBuilder get() {
                        return new FeaturesSubcomponentBuilder();
                    }
                };
        this.permissionsActivityInjector =
                new Provider<PermissionsActivityModule.Subcomponent.SubcomponentBuilder>() {
                    @Override
                    public PermissionsActivityModule.Subcomponent.SubcomponentBuilder get() {
                        return new PermissionsSubcomponentBuilder();
                    }
                };
        this.simTrackingActivityInjector =
                new Provider<SimTrackingActivityModule.Subcomponent.SubcomponentBuilder>() {
                    @Override
                    public SimTrackingActivityModule.Subcomponent.SubcomponentBuilder get() {
                        return new SimTrackingSubcomponentBuilder();
                    }
                };
        this.profileActivityInjector =
                new Provider<ProfileActivityModule.Subcomponent.SubcomponentBuilder>() {
                    @Override
                    public ProfileActivityModule.Subcomponent.SubcomponentBuilder get() {
                        return new ProfileSubcomponentBuilder();
                    }
                };
        this.ewayBillHistoryActivityInjector =
                new Provider<EwayBillHistoryActivityModule.Subcomponent.SubcomponentBuilder>() {
                    @Override
                    public EwayBillHistoryActivityModule.Subcomponent.SubcomponentBuilder get() {
                        return new EwayBillHistorySubcomponentBuilder();
                    }
                };
        this.simTrackingHistoryActivityInjector =
                new Provider<SimTrackingHistoryActivityModule.Subcomponent.SubcomponentBuilder>() {
                    @Override
                    public SimTrackingHistoryActivityModule.Subcomponent.SubcomponentBuilder get() {
                        return new SimTrackingHistorySubcomponentBuilder();
                    }
                };
        this.consolidateSuggestionActivityInjector =
                new Provider<ConsolidateSuggestionActivityModule.Subcomponent.SubcomponentBuilder>() {
                    @Override
                    public ConsolidateSuggestionActivityModule.Subcomponent.SubcomponentBuilder get() {
                        return new ConsolidateSuggestionSubcomponentBuilder();
                    }
                };
        this.dynamicViewActivityInjector =
                new Provider<DynamicViewActivityModule.Subcomponent.SubcomponentBuilder>() {
                    @Override
                    public DynamicViewActivityModule.Subcomponent.SubcomponentBuilder get() {
                        return new DynamicViewSubcomponentBuilder();
                    }
                };
        this.ewayBillCancelActivityInjector =
                new Provider<EwayBillCancelActivityModule.Subcomponent.SubcomponentBuilder>() {
                    @Override
                    public EwayBillCancelActivityModule.Subcomponent.SubcomponentBuilder get() {
                        return new EwayBillCancelSubcomponentBuilder();
                    }
                };
        this.updateVehicleNumberActivityInjector =
                new Provider<UpdateVehicleNumberActivityModule.Subcomponent.SubcomponentBuilder>() {
                    @Override
                    public UpdateVehicleNumberActivityModule.Subcomponent.SubcomponentBuilder get() {
                        return new UpdateVehicleSubcomponentBuilder();
                    }
                };
        this.updatePhoneActivityInjector =
                new Provider<UpdatePhoneActivityModule.Subcomponent.SubcomponentBuilder>() {
                    @Override
                    public UpdatePhoneActivityModule.Subcomponent.SubcomponentBuilder get() {
                        return new UpdatePhoneSubcomponentBuilder();
                    }
                };
        this.extendValidityInjector =
                new Provider<ExtendValidityActivityModule.Subcomponent.SubcomponentBuilder>() {
                    @Override
                    public ExtendValidityActivityModule.Subcomponent.SubcomponentBuilder get() {
                        return new ExtendValiditySubcomponentBuilder();
                    }
                };
        this.regenerateInjector =
                new Provider<RegenerateEWayBillActivityModule.Subcomponent.SubcomponentBuilder>() {
                    @Override
                    public RegenerateEWayBillActivityModule.Subcomponent.SubcomponentBuilder get() {
                        return new RegenerateSubcomponentBuilder();
                    }
                };
        this.gspOnboardingInjector =
                new Provider<GspOnboardingActivityModule.Subcomponent.SubcomponentBuilder>() {
                    @Override
                    public GspOnboardingActivityModule.Subcomponent.SubcomponentBuilder get() {
                        return new GspOnboardingSubcomponentBuilder();
                    }
                };
        this.howToRegisterInjector =
                new Provider<HowToRegisterActivityModule.Subcomponent.SubcomponentBuilder>() {
                    @Override
                    public HowToRegisterActivityModule.Subcomponent.SubcomponentBuilder get() {
                        return new HowToRegisterSubcomponentBuilder();
                    }
                };
        this.gspVerificationInjector =
                new Provider<GspVerificationActivityModule.Subcomponent.SubcomponentBuilder>() {
                    @Override
                    public GspVerificationActivityModule.Subcomponent.SubcomponentBuilder get() {
                        return new GspVerificationSubcomponentBuilder();
                    }
                };
        this.deepLinkInjector =
                new Provider<DeepLinkActivityModule.Subcomponent.SubcomponentBuilder>() {
                    @Override
                    public DeepLinkActivityModule.Subcomponent.SubcomponentBuilder get() {
                        return new DeepLinkSubcomponentBuilder();
                    }
                };
        // From here the providers serve services. Like the activity providers they return a new
        // builder per get, so each service injection builds its own subcomponent.
        this.devicePropsInjector =
                new Provider<DevicePropsUploadServiceModule.Subcomponent.SubcomponentBuilder>() {
                    @Override
                    public DevicePropsUploadServiceModule.Subcomponent.SubcomponentBuilder get() {
                        return new DevicePropsSubcomponentBuilder();
                    }
                };
        this.analyticsUploadInjector =
                new Provider<UploadAnalyticsDataToServerModule.Subcomponent.SubcomponentBuilder>() {
                    @Override
                    public UploadAnalyticsDataToServerModule.Subcomponent.SubcomponentBuilder get() {
                        return new AnalyticsUploadSubcomponentBuilder();
                    }
                };
        // FBNotificationService's builder; its subcomponent reads utilsProvider, which is assigned
        // at the end of this method but is only read when a service is injected, long after
        // initialize returns.
        this.fbNotificationInjector =
                new Provider<FBNotificationServiceModule.Subcomponent.SubcomponentBuilder>() {
                    @Override
                    public FBNotificationServiceModule.Subcomponent.SubcomponentBuilder get() {
                        return new FBNotificationServiceSubcomponentBuilder();
                    }
                };
        // Wraps the builder's Application. build has already thrown for a missing application and
        // setApplication rejects null, so the instance held here is never null.
        this.application = InstanceFactory.create(builder.application);
        // Assigned before the cached services that capture it: UserSessionFactory and the tracker
        // factory. RequestHelper itself needs only the module and the application.
        this.requestHelperProvider =
                DoubleCheck.provider(ProvideRequestHelperFactory.create(builder.appModule, application));
        // This is the only service provider here that is not wrapped in DoubleCheck, so it caches
        // nothing itself. Its two users, deviceDataApiProvider and retrofitProvider, are cached,
        // so this file asks it for a value at most twice, once for each. Keep it above 618 and
        // 624, which capture it.
        this.okHttpClientProvider = ProvideOkHttpClientFactory.create(builder.networkModule);
        // loggerProvider holds the Logger and is the only singleton built from networkModule rather
        // than appModule. It must precede 618 and 632, which capture it. The same Logger is
        // injected as preferences, config and logger in the injectors below.
        this.loggerProvider =
                DoubleCheck.provider(ProvideLoggerFactory.create(builder.networkModule, application));
        // Must precede the tracker factory, which captures it. With DoubleCheck, the first get
        // builds the API and every later get returns that same object, whether it comes from the
        // application, an activity or the upload service.
        this.deviceDataApiProvider =
                DoubleCheck.provider(ProvideDeviceDataApiFactory.create(builder.appModule, okHttpClientProvider, loggerProvider));
        // Depends only on the module and the application, so its place among the cached services
        // is free.
        this.jobDispatcherProvider =
                DoubleCheck.provider(ProvideJobDispatcherFactory.create(builder.appModule, application));
        // Needs nothing but the module, yet must stay above the notification handler factory,
        // which captures this field.
        this.gson =
                DoubleCheck.provider(ProvideGsonFactory.create(builder.appModule));
        // Must follow okHttpClientProvider, which it captures, and precede backendApi, which
        // captures it.
        this.retrofitProvider =
                DoubleCheck.provider(ProvideRetrofitFactory.create(builder.appModule, okHttpClientProvider));
        // Depends on retrofitProvider, so resolving the EwaybillApi for the first time is also the
        // first request for a Retrofit instance.
        this.backendApi =
                DoubleCheck.provider(ProvideEwaybillApiFactory.create(builder.appModule, retrofitProvider));
        // A Context obtained from AppModule using the application, kept as its own cached provider
        // separate from the Application provider.
        this.context =
                DoubleCheck.provider(ProvideContextFactory.create(builder.appModule, application));
        // UserSession is built by its own factory rather than a module method. It needs
        // backendApi, requestHelperProvider and context, so all three assignments must stay above this line.
        // The one cached session is handed out as session, presenter and click tracker.
        this.userSessionProvider =
                DoubleCheck.provider(UserSessionFactory.create(backendApi, requestHelperProvider, context));
        // ActivityTracker captures application, deviceDataApiProvider, requestHelperProvider and loggerProvider, so
        // all four must already be assigned. EApplication never receives it. Activities get it
        // through TrackedActivityBinder, and some fragments get it through TrackedFragmentBinder.
        this.trackingProvider =
                DoubleCheck.provider(ProvideTrackerFactory.create(builder.appModule, application, deviceDataApiProvider, requestHelperProvider, loggerProvider));
        // Last because it captures gson and nothing else in the component captures it.
        this.utilsProvider =
                DoubleCheck.provider(ProvideNotificationHandlerFactory.create(builder.appModule, application, gson));
    }

    /**
     * The component's only public injection method; the instance returned by injectApplication is
     * discarded.
     */
    @Override
    public void inject(EApplication application) {
        injectApplication(application);
    }

    /**
     * Application injection
     * @param application instance
     * @return the same instance
     */
    private EApplication injectApplication(EApplication application) {

        // Inside this method the parameter named application hides the Provider field of the same
        // name, so every call here targets the EApplication passed in. The five dispatching
        // injectors are set first, each over a map built at this moment.
        dagger.android.DaggerApplication_MembersInjector.injectActivityInjector(application, activityInjector());

        dagger.android.DaggerApplication_MembersInjector.injectBroadcastReceiverInjector(application, broadcastReceiverInjector());

        dagger.android.DaggerApplication_MembersInjector.injectFragmentInjector(application, fragmentInjector());

        dagger.android.DaggerApplication_MembersInjector.injectServiceInjector(application, serviceInjector());

        dagger.android.DaggerApplication_MembersInjector.injectContentProviderInjector(application, contentProviderInjector());

        // DaggerApplication's setInjected records that members injection has happened, which the
        // dagger.android base class checks before injecting again. It is called after all five
        // injectors are in place.
        dagger.android.DaggerApplication_MembersInjector.injectSetInjected(application);

        // These seven get calls are the first requests for the cached services, in this order. The
        // tracker and the notification handler are never requested here, and no factory touched on
        // this path holds their providers, so neither is created during application injection.
        EApplicationInjector.injectRequestHelper(application, requestHelperProvider.get());

        EApplicationInjector.injectDeviceDataApi(application, deviceDataApiProvider.get());

        EApplicationInjector.injectJobDispatcher(application, jobDispatcherProvider.get());

        EApplicationInjector.injectGson(application, gson.get());

        EApplicationInjector.injectEwaybillApi(application, backendApi.get());

        EApplicationInjector.injectLogger(application, loggerProvider.get());

        // The application receives the same UserSession object that every activity later gets
        // through injectSession.
        EApplicationInjector.injectUserSession(application, userSessionProvider.get());
        return application;
    }

    /**
     * A new one of these comes from splashActivityInjector for every injection. seedInstance must
     * be called before build: seeding null throws NullPointerException from checkNotNull, and
     * build on an unseeded builder throws IllegalStateException whose message is SplashActivity's
     * canonical name followed by " must be set".
     */
    private final class SplashSubcomponentBuilder extends SplashActivityModule.Subcomponent.SubcomponentBuilder {
        private SplashActivity instance;

        @Override
        public SplashActivityModule.Subcomponent build() {
            if (instance == null) {
                throw new IllegalStateException(SplashActivity.class.getCanonicalName()
                        + " must be set");
            }
            return new SplashSubcomponentImpl(this);
        }

        @Override
        public void seedInstance(SplashActivity activity) {
            this.instance = Preconditions.checkNotNull(activity);
        }
    }

    /**
     * An inner class of the component, so it reads the component's cached providers directly and
     * keeps no state of its own.
     */
    private final class SplashSubcomponentImpl implements SplashActivityModule.Subcomponent {
        private SplashSubcomponentImpl(SplashSubcomponentBuilder builder) {
        }

        /**
         * Empty map: SplashActivity hosts no injectable support fragment, and injecting any
         * support fragment through this injector throws IllegalArgumentException.
         */
        private DispatchingAndroidInjector<android.support.v4.app.Fragment> childFragmentInjector() {
            return dagger.android.DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(Collections.<Class<? extends android.support.v4.app.Fragment>, Provider<AndroidInjector.Factory<? extends android.support.v4.app.Fragment>>>emptyMap());
        }

        @Override
        public void inject(SplashActivity activity) {
            injectActivity(activity);
        }

        /**
         * Sets fields in a fixed order: the two fragment injectors, then six base services, then
         * the tracker. injectDatabase gets the EwaybillApi, injectRequestHandler the
         * DeviceDataApi, injectApiService the RequestHelper, injectGson the Gson and injectSession
         * the UserSession. Every value comes from a cached provider, so each SplashActivity
         * instance receives the same objects.
         */
        private SplashActivity injectActivity(SplashActivity instance) {
            dagger.android.support.DaggerAppCompatActivity_MembersInjector.injectSupportFragmentInjector(instance, childFragmentInjector());
            dagger.android.support.DaggerAppCompatActivity_MembersInjector.injectFrameworkFragmentInjector(instance, fragmentInjector());
            BaseActivityInjector.injectDatabase(instance, backendApi.get());
            BaseActivityInjector.injectRequestHandler(instance, deviceDataApiProvider.get());
            // preferences receives the Logger from loggerProvider.
            BaseActivityInjector.injectPreferences(instance, loggerProvider.get());
            BaseActivityInjector.injectApiService(instance, requestHelperProvider.get());
            BaseActivityInjector.injectGson(instance, gson.get());
            BaseActivityInjector.injectSession(instance, userSessionProvider.get());
            // The tracker goes through TrackedActivityBinder rather than BaseActivityInjector. If
            // SplashActivity is the first tracked object injected, this get is the one that builds
            // the ActivityTracker.
            TrackedActivityBinder.setTracker(instance, trackingProvider.get());
            return instance;
        }
    }

    /**
     * Same seed-then-build contract as every builder here; an unseeded build reports
     * LanguageChooserActivity's canonical name.
     */
    private final class LanguageChooserSubcomponentBuilder extends LanguageChooserActivityModule.Subcomponent.SubcomponentBuilder {
        private LanguageChooserActivity instance;

        @Override
        public LanguageChooserActivityModule.Subcomponent build() {
            if (instance == null) {
                throw new IllegalStateException(LanguageChooserActivity.class.getCanonicalName()
                        + " must be set");
            }
            return new LanguageChooserSubcomponentImpl(this);
        }

        @Override
        public void seedInstance(LanguageChooserActivity activity) {
            this.instance = Preconditions.checkNotNull(activity);
        }
    }

    /**
     * No fragment map and no extra setters: LanguageChooserActivity receives the common activity
     * set plus the tracker.
     */
    private final class LanguageChooserSubcomponentImpl implements LanguageChooserActivityModule.Subcomponent {
        private LanguageChooserSubcomponentImpl(LanguageChooserSubcomponentBuilder builder) {
        }

        private DispatchingAndroidInjector<android.support.v4.app.Fragment> childFragmentInjector() {
            return dagger.android.DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(Collections.<Class<? extends android.support.v4.app.Fragment>, Provider<AndroidInjector.Factory<? extends android.support.v4.app.Fragment>>>emptyMap());
        }

        @Override
        public void inject(LanguageChooserActivity activity) {
            injectActivity(activity);
        }

        /**
         * Order and values match SplashActivity exactly; a change to the common activity set has
         * to be repeated in every injectActivity method of this file.
         */
        private LanguageChooserActivity injectActivity(LanguageChooserActivity instance) {
            dagger.android.support.DaggerAppCompatActivity_MembersInjector.injectSupportFragmentInjector(instance, childFragmentInjector());
            dagger.android.support.DaggerAppCompatActivity_MembersInjector.injectFrameworkFragmentInjector(instance, fragmentInjector());
            BaseActivityInjector.injectDatabase(instance, backendApi.get());
            BaseActivityInjector.injectRequestHandler(instance, deviceDataApiProvider.get());
            BaseActivityInjector.injectPreferences(instance, loggerProvider.get());
            BaseActivityInjector.injectApiService(instance, requestHelperProvider.get());
            BaseActivityInjector.injectGson(instance, gson.get());
            BaseActivityInjector.injectSession(instance, userSessionProvider.get());
            TrackedActivityBinder.setTracker(instance, trackingProvider.get());
            return instance;
        }
    }

    /**
     * Seeds and builds the HomeActivity subcomponent; build without a seeded activity throws
     * IllegalStateException naming HomeActivity.
     */
    private final class HomeSubcomponentBuilder extends HomeActivityModule.Subcomponent.SubcomponentBuilder {
        private HomeActivity instance;

        @Override
        public HomeActivityModule.Subcomponent build() {
            if (instance == null) {
                throw new IllegalStateException(HomeActivity.class.getCanonicalName()
                        + " must be set");
            }
            return new HomeSubcomponentImpl(this);
        }

        @Override
        public void seedInstance(HomeActivity activity) {
            this.instance = Preconditions.checkNotNull(activity);
        }
    }

    /**
     * Unlike the flat activity subcomponents, this one owns a provider for EwayBillFragment
     * builders. The fragment classes are nested inside it, so their unqualified
     * childFragmentInjector call resolves to this subcomponent's method, and a fragment under
     * HomeActivity gets the same one-entry map as the activity.
     */
    private final class HomeSubcomponentImpl implements HomeActivityModule.Subcomponent {
        /**
         * Assigned in initialize, which the constructor calls before anything else; fragmentMap
         * reads the field afresh on each call.
         */
        private Provider<EwayBillFragmentModule.Subcomponent.SubcomponentBuilder>
                ewayBillFragmentInjector;


        /**
         * A distinct class from the EwayBillFragment builders nested under EwayBillHistoryActivity
         * and SimTrackingHistoryActivity. Each host activity has its own copy, so a change to how
         * EwayBillFragment is injected must be made in all three.
         */
        private final class EwayBillFragmentSubcomponentBuilder extends EwayBillFragmentModule.Subcomponent.SubcomponentBuilder {
            private EwayBillFragment instance;

            @Override
            public EwayBillFragmentModule.Subcomponent build() {
                if (instance == null) {
                    throw new IllegalStateException(EwayBillFragment.class.getCanonicalName()
                            + " must be set");
                }
                return new EwayBillFragmentSubcomponentImpl(this);
            }

            @Override
            public void seedInstance(EwayBillFragment instance) {
                this.instance = Preconditions.checkNotNull(instance);
            }
        }

        /**
         * Like the activity subcomponents, this inner class holds no state and reads the
         * component's cached providers through its enclosing instances.
         */
        private final class EwayBillFragmentSubcomponentImpl implements EwayBillFragmentModule.Subcomponent {
            private EwayBillFragmentSubcomponentImpl(EwayBillFragmentSubcomponentBuilder builder) {
            }

            @Override
            public void inject(EwayBillFragment activity) {
                injectFragment(activity);
            }

            /**
             * The fragment's own child injector is the host activity's map, so a support fragment
             * nested inside EwayBillFragment can be injected only if it is itself an
             * EwayBillFragment. The four FragmentInjector calls give it the EwaybillApi, Gson,
             * RequestHelper and Logger, in that order.
             */
            private EwayBillFragment injectFragment(EwayBillFragment instance) {
                dagger.android.support.DaggerFragment_MembersInjector.injectChildFragmentInjector(instance, childFragmentInjector());
                in.midezo.android.views.fragment.FragmentInjector.injectNetworkService(instance, backendApi.get());
                in.midezo.android.views.fragment.FragmentInjector.injectGson(instance, gson.get());
                in.midezo.android.views.fragment.FragmentInjector.injectNetworkHelper(instance, requestHelperProvider.get());
                in.midezo.android.views.fragment.FragmentInjector.injectPreferences(instance, loggerProvider.get());
                // GsonInjector receives the same Gson already passed at 821. EwayBillFragment gets
                // no ActivityTracker in any of the three activities that register it.
                GsonInjector.injectGson(instance, gson.get());
                return instance;
            }
        }

        /**
         * One entry, built anew on each call; Collections.singletonMap returns an immutable map,
         * so entries cannot be added to it later.
         */
        private Map<Class<? extends android.support.v4.app.Fragment>, Provider<AndroidInjector.Factory<? extends android.support.v4.app.Fragment>>> fragmentMap() {
            return Collections.<Class<? extends android.support.v4.app.Fragment>, Provider<AndroidInjector.Factory<? extends android.support.v4.app.Fragment>>>singletonMap(EwayBillFragment.class, (Provider) ewayBillFragmentInjector);
        }

        /**
         * Called once for HomeActivity and once for each EwayBillFragment injected under it, each
         * time producing a new DispatchingAndroidInjector over a new map.
         */
        private DispatchingAndroidInjector<android.support.v4.app.Fragment> childFragmentInjector() {
            return dagger.android.DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(fragmentMap());
        }

        /**
         * The provider creates a new fragment builder on each get, bound to this subcomponent
         * instance; nothing is cached between fragment injections.
         */
        private void initialize(HomeSubcomponentBuilder builder) {
            this.ewayBillFragmentInjector = new Provider<EwayBillFragmentModule.Subcomponent.SubcomponentBuilder>() {
                @Override
                public EwayBillFragmentModule.Subcomponent.SubcomponentBuilder get() {
                    return new EwayBillFragmentSubcomponentBuilder();
                }
            };
        }

        /**
         * initialize must run here, before injectActivity, because fragmentMap reads the provider
         * field it assigns.
         */
        private HomeSubcomponentImpl(HomeSubcomponentBuilder builder) {
            initialize(builder);
        }

        @Override
        public void inject(HomeActivity activity) {
            injectActivity(activity);
        }

        /**
         * Same common set and tracker as SplashActivity; the only difference is the support
         * fragment injector, which here can inject EwayBillFragment.
         */
        private HomeActivity injectActivity(HomeActivity instance) {
            dagger.android.support.DaggerAppCompatActivity_MembersInjector.injectSupportFragmentInjector(instance, childFragmentInjector());
            dagger.android.support.DaggerAppCompatActivity_MembersInjector.injectFrameworkFragmentInjector(instance, fragmentInjector());
            BaseActivityInjector.injectDatabase(instance, backendApi.get());
            BaseActivityInjector.injectRequestHandler(instance, deviceDataApiProvider.get());
            BaseActivityInjector.injectPreferences(instance, loggerProvider.get());
            BaseActivityInjector.injectApiService(instance, requestHelperProvider.get());
            BaseActivityInjector.injectGson(instance, gson.get());
            BaseActivityInjector.injectSession(instance, userSessionProvider.get());
            TrackedActivityBinder.setTracker(instance, trackingProvider.get());
            return instance;
        }
    }

    /**
     * Seeds and builds the LoginActivity subcomponent; an unseeded build throws
     * IllegalStateException naming LoginActivity.
     */
    private final class LoginSubcomponentBuilder extends LoginActivityModule.Subcomponent.SubcomponentBuilder {
        private LoginActivity instance;

        @Override
        public LoginActivityModule.Subcomponent build() {
            if (instance == null) {
                throw new IllegalStateException(LoginActivity.class.getCanonicalName()
                        + " must be set");
            }
            return new LoginSubcomponentImpl(this);
        }

        @Override
        public void seedInstance(LoginActivity activity) {
            this.instance = Preconditions.checkNotNull(activity);
        }
    }

    /**
     * Hosts six support fragment types for the login and registration screens. Every fragment
     * nested in this class receives this subcomponent's six-entry map as its child injector, so
     * any of the six can be injected as a child of another.
     */
    private final class LoginSubcomponentImpl implements LoginActivityModule.Subcomponent {
        private Provider<LoginHostFragmentModule.Subcomponent.SubcomponentBuilder>
                loginHostFragmentInjector;

        private Provider<GspLoginFragmentModule.Subcomponent.SubcomponentBuilder>
                gspLoginFragmentInjector;

        /**
         * Keyed by RegisterHostFragment.class in fragmentMap; its builder type comes from
         * RegisterFragmentModule.
         */
        private Provider<RegisterFragmentModule.Subcomponent.SubcomponentBuilder>
                registerLoginHostFragmentInjector;

        private Provider<PhoneLoginFragmentModule.Subcomponent.SubcomponentBuilder>
                phoneLoginFragmentInjector;

        private Provider<OtpVerificationFragmentModule.Subcomponent.SubcomponentBuilder>
                otpVerificationFragmentInjector;

        private Provider<GspPhoneLoginFragmentModule.Subcomponent.SubcomponentBuilder>
                gspPhoneLoginFragmentInjector;


        /**
         * One of six nested fragment builders; each follows the same contract, reporting its own
         * fragment's canonical name when built unseeded.
         */
        private final class LoginHostFragmentSubcomponentBuilder extends LoginHostFragmentModule.Subcomponent.SubcomponentBuilder {
            private LoginHostFragment instance;

            @Override
            public LoginHostFragmentModule.Subcomponent build() {
                if (instance == null) {
                    throw new IllegalStateException(LoginHostFragment.class.getCanonicalName()
                            + " must be set");
                }
                return new LoginHostFragmentSubcomponentImpl(this);
            }

            @Override
            public void seedInstance(LoginHostFragment instance) {
                this.instance = Preconditions.checkNotNull(instance);
            }
        }

        private final class LoginHostFragmentSubcomponentImpl implements LoginHostFragmentModule.Subcomponent {
            private LoginHostFragmentSubcomponentImpl(LoginHostFragmentSubcomponentBuilder builder) {
            }

            @Override
            public void inject(LoginHostFragment activity) {
                injectFragment(activity);
            }

            /**
             * The four common fragment services come first, then the tracker through
             * TrackedFragmentBinder, then the UserSession as presenter, so the presenter setter
             * runs after every base field is set.
             */
            private LoginHostFragment injectFragment(LoginHostFragment instance) {
                dagger.android.support.DaggerFragment_MembersInjector.injectChildFragmentInjector(instance, childFragmentInjector());
                in.midezo.android.views.fragment.FragmentInjector.injectNetworkService(instance, backendApi.get());
                in.midezo.android.views.fragment.FragmentInjector.injectGson(instance, gson.get());
                in.midezo.android.views.fragment.FragmentInjector.injectNetworkHelper(instance, requestHelperProvider.get());
                in.midezo.android.views.fragment.FragmentInjector.injectPreferences(instance, loggerProvider.get());
                TrackedFragmentBinder.setTracker(instance, trackingProvider.get());
                LoginHostFragmentInjector.injectPresenter(instance, userSessionProvider.get());
                return instance;
            }
        }

        /**
         * Builder for GSPLoginFragment; the provider in gspLoginFragmentInjector hands out a new
         * one for each fragment instance.
         */
        private final class GSPLoginFragmentSubcomponentBuilder extends GspLoginFragmentModule.Subcomponent.SubcomponentBuilder {
            private GSPLoginFragment instance;

            @Override
            public GspLoginFragmentModule.Subcomponent build() {
                if (instance == null) {
                    throw new IllegalStateException(GSPLoginFragment.class.getCanonicalName()
                            + " must be set");
                }
                return new GSPLoginFragmentSubcomponentImpl(this);
            }

            @Override
            public void seedInstance(GSPLoginFragment instance) {
                this.instance = Preconditions.checkNotNull(instance);
            }
        }

        private final class GSPLoginFragmentSubcomponentImpl implements GspLoginFragmentModule.Subcomponent {
            private GSPLoginFragmentSubcomponentImpl(GSPLoginFragmentSubcomponentBuilder builder) {
            }

            @Override
            public void inject(GSPLoginFragment activity) {
                injectFragment(activity);
            }

            /**
             * Same sequence as LoginHostFragment; only the session setter differs, going through
             * GSPLoginFragmentInjector.
             */
            private GSPLoginFragment injectFragment(GSPLoginFragment instance) {
                dagger.android.support.DaggerFragment_MembersInjector.injectChildFragmentInjector(instance, childFragmentInjector());
                in.midezo.android.views.fragment.FragmentInjector.injectNetworkService(instance, backendApi.get());
                in.midezo.android.views.fragment.FragmentInjector.injectGson(instance, gson.get());
                in.midezo.android.views.fragment.FragmentInjector.injectNetworkHelper(instance, requestHelperProvider.get());
                in.midezo.android.views.fragment.FragmentInjector.injectPreferences(instance, loggerProvider.get());
                TrackedFragmentBinder.setTracker(instance, trackingProvider.get());
                GSPLoginFragmentInjector.injectPresenter(instance, userSessionProvider.get());
                return instance;
            }
        }

        /**
         * This builder serves RegisterHostFragment under the RegisterFragmentModule name.
         */
        private final class RegisterLoginHostFragmentSubcomponentBuilder extends RegisterFragmentModule.Subcomponent.SubcomponentBuilder {
            private RegisterHostFragment instance;

            @Override
            public RegisterFragmentModule.Subcomponent build() {
                if (instance == null) {
                    throw new IllegalStateException(RegisterHostFragment.class.getCanonicalName()
                            + " must be set");
                }
                return new RegisterLoginHostFragmentSubcomponentImpl(this);
            }

            @Override
            public void seedInstance(RegisterHostFragment instance) {
                this.instance = Preconditions.checkNotNull(instance);
            }
        }

        private final class RegisterLoginHostFragmentSubcomponentImpl implements RegisterFragmentModule.Subcomponent {
            private RegisterLoginHostFragmentSubcomponentImpl(RegisterLoginHostFragmentSubcomponentBuilder builder) {
            }

            @Override
            public void inject(RegisterHostFragment activity) {
                injectFragment(activity);
            }

            /**
             * The session goes in through RegisterHostFragmentInjector after the tracker.
             */
            private RegisterHostFragment injectFragment(RegisterHostFragment instance) {
                // Same four common services as the other login fragments, drawn from the same
                // cached providers.
                dagger.android.support.DaggerFragment_MembersInjector.injectChildFragmentInjector(instance, childFragmentInjector());
                in.midezo.android.views.fragment.FragmentInjector.injectNetworkService(instance, backendApi.get());
                in.midezo.android.views.fragment.FragmentInjector.injectGson(instance, gson.get());
                in.midezo.android.views.fragment.FragmentInjector.injectNetworkHelper(instance, requestHelperProvider.get());
                in.midezo.android.views.fragment.FragmentInjector.injectPreferences(instance, loggerProvider.get());
                TrackedFragmentBinder.setTracker(instance, trackingProvider.get());
                RegisterHostFragmentInjector.injectSession(instance, userSessionProvider.get());
                return instance;
            }
        }

        /**
         * Builder for PhoneLoginFragment under LoginActivity; UpdatePhoneActivity has its own
         * nested copy of this class.
         */
        private final class PhoneLoginFragmentSubcomponentBuilder extends PhoneLoginFragmentModule.Subcomponent.SubcomponentBuilder {
            private PhoneLoginFragment instance;

            @Override
            public PhoneLoginFragmentModule.Subcomponent build() {
                if (instance == null) {
                    throw new IllegalStateException(PhoneLoginFragment.class.getCanonicalName()
                            + " must be set");
                }
                return new PhoneLoginFragmentSubcomponentImpl(this);
            }

            @Override
            public void seedInstance(PhoneLoginFragment instance) {
                this.instance = Preconditions.checkNotNull(instance);
            }
        }

        private final class PhoneLoginFragmentSubcomponentImpl implements PhoneLoginFragmentModule.Subcomponent {
            private PhoneLoginFragmentSubcomponentImpl(PhoneLoginFragmentSubcomponentBuilder builder) {
            }

            @Override
            public void inject(PhoneLoginFragment activity) {
                injectFragment(activity);
            }

            /**
             * Used when PhoneLoginFragment is hosted by LoginActivity. The copy under
             * UpdatePhoneActivity performs the same five steps, so both must be kept in step.
             */
            private PhoneLoginFragment injectFragment(PhoneLoginFragment instance) {
                dagger.android.support.DaggerFragment_MembersInjector.injectChildFragmentInjector(instance, childFragmentInjector());
                in.midezo.android.views.fragment.FragmentInjector.injectNetworkService(instance, backendApi.get());
                in.midezo.android.views.fragment.FragmentInjector.injectGson(instance, gson.get());
                in.midezo.android.views.fragment.FragmentInjector.injectNetworkHelper(instance, requestHelperProvider.get());
                in.midezo.android.views.fragment.FragmentInjector.injectPreferences(instance, loggerProvider.get());
                TrackedFragmentBinder.setTracker(instance, trackingProvider.get());
                PhoneLoginFragmentInjector.injectPresenter(instance, userSessionProvider.get());
                return instance;
            }
        }

        /**
         * Builder for OTPVerificationFragment under LoginActivity; an unseeded build throws
         * IllegalStateException naming that fragment.
         */
        private final class OTPVerificationFragmentSubcomponentBuilder extends OtpVerificationFragmentModule.Subcomponent.SubcomponentBuilder {
            private OTPVerificationFragment instance;

            @Override
            public OtpVerificationFragmentModule.Subcomponent build() {
                if (instance == null) {
                    throw new IllegalStateException(OTPVerificationFragment.class.getCanonicalName()
                            + " must be set");
                }
                return new OTPVerificationFragmentSubcomponentImpl(this);
            }

            @Override
            public void seedInstance(OTPVerificationFragment instance) {
                this.instance = Preconditions.checkNotNull(instance);
            }
        }

        private final class OTPVerificationFragmentSubcomponentImpl implements OtpVerificationFragmentModule.Subcomponent {
            private OTPVerificationFragmentSubcomponentImpl(OTPVerificationFragmentSubcomponentBuilder builder) {
            }

            @Override
            public void inject(OTPVerificationFragment activity) {
                injectFragment(activity);
            }

            private OTPVerificationFragment injectFragment(OTPVerificationFragment instance) {
                // Matches the copy under UpdatePhoneActivity: the four common services and the
                // session, nothing else.
                dagger.android.support.DaggerFragment_MembersInjector.injectChildFragmentInjector(instance, childFragmentInjector());
                in.midezo.android.views.fragment.FragmentInjector.injectNetworkService(instance, backendApi.get());
                in.midezo.android.views.fragment.FragmentInjector.injectGson(instance, gson.get());
                in.midezo.android.views.fragment.FragmentInjector.injectNetworkHelper(instance, requestHelperProvider.get());
                in.midezo.android.views.fragment.FragmentInjector.injectPreferences(instance, loggerProvider.get());
                // This is the only login fragment that receives no ActivityTracker. The UserSession goes
                // in through OTPVerificationFragmentInjector.inject rather than a setter named
                // after presenter or session.
                OTPVerificationFragmentInjector.inject(instance, userSessionProvider.get());
                return instance;
            }
        }

        /**
         * Builder for GSPPhoneLoginFragment, the sixth fragment type hosted by LoginActivity.
         */
        private final class GSPPhoneLoginFragmentSubcomponentBuilder extends GspPhoneLoginFragmentModule.Subcomponent.SubcomponentBuilder {
            private GSPPhoneLoginFragment instance;

            @Override
            public GspPhoneLoginFragmentModule.Subcomponent build() {
                if (instance == null) {
                    throw new IllegalStateException(GSPPhoneLoginFragment.class.getCanonicalName()
                            + " must be set");
                }
                return new GSPPhoneLoginFragmentSubcomponentImpl(this);
            }

            @Override
            public void seedInstance(GSPPhoneLoginFragment instance) {
                this.instance = Preconditions.checkNotNull(instance);
            }
        }

        private final class GSPPhoneLoginFragmentSubcomponentImpl implements GspPhoneLoginFragmentModule.Subcomponent {
            private GSPPhoneLoginFragmentSubcomponentImpl(GSPPhoneLoginFragmentSubcomponentBuilder builder) {
            }

            @Override
            public void inject(GSPPhoneLoginFragment activity) {
                injectFragment(activity);
            }

            /**
             * The session goes in through injectSession rather than injectPresenter; the value is
             * the same cached UserSession.
             */
            private GSPPhoneLoginFragment injectFragment(GSPPhoneLoginFragment instance) {
                dagger.android.support.DaggerFragment_MembersInjector.injectChildFragmentInjector(instance, childFragmentInjector());
                in.midezo.android.views.fragment.FragmentInjector.injectNetworkService(instance, backendApi.get());
                in.midezo.android.views.fragment.FragmentInjector.injectGson(instance, gson.get());
                in.midezo.android.views.fragment.FragmentInjector.injectNetworkHelper(instance, requestHelperProvider.get());
                in.midezo.android.views.fragment.FragmentInjector.injectPreferences(instance, loggerProvider.get());
                TrackedFragmentBinder.setTracker(instance, trackingProvider.get());
                GSPPhoneLoginFragmentInjector.injectSession(instance, userSessionProvider.get());
                return instance;
            }
        }

        private Map<Class<? extends android.support.v4.app.Fragment>, Provider<AndroidInjector.Factory<? extends android.support.v4.app.Fragment>>> fragmentMap() {
            // Six entries, presized to six, one per fragment type. A fragment class shown inside
            // LoginActivity but missing here cannot be injected, even though its builder class
            // exists above.
            return MapBuilder.<Class<? extends android.support.v4.app.Fragment>, Provider<AndroidInjector.Factory<? extends android.support.v4.app.Fragment>>>newMapBuilder(6)
                    .put(LoginHostFragment.class, (Provider) loginHostFragmentInjector)
                    .put(GSPLoginFragment.class, (Provider) gspLoginFragmentInjector)
                    .put(RegisterHostFragment.class, (Provider) registerLoginHostFragmentInjector)
                    .put(PhoneLoginFragment.class, (Provider) phoneLoginFragmentInjector)
                    .put(OTPVerificationFragment.class, (Provider) otpVerificationFragmentInjector)
                    .put(GSPPhoneLoginFragment.class, (Provider) gspPhoneLoginFragmentInjector)
                    .build();
        }

        private DispatchingAndroidInjector<android.support.v4.app.Fragment> childFragmentInjector() {
            return dagger.android.DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(fragmentMap());
        }

        /**
         * All six providers must be assigned before the first fragmentMap call; the constructor
         * runs this method first, and injectActivity only runs afterwards.
         */
        private void initialize(LoginSubcomponentBuilder builder) {
            this.loginHostFragmentInjector = new Provider<LoginHostFragmentModule.Subcomponent.SubcomponentBuilder>() {
                @Override
                public LoginHostFragmentModule.Subcomponent.SubcomponentBuilder get() {
                    return new LoginHostFragmentSubcomponentBuilder();
                }
            };
            this.gspLoginFragmentInjector = new Provider<GspLoginFragmentModule.Subcomponent.SubcomponentBuilder>() {
                @Override
                public GspLoginFragmentModule.Subcomponent.SubcomponentBuilder get() {
                    return new GSPLoginFragmentSubcomponentBuilder();
                }
            };
            this.registerLoginHostFragmentInjector = new Provider<RegisterFragmentModule.Subcomponent.SubcomponentBuilder>() {
                @Override
                public RegisterFragmentModule.Subcomponent.SubcomponentBuilder get() {
                    return new RegisterLoginHostFragmentSubcomponentBuilder();
                }
            };
            this.phoneLoginFragmentInjector = new Provider<PhoneLoginFragmentModule.Subcomponent.SubcomponentBuilder>() {
                @Override
                public PhoneLoginFragmentModule.Subcomponent.SubcomponentBuilder get() {
                    return new PhoneLoginFragmentSubcomponentBuilder();
                }
            };
            this.otpVerificationFragmentInjector = new Provider<OtpVerificationFragmentModule.Subcomponent.SubcomponentBuilder>() {
                @Override
                public OtpVerificationFragmentModule.Subcomponent.SubcomponentBuilder get() {
                    return new OTPVerificationFragmentSubcomponentBuilder();
                }
            };
            this.gspPhoneLoginFragmentInjector = new Provider<GspPhoneLoginFragmentModule.Subcomponent.SubcomponentBuilder>() {
                @Override
                public GspPhoneLoginFragmentModule.Subcomponent.SubcomponentBuilder get() {
                    return new GSPPhoneLoginFragmentSubcomponentBuilder();
                }
            };
        }

        private LoginSubcomponentImpl(LoginSubcomponentBuilder builder) {
            initialize(builder);
        }

        @Override
        public void inject(LoginActivity activity) {
            injectActivity(activity);
        }

        /**
         * Common activity set plus tracker; the support fragment injector set first is the one the
         * six login fragments later resolve through.
         */
        private LoginActivity injectActivity(LoginActivity instance) {
            dagger.android.support.DaggerAppCompatActivity_MembersInjector.injectSupportFragmentInjector(instance, childFragmentInjector());
            dagger.android.support.DaggerAppCompatActivity_MembersInjector.injectFrameworkFragmentInjector(instance, fragmentInjector());
            BaseActivityInjector.injectDatabase(instance, backendApi.get());
            BaseActivityInjector.injectRequestHandler(instance, deviceDataApiProvider.get());
            BaseActivityInjector.injectPreferences(instance, loggerProvider.get());
            BaseActivityInjector.injectApiService(instance, requestHelperProvider.get());
            BaseActivityInjector.injectGson(instance, gson.get());
            BaseActivityInjector.injectSession(instance, userSessionProvider.get());
            TrackedActivityBinder.setTracker(instance, trackingProvider.get());
            return instance;
        }
    }

    /**
     * Seeds and builds the ConsolidatedEwayBillDetailActivity subcomponent; the unseeded error
     * message names that activity's canonical name.
     */
    private final class ConsolidatedDetailSubcomponentBuilder extends ConsolidatedEwayBillDetailActivityModule.Subcomponent.SubcomponentBuilder {
        private ConsolidatedEwayBillDetailActivity instance;

        @Override
        public ConsolidatedEwayBillDetailActivityModule.Subcomponent build() {
            if (instance == null) {
                throw new IllegalStateException(ConsolidatedEwayBillDetailActivity.class.getCanonicalName()
                        + " must be set");
            }
            return new ConsolidatedDetailSubcomponentImpl(this);
        }

        @Override
        public void seedInstance(ConsolidatedEwayBillDetailActivity activity) {
            this.instance = Preconditions.checkNotNull(activity);
        }
    }

    /**
     * No fragment map and no extra setters beyond the common activity set and the tracker.
     */
    private final class ConsolidatedDetailSubcomponentImpl implements ConsolidatedEwayBillDetailActivityModule.Subcomponent {
        private ConsolidatedDetailSubcomponentImpl(ConsolidatedDetailSubcomponentBuilder builder) {
        }

        private DispatchingAndroidInjector<android.support.v4.app.Fragment> childFragmentInjector() {
            return dagger.android.DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(Collections.<Class<? extends android.support.v4.app.Fragment>, Provider<AndroidInjector.Factory<? extends android.support.v4.app.Fragment>>>emptyMap());
        }

        @Override
        public void inject(ConsolidatedEwayBillDetailActivity activity) {
            injectActivity(activity);
        }

        private ConsolidatedEwayBillDetailActivity injectActivity(ConsolidatedEwayBillDetailActivity instance) {
            dagger.android.support.DaggerAppCompatActivity_MembersInjector.injectSupportFragmentInjector(instance, childFragmentInjector());
            dagger.android.support.DaggerAppCompatActivity_MembersInjector.injectFrameworkFragmentInjector(instance, fragmentInjector());
            BaseActivityInjector.injectDatabase(instance, backendApi.get());
            BaseActivityInjector.injectRequestHandler(instance, deviceDataApiProvider.get());
            BaseActivityInjector.injectPreferences(instance, loggerProvider.get());
            BaseActivityInjector.injectApiService(instance, requestHelperProvider.get());
            BaseActivityInjector.injectGson(instance, gson.get());
            BaseActivityInjector.injectSession(instance, userSessionProvider.get());
            TrackedActivityBinder.setTracker(instance, trackingProvider.get());
            return instance;
        }
    }

    /**
     * Builder for EwayBillDetailActivity; seeding null throws NullPointerException, building
     * unseeded throws IllegalStateException.
     */
    private final class EwayBillDetailSubcomponentBuilder extends EwayBillDetailActivityModule.Subcomponent.SubcomponentBuilder {
        private EwayBillDetailActivity instance;

        @Override
        public EwayBillDetailActivityModule.Subcomponent build() {
            if (instance == null) {
                throw new IllegalStateException(EwayBillDetailActivity.class.getCanonicalName()
                        + " must be set");
            }
            return new EwayBillDetailSubcomponentImpl(this);
        }

        @Override
        public void seedInstance(EwayBillDetailActivity activity) {
            this.instance = Preconditions.checkNotNull(activity);
        }
    }

    /**
     * Flat subcomponent: empty support fragment map, common activity set, tracker.
     */
    private final class EwayBillDetailSubcomponentImpl implements EwayBillDetailActivityModule.Subcomponent {
        private EwayBillDetailSubcomponentImpl(EwayBillDetailSubcomponentBuilder builder) {
        }

        private DispatchingAndroidInjector<android.support.v4.app.Fragment> childFragmentInjector() {
            return dagger.android.DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(Collections.<Class<? extends android.support.v4.app.Fragment>, Provider<AndroidInjector.Factory<? extends android.support.v4.app.Fragment>>>emptyMap());
        }

        @Override
        public void inject(EwayBillDetailActivity activity) {
            injectActivity(activity);
        }

        private EwayBillDetailActivity injectActivity(EwayBillDetailActivity instance) {
            dagger.android.support.DaggerAppCompatActivity_MembersInjector.injectSupportFragmentInjector(instance, childFragmentInjector());
            dagger.android.support.DaggerAppCompatActivity_MembersInjector.injectFrameworkFragmentInjector(instance, fragmentInjector());
            BaseActivityInjector.injectDatabase(instance, backendApi.get());
            BaseActivityInjector.injectRequestHandler(instance, deviceDataApiProvider.get());
            BaseActivityInjector.injectPreferences(instance, loggerProvider.get());
            BaseActivityInjector.injectApiService(instance, requestHelperProvider.get());
            BaseActivityInjector.injectGson(instance, gson.get());
            BaseActivityInjector.injectSession(instance, userSessionProvider.get());
            TrackedActivityBinder.setTracker(instance, trackingProvider.get());
            return instance;
        }
    }

    /**
     * Builder for NewEWayBillActivity, whose subcomponent also hosts TransactionDetailsFragment.
     */
    private final class NewEWayBillSubcomponentBuilder extends NewEWayBillActivityModule.Subcomponent.SubcomponentBuilder {
        private NewEWayBillActivity instance;

        @Override
        public NewEWayBillActivityModule.Subcomponent build() {
            if (instance == null) {
                throw new IllegalStateException(NewEWayBillActivity.class.getCanonicalName()
                        + " must be set");
            }
            return new NewEWayBillSubcomponentImpl(this);
        }

        @Override
        public void seedInstance(NewEWayBillActivity activity) {
            this.instance = Preconditions.checkNotNull(activity);
        }
    }

    /**
     * Hosts TransactionDetailsFragment only; that is the single key in this subcomponent's
     * fragment map.
     */
    private final class NewEWayBillSubcomponentImpl implements NewEWayBillActivityModule.Subcomponent {
        private Provider<TransactionDetailsFragmentModule.Subcomponent.SubcomponentBuilder>
                transactionDetailsFragmentInjector;


        /**
         * Builder for TransactionDetailsFragment; a new one is created for each fragment instance
         * by the provider assigned in initialize.
         */
        private final class TransactionDetailsFragmentSubcomponentBuilder extends TransactionDetailsFragmentModule.Subcomponent.SubcomponentBuilder {
            private TransactionDetailsFragment instance;

            @Override
            public TransactionDetailsFragmentModule.Subcomponent build() {
                if (instance == null) {
                    throw new IllegalStateException(TransactionDetailsFragment.class.getCanonicalName()
                            + " must be set");
                }
                return new TransactionDetailsFragmentSubcomponentImpl(this);
            }

            @Override
            public void seedInstance(TransactionDetailsFragment instance) {
                this.instance = Preconditions.checkNotNull(instance);
            }
        }

        private final class TransactionDetailsFragmentSubcomponentImpl implements TransactionDetailsFragmentModule.Subcomponent {
            private TransactionDetailsFragmentSubcomponentImpl(TransactionDetailsFragmentSubcomponentBuilder builder) {
            }

            @Override
            public void inject(TransactionDetailsFragment activity) {
                injectFragment(activity);
            }

            /**
             * The tracker is ActivityTracker at 1363. setClickTracker receives the UserSession, not a
             * ActivityTracker.
             */
            private TransactionDetailsFragment injectFragment(TransactionDetailsFragment instance) {
                dagger.android.support.DaggerFragment_MembersInjector.injectChildFragmentInjector(instance, childFragmentInjector());
                in.midezo.android.views.fragment.FragmentInjector.injectNetworkService(instance, backendApi.get());
                in.midezo.android.views.fragment.FragmentInjector.injectGson(instance, gson.get());
                in.midezo.android.views.fragment.FragmentInjector.injectNetworkHelper(instance, requestHelperProvider.get());
                in.midezo.android.views.fragment.FragmentInjector.injectPreferences(instance, loggerProvider.get());
                // Apart from the fragments under LoginActivity and UpdatePhoneActivity,
                // TransactionDetailsFragment is the only fragment that receives the tracker.
                TrackedFragmentBinder.setTracker(instance, trackingProvider.get());
                TransactionDetailsFragmentHelper.setClickTracker(instance, userSessionProvider.get());
                return instance;
            }
        }

        /**
         * One immutable entry; a different support fragment added to NewEWayBillActivity would
         * need its own builder and a larger map.
         */
        private Map<Class<? extends android.support.v4.app.Fragment>, Provider<AndroidInjector.Factory<? extends android.support.v4.app.Fragment>>> fragmentMap() {
            return Collections.<Class<? extends android.support.v4.app.Fragment>, Provider<AndroidInjector.Factory<? extends android.support.v4.app.Fragment>>>singletonMap(TransactionDetailsFragment.class, (Provider) transactionDetailsFragmentInjector);
        }

        private DispatchingAndroidInjector<android.support.v4.app.Fragment> childFragmentInjector() {
            return dagger.android.DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(fragmentMap());
        }

        /**
         * Must run before fragmentMap is first read; the constructor guarantees this by calling it
         * first.
         */
        private void initialize(NewEWayBillSubcomponentBuilder builder) {
            this.transactionDetailsFragmentInjector = new Provider<TransactionDetailsFragmentModule.Subcomponent.SubcomponentBuilder>() {
                @Override
                public TransactionDetailsFragmentModule.Subcomponent.SubcomponentBuilder get() {
                    return new TransactionDetailsFragmentSubcomponentBuilder();
                }
            };
        }

        private NewEWayBillSubcomponentImpl(NewEWayBillSubcomponentBuilder builder) {
            initialize(builder);
        }

        @Override
        public void inject(NewEWayBillActivity activity) {
            injectActivity(activity);
        }

        /**
         * Common activity set plus tracker; its support fragment injector is the one that can
         * inject TransactionDetailsFragment.
         */
        private NewEWayBillActivity injectActivity(NewEWayBillActivity instance) {
            dagger.android.support.DaggerAppCompatActivity_MembersInjector.injectSupportFragmentInjector(instance, childFragmentInjector());
            dagger.android.support.DaggerAppCompatActivity_MembersInjector.injectFrameworkFragmentInjector(instance, fragmentInjector());
            BaseActivityInjector.injectDatabase(instance, backendApi.get());
            BaseActivityInjector.injectRequestHandler(instance, deviceDataApiProvider.get());
            BaseActivityInjector.injectPreferences(instance, loggerProvider.get());
            BaseActivityInjector.injectApiService(instance, requestHelperProvider.get());
            BaseActivityInjector.injectGson(instance, gson.get());
            BaseActivityInjector.injectSession(instance, userSessionProvider.get());
            TrackedActivityBinder.setTracker(instance, trackingProvider.get());
            return instance;
        }
    }

    /**
     * Builder for FromActivity; the unseeded error names FromActivity's canonical name.
     */
    private final class FromSubcomponentBuilder extends FromActivityModule.Subcomponent.SubcomponentBuilder {
        private FromActivity instance;

        @Override
        public FromActivityModule.Subcomponent build() {
            if (instance == null) {
                throw new IllegalStateException(FromActivity.class.getCanonicalName()
                        + " must be set");
            }
            return new FromSubcomponentImpl(this);
        }

        @Override
        public void seedInstance(FromActivity activity) {
            this.instance = Preconditions.checkNotNull(activity);
        }
    }

    /**
     * Flat subcomponent with the common activity set and the tracker.
     */
    private final class FromSubcomponentImpl implements FromActivityModule.Subcomponent {
        private FromSubcomponentImpl(FromSubcomponentBuilder builder) {
        }

        private DispatchingAndroidInjector<android.support.v4.app.Fragment> childFragmentInjector() {
            return dagger.android.DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(Collections.<Class<? extends android.support.v4.app.Fragment>, Provider<AndroidInjector.Factory<? extends android.support.v4.app.Fragment>>>emptyMap());
        }

        @Override
        public void inject(FromActivity activity) {
            injectActivity(activity);
        }

        private FromActivity injectActivity(FromActivity instance) {
            dagger.android.support.DaggerAppCompatActivity_MembersInjector.injectSupportFragmentInjector(instance, childFragmentInjector());
            dagger.android.support.DaggerAppCompatActivity_MembersInjector.injectFrameworkFragmentInjector(instance, fragmentInjector());
            BaseActivityInjector.injectDatabase(instance, backendApi.get());
            BaseActivityInjector.injectRequestHandler(instance, deviceDataApiProvider.get());
            BaseActivityInjector.injectPreferences(instance, loggerProvider.get());
            BaseActivityInjector.injectApiService(instance, requestHelperProvider.get());
            BaseActivityInjector.injectGson(instance, gson.get());
            BaseActivityInjector.injectSession(instance, userSessionProvider.get());
            TrackedActivityBinder.setTracker(instance, trackingProvider.get());
            return instance;
        }
    }

    /**
     * Builder for TransporterDetailActivity; same seed-then-build checks as the others.
     */
    private final class TransporterDetailSubcomponentBuilder extends TransporterDetailActivityModule.Subcomponent.SubcomponentBuilder {
        private TransporterDetailActivity instance;

        @Override
        public TransporterDetailActivityModule.Subcomponent build() {
            if (instance == null) {
                throw new IllegalStateException(TransporterDetailActivity.class.getCanonicalName()
                        + " must be set");
            }
            return new TransporterDetailSubcomponentImpl(this);
        }

        @Override
        public void seedInstance(TransporterDetailActivity activity) {
            this.instance = Preconditions.checkNotNull(activity);
        }
    }

    private final class TransporterDetailSubcomponentImpl implements TransporterDetailActivityModule.Subcomponent {
        private TransporterDetailSubcomponentImpl(TransporterDetailSubcomponentBuilder builder) {
        }

        private DispatchingAndroidInjector<android.support.v4.app.Fragment> childFragmentInjector() {
            return dagger.android.DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(Collections.<Class<? extends android.support.v4.app.Fragment>, Provider<AndroidInjector.Factory<? extends android.support.v4.app.Fragment>>>emptyMap());
        }

        @Override
        public void inject(TransporterDetailActivity activity) {
            injectActivity(activity);
        }

        /**
         * TransporterDetailActivity is one of four activities with a setter beyond the base set
         * and the tracker, and the only one whose extra setter takes the Logger; it runs after the
         * tracker.
         */
        private TransporterDetailActivity injectActivity(TransporterDetailActivity instance) {
            dagger.android.support.DaggerAppCompatActivity_MembersInjector.injectSupportFragmentInjector(instance, childFragmentInjector());
            dagger.android.support.DaggerAppCompatActivity_MembersInjector.injectFrameworkFragmentInjector(instance, fragmentInjector());
            BaseActivityInjector.injectDatabase(instance, backendApi.get());
            BaseActivityInjector.injectRequestHandler(instance, deviceDataApiProvider.get());
            BaseActivityInjector.injectPreferences(instance, loggerProvider.get());
            BaseActivityInjector.injectApiService(instance, requestHelperProvider.get());
            BaseActivityInjector.injectGson(instance, gson.get());
            BaseActivityInjector.injectSession(instance, userSessionProvider.get());
            TrackedActivityBinder.setTracker(instance, trackingProvider.get());
            TransporterDetailActivityInjector.injectConfig(instance, loggerProvider.get());
            return instance;
        }
    }

    /**
     * Builder for FromToActivity; seeding must happen before build.
     */
    private final class FromToSubcomponentBuilder extends FromToActivityModule.Subcomponent.SubcomponentBuilder {
        private FromToActivity instance;

        @Override
        public FromToActivityModule.Subcomponent build() {
            if (instance == null) {
                throw new IllegalStateException(FromToActivity.class.getCanonicalName()
                        + " must be set");
            }
            return new FromToSubcomponentImpl(this);
        }

        @Override
        public void seedInstance(FromToActivity activity) {
            this.instance = Preconditions.checkNotNull(activity);
        }
    }

    /**
     * Flat subcomponent: empty fragment map, common activity set, tracker.
     */
    private final class FromToSubcomponentImpl implements FromToActivityModule.Subcomponent {
        private FromToSubcomponentImpl(FromToSubcomponentBuilder builder) {
        }

        private DispatchingAndroidInjector<android.support.v4.app.Fragment> childFragmentInjector() {
            return dagger.android.DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(Collections.<Class<? extends android.support.v4.app.Fragment>, Provider<AndroidInjector.Factory<? extends android.support.v4.app.Fragment>>>emptyMap());
        }

        @Override
        public void inject(FromToActivity activity) {
            injectActivity(activity);
        }

        private FromToActivity injectActivity(FromToActivity instance) {
            dagger.android.support.DaggerAppCompatActivity_MembersInjector.injectSupportFragmentInjector(instance, childFragmentInjector());
            dagger.android.support.DaggerAppCompatActivity_MembersInjector.injectFrameworkFragmentInjector(instance, fragmentInjector());
            BaseActivityInjector.injectDatabase(instance, backendApi.get());
            BaseActivityInjector.injectRequestHandler(instance, deviceDataApiProvider.get());
            BaseActivityInjector.injectPreferences(instance, loggerProvider.get());
            BaseActivityInjector.injectApiService(instance, requestHelperProvider.get());
            BaseActivityInjector.injectGson(instance, gson.get());
            BaseActivityInjector.injectSession(instance, userSessionProvider.get());
            TrackedActivityBinder.setTracker(instance, trackingProvider.get());
            return instance;
        }
    }



    /**
     * Builder for ItemDetailsActivity: building unseeded throws IllegalStateException with
     * ItemDetailsActivity's canonical name followed by " must be set".
     */
    private final class ItemDetailsSubcomponentBuilder extends ItemDetailsActivityModule.Subcomponent.SubcomponentBuilder {
        private ItemDetailsActivity instance;

        @Override
        public ItemDetailsActivityModule.Subcomponent build() {
            if (instance == null) {
                throw new IllegalStateException(ItemDetailsActivity.class.getCanonicalName()
                        + " must be set");
            }
            return new ItemDetailsSubcomponentImpl(this);
        }

        @Override
        public void seedInstance(ItemDetailsActivity activity) {
            this.instance = Preconditions.checkNotNull(activity);
        }
    }

    /**
     * Flat subcomponent with no extra setters.
     */
    private final class ItemDetailsSubcomponentImpl implements ItemDetailsActivityModule.Subcomponent {
        private ItemDetailsSubcomponentImpl(ItemDetailsSubcomponentBuilder builder) {
        }

        private DispatchingAndroidInjector<android.support.v4.app.Fragment> childFragmentInjector() {
            return dagger.android.DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(Collections.<Class<? extends android.support.v4.app.Fragment>, Provider<AndroidInjector.Factory<? extends android.support.v4.app.Fragment>>>emptyMap());
        }

        @Override
        public void inject(ItemDetailsActivity activity) {
            injectActivity(activity);
        }

        private ItemDetailsActivity injectActivity(ItemDetailsActivity instance) {
            dagger.android.support.DaggerAppCompatActivity_MembersInjector.injectSupportFragmentInjector(instance, childFragmentInjector());
            dagger.android.support.DaggerAppCompatActivity_MembersInjector.injectFrameworkFragmentInjector(instance, fragmentInjector());
            BaseActivityInjector.injectDatabase(instance, backendApi.get());
            BaseActivityInjector.injectRequestHandler(instance, deviceDataApiProvider.get());
            BaseActivityInjector.injectPreferences(instance, loggerProvider.get());
            BaseActivityInjector.injectApiService(instance, requestHelperProvider.get());
            BaseActivityInjector.injectGson(instance, gson.get());
            BaseActivityInjector.injectSession(instance, userSessionProvider.get());
            TrackedActivityBinder.setTracker(instance, trackingProvider.get());
            return instance;
        }
    }

    /**
     * Builder for GSTRDetailsActivity; seeding null throws NullPointerException from checkNotNull.
     */
    private final class GSTRDetailsSubcomponentBuilder extends GSTRDetailsActivityModule.Subcomponent.SubcomponentBuilder {
        private GSTRDetailsActivity instance;

        @Override
        public GSTRDetailsActivityModule.Subcomponent build() {
            if (instance == null) {
                throw new IllegalStateException(GSTRDetailsActivity.class.getCanonicalName()
                        + " must be set");
            }
            return new GSTRDetailsSubcomponentImpl(this);
        }

        @Override
        public void seedInstance(GSTRDetailsActivity activity) {
            this.instance = Preconditions.checkNotNull(activity);
        }
    }

    /**
     * Common activity set and tracker; no support fragments can be injected under this activity.
     */
    private final class GSTRDetailsSubcomponentImpl implements GSTRDetailsActivityModule.Subcomponent {
        private GSTRDetailsSubcomponentImpl(GSTRDetailsSubcomponentBuilder builder) {
        }

        private DispatchingAndroidInjector<android.support.v4.app.Fragment> childFragmentInjector() {
            return dagger.android.DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(Collections.<Class<? extends android.support.v4.app.Fragment>, Provider<AndroidInjector.Factory<? extends android.support.v4.app.Fragment>>>emptyMap());
        }

        @Override
        public void inject(GSTRDetailsActivity activity) {
            injectActivity(activity);
        }

        private GSTRDetailsActivity injectActivity(GSTRDetailsActivity instance) {
            dagger.android.support.DaggerAppCompatActivity_MembersInjector.injectSupportFragmentInjector(instance, childFragmentInjector());
            dagger.android.support.DaggerAppCompatActivity_MembersInjector.injectFrameworkFragmentInjector(instance, fragmentInjector());
            BaseActivityInjector.injectDatabase(instance, backendApi.get());
            BaseActivityInjector.injectRequestHandler(instance, deviceDataApiProvider.get());
            BaseActivityInjector.injectPreferences(instance, loggerProvider.get());
            BaseActivityInjector.injectApiService(instance, requestHelperProvider.get());
            BaseActivityInjector.injectGson(instance, gson.get());
            BaseActivityInjector.injectSession(instance, userSessionProvider.get());
            TrackedActivityBinder.setTracker(instance, trackingProvider.get());
            return instance;
        }
    }

    /**
     * Builder for TaxesPopupActivity, following the same contract.
     */
    private final class TaxesPopupSubcomponentBuilder extends TaxesPopupActivityModule.Subcomponent.SubcomponentBuilder {
        private TaxesPopupActivity instance;

        @Override
        public TaxesPopupActivityModule.Subcomponent build() {
            if (instance == null) {
                throw new IllegalStateException(TaxesPopupActivity.class.getCanonicalName()
                        + " must be set");
            }
            return new TaxesPopupSubcomponentImpl(this);
        }

        @Override
        public void seedInstance(TaxesPopupActivity activity) {
            this.instance = Preconditions.checkNotNull(activity);
        }
    }

    /**
     * Flat subcomponent; its inject parameter name differs but the steps match the other
     * activities.
     */
    private final class TaxesPopupSubcomponentImpl implements TaxesPopupActivityModule.Subcomponent {
        private TaxesPopupSubcomponentImpl(TaxesPopupSubcomponentBuilder builder) {
        }

        private DispatchingAndroidInjector<android.support.v4.app.Fragment> childFragmentInjector() {
            return dagger.android.DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(Collections.<Class<? extends android.support.v4.app.Fragment>, Provider<AndroidInjector.Factory<? extends android.support.v4.app.Fragment>>>emptyMap());
        }

        @Override
        public void inject(TaxesPopupActivity taxesPopupActivity) {
            injectActivity(taxesPopupActivity);
        }

        private TaxesPopupActivity injectActivity(TaxesPopupActivity instance) {
            dagger.android.support.DaggerAppCompatActivity_MembersInjector.injectSupportFragmentInjector(instance, childFragmentInjector());
            dagger.android.support.DaggerAppCompatActivity_MembersInjector.injectFrameworkFragmentInjector(instance, fragmentInjector());
            BaseActivityInjector.injectDatabase(instance, backendApi.get());
            BaseActivityInjector.injectRequestHandler(instance, deviceDataApiProvider.get());
            BaseActivityInjector.injectPreferences(instance, loggerProvider.get());
            BaseActivityInjector.injectApiService(instance, requestHelperProvider.get());
            BaseActivityInjector.injectGson(instance, gson.get());
            BaseActivityInjector.injectSession(instance, userSessionProvider.get());
            TrackedActivityBinder.setTracker(instance, trackingProvider.get());
            return instance;
        }
    }

    /**
     * Extends AddHsnActivityModule.Subcomponent.Builder instead of a SubcomponentBuilder but keeps
     * the same seed-then-build checks.
     */
    private final class AddHSNSubcomponentBuilder extends AddHsnActivityModule.Subcomponent.Builder {
        private AddHSNActivity instance;

        @Override
        public AddHsnActivityModule.Subcomponent build() {
            if (instance == null) {
                throw new IllegalStateException(AddHSNActivity.class.getCanonicalName()
                        + " must be set");
            }
            return new AddHSNSubcomponentImpl(this);
        }

        @Override
        public void seedInstance(AddHSNActivity activity) {
            this.instance = Preconditions.checkNotNull(activity);
        }
    }

    /**
     * Flat subcomponent: empty fragment map, common activity set, tracker.
     */
    private final class AddHSNSubcomponentImpl implements AddHsnActivityModule.Subcomponent {
        private AddHSNSubcomponentImpl(AddHSNSubcomponentBuilder builder) {
        }

        private DispatchingAndroidInjector<android.support.v4.app.Fragment> childFragmentInjector() {
            return dagger.android.DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(Collections.<Class<? extends android.support.v4.app.Fragment>, Provider<AndroidInjector.Factory<? extends android.support.v4.app.Fragment>>>emptyMap());
        }

        @Override
        public void inject(AddHSNActivity activity) {
            injectActivity(activity);
        }

        private AddHSNActivity injectActivity(AddHSNActivity instance) {
            dagger.android.support.DaggerAppCompatActivity_MembersInjector.injectSupportFragmentInjector(instance, childFragmentInjector());
            dagger.android.support.DaggerAppCompatActivity_MembersInjector.injectFrameworkFragmentInjector(instance, fragmentInjector());
            BaseActivityInjector.injectDatabase(instance, backendApi.get());
            BaseActivityInjector.injectRequestHandler(instance, deviceDataApiProvider.get());
            BaseActivityInjector.injectPreferences(instance, loggerProvider.get());
            BaseActivityInjector.injectApiService(instance, requestHelperProvider.get());
            BaseActivityInjector.injectGson(instance, gson.get());
            BaseActivityInjector.injectSession(instance, userSessionProvider.get());
            TrackedActivityBinder.setTracker(instance, trackingProvider.get());
            return instance;
        }
    }

    /**
     * Builder for HelpActivity; an unseeded build reports HelpActivity's canonical name.
     */
    private final class HelpSubcomponentBuilder extends HelpActivityModule.Subcomponent.SubcomponentBuilder {
        private HelpActivity instance;

        @Override
        public HelpActivityModule.Subcomponent build() {
            if (instance == null) {
                throw new IllegalStateException(HelpActivity.class.getCanonicalName()
                        + " must be set");
            }
            return new HelpSubcomponentImpl(this);
        }

        @Override
        public void seedInstance(HelpActivity activity) {
            this.instance = Preconditions.checkNotNull(activity);
        }
    }

    /**
     * No fragment map and no extra setters.
     */
    private final class HelpSubcomponentImpl implements HelpActivityModule.Subcomponent {
        private HelpSubcomponentImpl(HelpSubcomponentBuilder builder) {
        }

        private DispatchingAndroidInjector<android.support.v4.app.Fragment> childFragmentInjector() {
            return dagger.android.DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(Collections.<Class<? extends android.support.v4.app.Fragment>, Provider<AndroidInjector.Factory<? extends android.support.v4.app.Fragment>>>emptyMap());
        }

        @Override
        public void inject(HelpActivity activity) {
            injectActivity(activity);
        }

        private HelpActivity injectActivity(HelpActivity instance) {
            dagger.android.support.DaggerAppCompatActivity_MembersInjector.injectSupportFragmentInjector(instance, childFragmentInjector());
            dagger.android.support.DaggerAppCompatActivity_MembersInjector.injectFrameworkFragmentInjector(instance, fragmentInjector());
            BaseActivityInjector.injectDatabase(instance, backendApi.get());
            BaseActivityInjector.injectRequestHandler(instance, deviceDataApiProvider.get());
            BaseActivityInjector.injectPreferences(instance, loggerProvider.get());
            BaseActivityInjector.injectApiService(instance, requestHelperProvider.get());
            BaseActivityInjector.injectGson(instance, gson.get());
            BaseActivityInjector.injectSession(instance, userSessionProvider.get());
            TrackedActivityBinder.setTracker(instance, trackingProvider.get());
            return instance;
        }
    }

    /**
     * Builder for FeaturesActivity, with the usual null and unseeded checks.
     */
    private final class FeaturesSubcomponentBuilder extends FeaturesActivityModule.Subcomponent.SubcomponentBuilder {
        private FeaturesActivity instance;

        @Override
        public FeaturesActivityModule.Subcomponent build() {
            if (instance == null) {
                throw new IllegalStateException(FeaturesActivity.class.getCanonicalName()
                        + " must be set");
            }
            return new FeaturesSubcomponentImpl(this);
        }

        @Override
        public void seedInstance(FeaturesActivity activity) {
            this.instance = Preconditions.checkNotNull(activity);
        }
    }

    /**
     * Flat subcomponent with the common activity set and the tracker.
     */
    private final class FeaturesSubcomponentImpl implements FeaturesActivityModule.Subcomponent {
        private FeaturesSubcomponentImpl(FeaturesSubcomponentBuilder builder) {
        }

        private DispatchingAndroidInjector<android.support.v4.app.Fragment> childFragmentInjector() {
            return dagger.android.DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(Collections.<Class<? extends android.support.v4.app.Fragment>, Provider<AndroidInjector.Factory<? extends android.support.v4.app.Fragment>>>emptyMap());
        }

        @Override
        public void inject(FeaturesActivity activity) {
            injectActivity(activity);
        }

        private FeaturesActivity injectActivity(FeaturesActivity instance) {
            dagger.android.support.DaggerAppCompatActivity_MembersInjector.injectSupportFragmentInjector(instance, childFragmentInjector());
            dagger.android.support.DaggerAppCompatActivity_MembersInjector.injectFrameworkFragmentInjector(instance, fragmentInjector());
            BaseActivityInjector.injectDatabase(instance, backendApi.get());
            BaseActivityInjector.injectRequestHandler(instance, deviceDataApiProvider.get());
            BaseActivityInjector.injectPreferences(instance, loggerProvider.get());
            BaseActivityInjector.injectApiService(instance, requestHelperProvider.get());
            BaseActivityInjector.injectGson(instance, gson.get());
            BaseActivityInjector.injectSession(instance, userSessionProvider.get());
            TrackedActivityBinder.setTracker(instance, trackingProvider.get());
            return instance;
        }
    }

    /**
     * Builder for PermissionsActivity; seeding must precede build.
     */
    private final class PermissionsSubcomponentBuilder extends PermissionsActivityModule.Subcomponent.SubcomponentBuilder {
        private PermissionsActivity instance;

        @Override
        public PermissionsActivityModule.Subcomponent build() {
            if (instance == null) {
                throw new IllegalStateException(PermissionsActivity.class.getCanonicalName()
                        + " must be set");
            }
            return new PermissionsSubcomponentImpl(this);
        }

        @Override
        public void seedInstance(PermissionsActivity activity) {
            this.instance = Preconditions.checkNotNull(activity);
        }
    }

    /**
     * Same steps as the other flat activity subcomponents.
     */
    private final class PermissionsSubcomponentImpl implements PermissionsActivityModule.Subcomponent {
        private PermissionsSubcomponentImpl(PermissionsSubcomponentBuilder builder) {
        }

        private DispatchingAndroidInjector<android.support.v4.app.Fragment> childFragmentInjector() {
            return dagger.android.DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(Collections.<Class<? extends android.support.v4.app.Fragment>, Provider<AndroidInjector.Factory<? extends android.support.v4.app.Fragment>>>emptyMap());
        }

        @Override
        public void inject(PermissionsActivity permissionsActivity) {
            injectActivity(permissionsActivity);
        }

        private PermissionsActivity injectActivity(PermissionsActivity instance) {
            dagger.android.support.DaggerAppCompatActivity_MembersInjector.injectSupportFragmentInjector(instance, childFragmentInjector());
            dagger.android.support.DaggerAppCompatActivity_MembersInjector.injectFrameworkFragmentInjector(instance, fragmentInjector());
            BaseActivityInjector.injectDatabase(instance, backendApi.get());
            BaseActivityInjector.injectRequestHandler(instance, deviceDataApiProvider.get());
            BaseActivityInjector.injectPreferences(instance, loggerProvider.get());
            BaseActivityInjector.injectApiService(instance, requestHelperProvider.get());
            BaseActivityInjector.injectGson(instance, gson.get());
            BaseActivityInjector.injectSession(instance, userSessionProvider.get());
            TrackedActivityBinder.setTracker(instance, trackingProvider.get());
            return instance;
        }
    }

    /**
     * Builder for SimTrackingActivity, whose subcomponent hosts two support fragments.
     */
    private final class SimTrackingSubcomponentBuilder extends SimTrackingActivityModule.Subcomponent.SubcomponentBuilder {
        private SimTrackingActivity instance;

        @Override
        public SimTrackingActivityModule.Subcomponent build() {
            if (instance == null) {
                throw new IllegalStateException(SimTrackingActivity.class.getCanonicalName()
                        + " must be set");
            }
            return new SimTrackingSubcomponentImpl(this);
        }

        @Override
        public void seedInstance(SimTrackingActivity activity) {
            this.instance = Preconditions.checkNotNull(activity);
        }
    }

    /**
     * Hosts a fragment for entering a tracking number and one for its status. Neither receives the
     * tracker or the session, only the four common fragment services.
     */
    private final class SimTrackingSubcomponentImpl implements SimTrackingActivityModule.Subcomponent {
        private Provider<EnterSimTrackingNumberFragmentModule.Subcomponent.SubcomponentBuilder>
                enterSimTrackingNumberFragmentInjector;

        private Provider<SimTrackingStatusFragmentModule.Subcomponent.SubcomponentBuilder>
                simTrackingStatusFragmentInjector;


        private final class EnterSimTrackingNumberFragmentSubcomponentBuilder extends EnterSimTrackingNumberFragmentModule.Subcomponent.SubcomponentBuilder {
            private EnterSimTrackingNumberFragment instance;

            @Override
            public EnterSimTrackingNumberFragmentModule.Subcomponent build() {
                if (instance == null) {
                    throw new IllegalStateException(EnterSimTrackingNumberFragment.class.getCanonicalName()
                            + " must be set");
                }
                return new EnterSimTrackingNumberFragmentSubcomponentImpl(this);
            }

            @Override
            public void seedInstance(EnterSimTrackingNumberFragment instance) {
                this.instance = Preconditions.checkNotNull(instance);
            }
        }

        private final class EnterSimTrackingNumberFragmentSubcomponentImpl implements EnterSimTrackingNumberFragmentModule.Subcomponent {
            private EnterSimTrackingNumberFragmentSubcomponentImpl(EnterSimTrackingNumberFragmentSubcomponentBuilder builder) {
            }

            @Override
            public void inject(EnterSimTrackingNumberFragment activity) {
                injectFragment(activity);
            }

            /**
             * Four common services only; its child injector is SimTrackingActivity's two-entry
             * map.
             */
            private EnterSimTrackingNumberFragment injectFragment(EnterSimTrackingNumberFragment instance) {
                dagger.android.support.DaggerFragment_MembersInjector.injectChildFragmentInjector(instance, childFragmentInjector());
                in.midezo.android.views.fragment.FragmentInjector.injectNetworkService(instance, backendApi.get());
                in.midezo.android.views.fragment.FragmentInjector.injectGson(instance, gson.get());
                in.midezo.android.views.fragment.FragmentInjector.injectNetworkHelper(instance, requestHelperProvider.get());
                in.midezo.android.views.fragment.FragmentInjector.injectPreferences(instance, loggerProvider.get());
                return instance;
            }
        }

        private final class SimTrackingStatusFragmentSubcomponentBuilder extends SimTrackingStatusFragmentModule.Subcomponent.SubcomponentBuilder {
            private SimTrackingStatusFragment instance;

            @Override
            public SimTrackingStatusFragmentModule.Subcomponent build() {
                if (instance == null) {
                    throw new IllegalStateException(SimTrackingStatusFragment.class.getCanonicalName()
                            + " must be set");
                }
                return new SimTrackingStatusFragmentSubcomponentImpl(this);
            }

            @Override
            public void seedInstance(SimTrackingStatusFragment instance) {
                this.instance = Preconditions.checkNotNull(instance);
            }
        }

        private final class SimTrackingStatusFragmentSubcomponentImpl implements SimTrackingStatusFragmentModule.Subcomponent {
            private SimTrackingStatusFragmentSubcomponentImpl(SimTrackingStatusFragmentSubcomponentBuilder builder) {
            }

            @Override
            public void inject(SimTrackingStatusFragment activity) {
                injectFragment(activity);
            }

            /**
             * Same four services as EnterSimTrackingNumberFragment; no tracker and no session.
             */
            private SimTrackingStatusFragment injectFragment(SimTrackingStatusFragment instance) {
                dagger.android.support.DaggerFragment_MembersInjector.injectChildFragmentInjector(instance, childFragmentInjector());
                in.midezo.android.views.fragment.FragmentInjector.injectNetworkService(instance, backendApi.get());
                in.midezo.android.views.fragment.FragmentInjector.injectGson(instance, gson.get());
                in.midezo.android.views.fragment.FragmentInjector.injectNetworkHelper(instance, requestHelperProvider.get());
                in.midezo.android.views.fragment.FragmentInjector.injectPreferences(instance, loggerProvider.get());
                return instance;
            }
        }

        /**
         * Two entries, presized to two; only these two fragment classes can be injected under
         * SimTrackingActivity.
         */
        private Map<Class<? extends android.support.v4.app.Fragment>, Provider<AndroidInjector.Factory<? extends android.support.v4.app.Fragment>>> fragmentMap() {
            return MapBuilder.<Class<? extends android.support.v4.app.Fragment>, Provider<AndroidInjector.Factory<? extends android.support.v4.app.Fragment>>>newMapBuilder(2)
                    .put(EnterSimTrackingNumberFragment.class, (Provider) enterSimTrackingNumberFragmentInjector)
                    .put(SimTrackingStatusFragment.class, (Provider) simTrackingStatusFragmentInjector)
                    .build();
        }

        private DispatchingAndroidInjector<android.support.v4.app.Fragment> childFragmentInjector() {
            return dagger.android.DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(fragmentMap());
        }

        /**
         * Both providers are assigned here before the constructor returns, so fragmentMap never
         * sees an unassigned field.
         */
        private void initialize(SimTrackingSubcomponentBuilder builder) {
            this.enterSimTrackingNumberFragmentInjector = new Provider<EnterSimTrackingNumberFragmentModule.Subcomponent.SubcomponentBuilder>() {
                @Override
                public EnterSimTrackingNumberFragmentModule.Subcomponent.SubcomponentBuilder get() {
                    return new EnterSimTrackingNumberFragmentSubcomponentBuilder();
                }
            };
            this.simTrackingStatusFragmentInjector = new Provider<SimTrackingStatusFragmentModule.Subcomponent.SubcomponentBuilder>() {
                @Override
                public SimTrackingStatusFragmentModule.Subcomponent.SubcomponentBuilder get() {
                    return new SimTrackingStatusFragmentSubcomponentBuilder();
                }
            };
        }

        private SimTrackingSubcomponentImpl(SimTrackingSubcomponentBuilder builder) {
            initialize(builder);
        }

        @Override
        public void inject(SimTrackingActivity activity) {
            injectActivity(activity);
        }

        /**
         * Common activity set plus tracker; the support fragment injector set first covers both
         * sim tracking fragments.
         */
        private SimTrackingActivity injectActivity(SimTrackingActivity instance) {
            dagger.android.support.DaggerAppCompatActivity_MembersInjector.injectSupportFragmentInjector(instance, childFragmentInjector());
            dagger.android.support.DaggerAppCompatActivity_MembersInjector.injectFrameworkFragmentInjector(instance, fragmentInjector());
            BaseActivityInjector.injectDatabase(instance, backendApi.get());
            BaseActivityInjector.injectRequestHandler(instance, deviceDataApiProvider.get());
            BaseActivityInjector.injectPreferences(instance, loggerProvider.get());
            BaseActivityInjector.injectApiService(instance, requestHelperProvider.get());
            BaseActivityInjector.injectGson(instance, gson.get());
            BaseActivityInjector.injectSession(instance, userSessionProvider.get());
            TrackedActivityBinder.setTracker(instance, trackingProvider.get());
            return instance;
        }
    }

    /**
     * Builder for ProfileActivity; the unseeded error names ProfileActivity.
     */
    private final class ProfileSubcomponentBuilder extends ProfileActivityModule.Subcomponent.SubcomponentBuilder {
        private ProfileActivity instance;

        @Override
        public ProfileActivityModule.Subcomponent build() {
            if (instance == null) {
                throw new IllegalStateException(ProfileActivity.class.getCanonicalName()
                        + " must be set");
            }
            return new ProfileSubcomponentImpl(this);
        }

        @Override
        public void seedInstance(ProfileActivity activity) {
            this.instance = Preconditions.checkNotNull(activity);
        }
    }

    /**
     * Flat subcomponent: empty fragment map, common activity set, tracker.
     */
    private final class ProfileSubcomponentImpl implements ProfileActivityModule.Subcomponent {
        private ProfileSubcomponentImpl(ProfileSubcomponentBuilder builder) {
        }

        private DispatchingAndroidInjector<android.support.v4.app.Fragment> childFragmentInjector() {
            return dagger.android.DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(Collections.<Class<? extends android.support.v4.app.Fragment>, Provider<AndroidInjector.Factory<? extends android.support.v4.app.Fragment>>>emptyMap());
        }

        @Override
        public void inject(ProfileActivity activity) {
            injectActivity(activity);
        }

        private ProfileActivity injectActivity(ProfileActivity instance) {
            dagger.android.support.DaggerAppCompatActivity_MembersInjector.injectSupportFragmentInjector(instance, childFragmentInjector());
            dagger.android.support.DaggerAppCompatActivity_MembersInjector.injectFrameworkFragmentInjector(instance, fragmentInjector());
            BaseActivityInjector.injectDatabase(instance, backendApi.get());
            BaseActivityInjector.injectRequestHandler(instance, deviceDataApiProvider.get());
            BaseActivityInjector.injectPreferences(instance, loggerProvider.get());
            BaseActivityInjector.injectApiService(instance, requestHelperProvider.get());
            BaseActivityInjector.injectGson(instance, gson.get());
            BaseActivityInjector.injectSession(instance, userSessionProvider.get());
            TrackedActivityBinder.setTracker(instance, trackingProvider.get());
            return instance;
        }
    }

    /**
     * Builder for EwayBillHistoryActivity, whose subcomponent hosts EwayBillFragment.
     */
    private final class EwayBillHistorySubcomponentBuilder extends EwayBillHistoryActivityModule.Subcomponent.SubcomponentBuilder {
        private EwayBillHistoryActivity instance;

        @Override
        public EwayBillHistoryActivityModule.Subcomponent build() {
            if (instance == null) {
                throw new IllegalStateException(EwayBillHistoryActivity.class.getCanonicalName()
                        + " must be set");
            }
            return new EwayBillHistorySubcomponentImpl(this);
        }

        @Override
        public void seedInstance(EwayBillHistoryActivity activity) {
            this.instance = Preconditions.checkNotNull(activity);
        }
    }

    /**
     * Second of three hosts of EwayBillFragment, each with its own nested builder and subcomponent
     * classes.
     */
    private final class EwayBillHistorySubcomponentImpl implements EwayBillHistoryActivityModule.Subcomponent {
        private Provider<EwayBillFragmentModule.Subcomponent.SubcomponentBuilder>
                ewayBillFragmentInjector;


        private final class EwayBillFragmentSubcomponentBuilder extends EwayBillFragmentModule.Subcomponent.SubcomponentBuilder {
            private EwayBillFragment instance;

            @Override
            public EwayBillFragmentModule.Subcomponent build() {
                if (instance == null) {
                    throw new IllegalStateException(EwayBillFragment.class.getCanonicalName()
                            + " must be set");
                }
                return new EwayBillFragmentSubcomponentImpl(this);
            }

            @Override
            public void seedInstance(EwayBillFragment instance) {
                this.instance = Preconditions.checkNotNull(instance);
            }
        }

        private final class EwayBillFragmentSubcomponentImpl implements EwayBillFragmentModule.Subcomponent {
            private EwayBillFragmentSubcomponentImpl(EwayBillFragmentSubcomponentBuilder builder) {
            }

            @Override
            public void inject(EwayBillFragment activity) {
                injectFragment(activity);
            }

            /**
             * Same five steps as the copy under HomeActivity: four common services, then
             * GsonInjector with the same Gson, and no tracker.
             */
            private EwayBillFragment injectFragment(EwayBillFragment instance) {
                dagger.android.support.DaggerFragment_MembersInjector.injectChildFragmentInjector(instance, childFragmentInjector());
                in.midezo.android.views.fragment.FragmentInjector.injectNetworkService(instance, backendApi.get());
                in.midezo.android.views.fragment.FragmentInjector.injectGson(instance, gson.get());
                in.midezo.android.views.fragment.FragmentInjector.injectNetworkHelper(instance, requestHelperProvider.get());
                in.midezo.android.views.fragment.FragmentInjector.injectPreferences(instance, loggerProvider.get());
                GsonInjector.injectGson(instance, gson.get());
                return instance;
            }
        }

        private Map<Class<? extends android.support.v4.app.Fragment>, Provider<AndroidInjector.Factory<? extends android.support.v4.app.Fragment>>> fragmentMap() {
            return Collections.<Class<? extends android.support.v4.app.Fragment>, Provider<AndroidInjector.Factory<? extends android.support.v4.app.Fragment>>>singletonMap(EwayBillFragment.class, (Provider) ewayBillFragmentInjector);
        }

        private DispatchingAndroidInjector<android.support.v4.app.Fragment> childFragmentInjector() {
            return dagger.android.DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(fragmentMap());
        }

        private void initialize(EwayBillHistorySubcomponentBuilder builder) {
            this.ewayBillFragmentInjector = new Provider<EwayBillFragmentModule.Subcomponent.SubcomponentBuilder>() {
                @Override
                public EwayBillFragmentModule.Subcomponent.SubcomponentBuilder get() {
                    return new EwayBillFragmentSubcomponentBuilder();
                }
            };
        }

        private EwayBillHistorySubcomponentImpl(EwayBillHistorySubcomponentBuilder builder) {
            initialize(builder);
        }

        @Override
        public void inject(EwayBillHistoryActivity activity) {
            injectActivity(activity);
        }

        /**
         * EwayBillHistoryActivityInjector.injectGson hands the activity the same Gson a second
         * time, after BaseActivityInjector.injectGson and the tracker.
         */
        private EwayBillHistoryActivity injectActivity(EwayBillHistoryActivity instance) {
            dagger.android.support.DaggerAppCompatActivity_MembersInjector.injectSupportFragmentInjector(instance, childFragmentInjector());
            dagger.android.support.DaggerAppCompatActivity_MembersInjector.injectFrameworkFragmentInjector(instance, fragmentInjector());
            BaseActivityInjector.injectDatabase(instance, backendApi.get());
            BaseActivityInjector.injectRequestHandler(instance, deviceDataApiProvider.get());
            BaseActivityInjector.injectPreferences(instance, loggerProvider.get());
            BaseActivityInjector.injectApiService(instance, requestHelperProvider.get());
            BaseActivityInjector.injectGson(instance, gson.get());
            BaseActivityInjector.injectSession(instance, userSessionProvider.get());
            TrackedActivityBinder.setTracker(instance, trackingProvider.get());
            EwayBillHistoryActivityInjector.injectGson(instance, gson.get());
            return instance;
        }
    }

    /**
     * Builder for SimTrackingHistoryActivity; seeding null throws NullPointerException.
     */
    private final class SimTrackingHistorySubcomponentBuilder extends SimTrackingHistoryActivityModule.Subcomponent.SubcomponentBuilder {
        private SimTrackingHistoryActivity instance;

        @Override
        public SimTrackingHistoryActivityModule.Subcomponent build() {
            if (instance == null) {
                throw new IllegalStateException(SimTrackingHistoryActivity.class.getCanonicalName()
                        + " must be set");
            }
            return new SimTrackingHistorySubcomponentImpl(this);
        }

        @Override
        public void seedInstance(SimTrackingHistoryActivity activity) {
            this.instance = Preconditions.checkNotNull(activity);
        }
    }

    /**
     * Third host of EwayBillFragment, alongside HomeActivity and EwayBillHistoryActivity.
     */
    private final class SimTrackingHistorySubcomponentImpl implements SimTrackingHistoryActivityModule.Subcomponent {
        private Provider<EwayBillFragmentModule.Subcomponent.SubcomponentBuilder>
                ewayBillFragmentInjector;


        private final class EwayBillFragmentSubcomponentBuilder extends EwayBillFragmentModule.Subcomponent.SubcomponentBuilder {
            private EwayBillFragment instance;

            @Override
            public EwayBillFragmentModule.Subcomponent build() {
                if (instance == null) {
                    throw new IllegalStateException(EwayBillFragment.class.getCanonicalName()
                            + " must be set");
                }
                return new EwayBillFragmentSubcomponentImpl(this);
            }

            @Override
            public void seedInstance(EwayBillFragment instance) {
                this.instance = Preconditions.checkNotNull(instance);
            }
        }

        private final class EwayBillFragmentSubcomponentImpl implements EwayBillFragmentModule.Subcomponent {
            private EwayBillFragmentSubcomponentImpl(EwayBillFragmentSubcomponentBuilder builder) {
            }

            @Override
            public void inject(EwayBillFragment activity) {
                injectFragment(activity);
            }

            /**
             * Identical to the other two EwayBillFragment copies: four common services,
             * GsonInjector, no tracker.
             */
            private EwayBillFragment injectFragment(EwayBillFragment instance) {
                dagger.android.support.DaggerFragment_MembersInjector.injectChildFragmentInjector(instance, childFragmentInjector());
                in.midezo.android.views.fragment.FragmentInjector.injectNetworkService(instance, backendApi.get());
                in.midezo.android.views.fragment.FragmentInjector.injectGson(instance, gson.get());
                in.midezo.android.views.fragment.FragmentInjector.injectNetworkHelper(instance, requestHelperProvider.get());
                in.midezo.android.views.fragment.FragmentInjector.injectPreferences(instance, loggerProvider.get());
                GsonInjector.injectGson(instance, gson.get());
                return instance;
            }
        }

        private Map<Class<? extends android.support.v4.app.Fragment>, Provider<AndroidInjector.Factory<? extends android.support.v4.app.Fragment>>> fragmentMap() {
            return Collections.<Class<? extends android.support.v4.app.Fragment>, Provider<AndroidInjector.Factory<? extends android.support.v4.app.Fragment>>>singletonMap(EwayBillFragment.class, (Provider) ewayBillFragmentInjector);
        }

        private DispatchingAndroidInjector<android.support.v4.app.Fragment> childFragmentInjector() {
            return dagger.android.DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(fragmentMap());
        }

        private void initialize(SimTrackingHistorySubcomponentBuilder builder) {
            this.ewayBillFragmentInjector = new Provider<EwayBillFragmentModule.Subcomponent.SubcomponentBuilder>() {
                @Override
                public EwayBillFragmentModule.Subcomponent.SubcomponentBuilder get() {
                    return new EwayBillFragmentSubcomponentBuilder();
                }
            };
        }

        private SimTrackingHistorySubcomponentImpl(SimTrackingHistorySubcomponentBuilder builder) {
            initialize(builder);
        }

        @Override
        public void inject(SimTrackingHistoryActivity activity) {
            injectActivity(activity);
        }

        /**
         * One of four activities that get no tracker, with ExtendValidityActivity,
         * RegenerateEWayBillActivity and DeepLinkActivity; only the common base set is applied.
         */
        private SimTrackingHistoryActivity injectActivity(SimTrackingHistoryActivity instance) {
            dagger.android.support.DaggerAppCompatActivity_MembersInjector.injectSupportFragmentInjector(instance, childFragmentInjector());
            dagger.android.support.DaggerAppCompatActivity_MembersInjector.injectFrameworkFragmentInjector(instance, fragmentInjector());
            BaseActivityInjector.injectDatabase(instance, backendApi.get());
            BaseActivityInjector.injectRequestHandler(instance, deviceDataApiProvider.get());
            BaseActivityInjector.injectPreferences(instance, loggerProvider.get());
            BaseActivityInjector.injectApiService(instance, requestHelperProvider.get());
            BaseActivityInjector.injectGson(instance, gson.get());
            BaseActivityInjector.injectSession(instance, userSessionProvider.get());
            return instance;
        }
    }

    /**
     * Builder for ConsolidateSuggestionActivity, following the usual contract.
     */
    private final class ConsolidateSuggestionSubcomponentBuilder extends ConsolidateSuggestionActivityModule.Subcomponent.SubcomponentBuilder {
        private ConsolidateSuggestionActivity instance;

        @Override
        public ConsolidateSuggestionActivityModule.Subcomponent build() {
            if (instance == null) {
                throw new IllegalStateException(ConsolidateSuggestionActivity.class.getCanonicalName()
                        + " must be set");
            }
            return new ConsolidateSuggestionSubcomponentImpl(this);
        }

        @Override
        public void seedInstance(ConsolidateSuggestionActivity activity) {
            this.instance = Preconditions.checkNotNull(activity);
        }
    }

    private final class ConsolidateSuggestionSubcomponentImpl implements ConsolidateSuggestionActivityModule.Subcomponent {
        private ConsolidateSuggestionSubcomponentImpl(ConsolidateSuggestionSubcomponentBuilder builder) {
        }

        private DispatchingAndroidInjector<android.support.v4.app.Fragment> childFragmentInjector() {
            return dagger.android.DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(
                    Collections.<Class<? extends android.support.v4.app.Fragment>, Provider<AndroidInjector.Factory<? extends android.support.v4.app.Fragment>>>emptyMap());
        }

        @Override
        public void inject(ConsolidateSuggestionActivity activity) {
            injectActivity(activity);
        }

        /**
         * After the common set and the tracker, ConsolidateSuggestionActivityInjector.injectGson
         * sets the same cached Gson again.
         */
        private ConsolidateSuggestionActivity injectActivity(ConsolidateSuggestionActivity instance) {
            dagger.android.support.DaggerAppCompatActivity_MembersInjector.injectSupportFragmentInjector(instance, childFragmentInjector());
            dagger.android.support.DaggerAppCompatActivity_MembersInjector.injectFrameworkFragmentInjector(instance, fragmentInjector());
            BaseActivityInjector.injectDatabase(instance, backendApi.get());
            BaseActivityInjector.injectRequestHandler(instance, deviceDataApiProvider.get());
            BaseActivityInjector.injectPreferences(instance, loggerProvider.get());
            BaseActivityInjector.injectApiService(instance, requestHelperProvider.get());
            BaseActivityInjector.injectGson(instance, gson.get());
            BaseActivityInjector.injectSession(instance, userSessionProvider.get());
            TrackedActivityBinder.setTracker(instance, trackingProvider.get());
            ConsolidateSuggestionActivityInjector.injectGson(instance, gson.get());
            return instance;
        }
    }

    /**
     * Builder for DynamicViewActivity; an unseeded build names DynamicViewActivity.
     */
    private final class DynamicViewSubcomponentBuilder extends DynamicViewActivityModule.Subcomponent.SubcomponentBuilder {
        private DynamicViewActivity instance;

        @Override
        public DynamicViewActivityModule.Subcomponent build() {
            if (instance == null) {
                throw new IllegalStateException(DynamicViewActivity.class.getCanonicalName()
                        + " must be set");
            }
            return new DynamicViewSubcomponentImpl(this);
        }

        @Override
        public void seedInstance(DynamicViewActivity activity) {
            this.instance = Preconditions.checkNotNull(activity);
        }
    }

    /**
     * Flat subcomponent with the common activity set and the tracker.
     */
    private final class DynamicViewSubcomponentImpl implements DynamicViewActivityModule.Subcomponent {
        private DynamicViewSubcomponentImpl(DynamicViewSubcomponentBuilder builder) {
        }

        private DispatchingAndroidInjector<android.support.v4.app.Fragment> childFragmentInjector() {
            return dagger.android.DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(
                    Collections.<Class<? extends android.support.v4.app.Fragment>, Provider<AndroidInjector.Factory<? extends android.support.v4.app.Fragment>>>emptyMap());
        }

        @Override
        public void inject(DynamicViewActivity activity) {
            injectActivity(activity);
        }

        private DynamicViewActivity injectActivity(DynamicViewActivity instance) {
            dagger.android.support.DaggerAppCompatActivity_MembersInjector.injectSupportFragmentInjector(instance, childFragmentInjector());
            dagger.android.support.DaggerAppCompatActivity_MembersInjector.injectFrameworkFragmentInjector(instance, fragmentInjector());
            BaseActivityInjector.injectDatabase(instance, backendApi.get());
            BaseActivityInjector.injectRequestHandler(instance, deviceDataApiProvider.get());
            BaseActivityInjector.injectPreferences(instance, loggerProvider.get());
            BaseActivityInjector.injectApiService(instance, requestHelperProvider.get());
            BaseActivityInjector.injectGson(instance, gson.get());
            BaseActivityInjector.injectSession(instance, userSessionProvider.get());
            TrackedActivityBinder.setTracker(instance, trackingProvider.get());
            return instance;
        }
    }

    /**
     * Builder for EwayBillCancelActivity; seeding must precede build.
     */
    private final class EwayBillCancelSubcomponentBuilder extends EwayBillCancelActivityModule.Subcomponent.SubcomponentBuilder {
        private EwayBillCancelActivity instance;

        @Override
        public EwayBillCancelActivityModule.Subcomponent build() {
            if (instance == null) {
                throw new IllegalStateException(EwayBillCancelActivity.class.getCanonicalName()
                        + " must be set");
            }
            return new EwayBillCancelSubcomponentImpl(this);
        }

        @Override
        public void seedInstance(EwayBillCancelActivity activity) {
            this.instance = Preconditions.checkNotNull(activity);
        }
    }

    private final class EwayBillCancelSubcomponentImpl implements EwayBillCancelActivityModule.Subcomponent {
        private EwayBillCancelSubcomponentImpl(EwayBillCancelSubcomponentBuilder builder) {
        }

        private DispatchingAndroidInjector<android.support.v4.app.Fragment> childFragmentInjector() {
            return dagger.android.DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(
                    Collections.<Class<? extends android.support.v4.app.Fragment>, Provider<AndroidInjector.Factory<? extends android.support.v4.app.Fragment>>>emptyMap());
        }

        @Override
        public void inject(EwayBillCancelActivity activity) {
            injectActivity(activity);
        }

        /**
         * Ends with EwayBillCancelActivityInjector.injectGson, which receives the same Gson
         * already set through BaseActivityInjector.
         */
        private EwayBillCancelActivity injectActivity(EwayBillCancelActivity instance) {
            dagger.android.support.DaggerAppCompatActivity_MembersInjector.injectSupportFragmentInjector(instance, childFragmentInjector());
            dagger.android.support.DaggerAppCompatActivity_MembersInjector.injectFrameworkFragmentInjector(instance, fragmentInjector());
            BaseActivityInjector.injectDatabase(instance, backendApi.get());
            BaseActivityInjector.injectRequestHandler(instance, deviceDataApiProvider.get());
            BaseActivityInjector.injectPreferences(instance, loggerProvider.get());
            BaseActivityInjector.injectApiService(instance, requestHelperProvider.get());
            BaseActivityInjector.injectGson(instance, gson.get());
            BaseActivityInjector.injectSession(instance, userSessionProvider.get());
            TrackedActivityBinder.setTracker(instance, trackingProvider.get());
            EwayBillCancelActivityInjector.injectGson(instance, gson.get());
            return instance;
        }
    }

    /**
     * Builder for UpdateVehicleNumberActivity; the unseeded error uses that activity's canonical
     * name.
     */
    private final class UpdateVehicleSubcomponentBuilder extends UpdateVehicleNumberActivityModule.Subcomponent.SubcomponentBuilder {
        private UpdateVehicleNumberActivity instance;

        @Override
        public UpdateVehicleNumberActivityModule.Subcomponent build() {
            if (instance == null) {
                throw new IllegalStateException(UpdateVehicleNumberActivity.class.getCanonicalName()
                        + " must be set");
            }
            return new UpdateVehicleSubcomponentImpl(this);
        }

        @Override
        public void seedInstance(UpdateVehicleNumberActivity activity) {
            this.instance = Preconditions.checkNotNull(activity);
        }
    }

    /**
     * Flat subcomponent: empty fragment map, common activity set, tracker.
     */
    private final class UpdateVehicleSubcomponentImpl implements UpdateVehicleNumberActivityModule.Subcomponent {
        private UpdateVehicleSubcomponentImpl(UpdateVehicleSubcomponentBuilder builder) {
        }

        private DispatchingAndroidInjector<android.support.v4.app.Fragment> childFragmentInjector() {
            return dagger.android.DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(
                    Collections.<Class<? extends android.support.v4.app.Fragment>, Provider<AndroidInjector.Factory<? extends android.support.v4.app.Fragment>>>emptyMap());
        }

        @Override
        public void inject(UpdateVehicleNumberActivity activity) {
            injectActivity(activity);
        }

        private UpdateVehicleNumberActivity injectActivity(UpdateVehicleNumberActivity instance) {
            dagger.android.support.DaggerAppCompatActivity_MembersInjector.injectSupportFragmentInjector(instance, childFragmentInjector());
            dagger.android.support.DaggerAppCompatActivity_MembersInjector.injectFrameworkFragmentInjector(instance, fragmentInjector());
            BaseActivityInjector.injectDatabase(instance, backendApi.get());
            BaseActivityInjector.injectRequestHandler(instance, deviceDataApiProvider.get());
            BaseActivityInjector.injectPreferences(instance, loggerProvider.get());
            BaseActivityInjector.injectApiService(instance, requestHelperProvider.get());
            BaseActivityInjector.injectGson(instance, gson.get());
            BaseActivityInjector.injectSession(instance, userSessionProvider.get());
            TrackedActivityBinder.setTracker(instance, trackingProvider.get());
            return instance;
        }
    }

    /**
     * Builder for UpdatePhoneActivity, whose subcomponent hosts two fragments also used by
     * LoginActivity.
     */
    private final class UpdatePhoneSubcomponentBuilder extends UpdatePhoneActivityModule.Subcomponent.SubcomponentBuilder {
        private UpdatePhoneActivity instance;

        @Override
        public UpdatePhoneActivityModule.Subcomponent build() {
            if (instance == null) {
                throw new IllegalStateException(UpdatePhoneActivity.class.getCanonicalName()
                        + " must be set");
            }
            return new UpdatePhoneSubcomponentImpl(this);
        }

        @Override
        public void seedInstance(UpdatePhoneActivity activity) {
            this.instance = Preconditions.checkNotNull(activity);
        }
    }

    /**
     * Reuses PhoneLoginFragment and OTPVerificationFragment from the login flow through its own
     * nested classes. Only these two fragments can be injected here; the other four login fragment
     * types have no entry in this map.
     */
    private final class UpdatePhoneSubcomponentImpl implements UpdatePhoneActivityModule.Subcomponent {
        private Provider<PhoneLoginFragmentModule.Subcomponent.SubcomponentBuilder>
                phoneLoginFragmentInjector;

        private Provider<OtpVerificationFragmentModule.Subcomponent.SubcomponentBuilder>
                otpVerificationFragmentInjector;


        private final class OTPVerificationFragmentSubcomponentBuilder extends OtpVerificationFragmentModule.Subcomponent.SubcomponentBuilder {
            private OTPVerificationFragment instance;

            @Override
            public OtpVerificationFragmentModule.Subcomponent build() {
                if (instance == null) {
                    throw new IllegalStateException(OTPVerificationFragment.class.getCanonicalName()
                            + " must be set");
                }
                return new OTPVerificationFragmentSubcomponentImpl(this);
            }

            @Override
            public void seedInstance(OTPVerificationFragment instance) {
                this.instance = Preconditions.checkNotNull(instance);
            }
        }

        private final class OTPVerificationFragmentSubcomponentImpl implements OtpVerificationFragmentModule.Subcomponent {
            private OTPVerificationFragmentSubcomponentImpl(OTPVerificationFragmentSubcomponentBuilder builder) {
            }

            @Override
            public void inject(OTPVerificationFragment activity) {
                injectFragment(activity);
            }

            /**
             * Same steps as the copy under LoginActivity: four common services and the session, no
             * tracker.
             */
            private OTPVerificationFragment injectFragment(OTPVerificationFragment instance) {
                dagger.android.support.DaggerFragment_MembersInjector.injectChildFragmentInjector(instance, childFragmentInjector());
                in.midezo.android.views.fragment.FragmentInjector.injectNetworkService(instance, backendApi.get());
                in.midezo.android.views.fragment.FragmentInjector.injectGson(instance, gson.get());
                in.midezo.android.views.fragment.FragmentInjector.injectNetworkHelper(instance, requestHelperProvider.get());
                in.midezo.android.views.fragment.FragmentInjector.injectPreferences(instance, loggerProvider.get());
                OTPVerificationFragmentInjector.inject(instance, userSessionProvider.get());
                return instance;
            }
        }

        private final class PhoneLoginFragmentSubcomponentBuilder extends PhoneLoginFragmentModule.Subcomponent.SubcomponentBuilder {
            private PhoneLoginFragment instance;

            @Override
            public PhoneLoginFragmentModule.Subcomponent build() {
                if (instance == null) {
                    throw new IllegalStateException(PhoneLoginFragment.class.getCanonicalName()
                            + " must be set");
                }
                return new PhoneLoginFragmentSubcomponentImpl(this);
            }

            @Override
            public void seedInstance(PhoneLoginFragment instance) {
                this.instance = Preconditions.checkNotNull(instance);
            }
        }

        private final class PhoneLoginFragmentSubcomponentImpl implements PhoneLoginFragmentModule.Subcomponent {
            private PhoneLoginFragmentSubcomponentImpl(PhoneLoginFragmentSubcomponentBuilder builder) {
            }

            @Override
            public void inject(PhoneLoginFragment activity) {
                injectFragment(activity);
            }

            /**
             * Same steps as the copy under LoginActivity, including the tracker before the
             * presenter.
             */
            private PhoneLoginFragment injectFragment(PhoneLoginFragment instance) {
                dagger.android.support.DaggerFragment_MembersInjector.injectChildFragmentInjector(instance, childFragmentInjector());
                in.midezo.android.views.fragment.FragmentInjector.injectNetworkService(instance, backendApi.get());
                in.midezo.android.views.fragment.FragmentInjector.injectGson(instance, gson.get());
                in.midezo.android.views.fragment.FragmentInjector.injectNetworkHelper(instance, requestHelperProvider.get());
                in.midezo.android.views.fragment.FragmentInjector.injectPreferences(instance, loggerProvider.get());
                TrackedFragmentBinder.setTracker(instance, trackingProvider.get());
                PhoneLoginFragmentInjector.injectPresenter(instance, userSessionProvider.get());
                return instance;
            }
        }

        /**
         * Two entries, presized to two.
         */
        private Map<Class<? extends android.support.v4.app.Fragment>, Provider<AndroidInjector.Factory<? extends android.support.v4.app.Fragment>>> fragmentMap() {
            return MapBuilder.<Class<? extends android.support.v4.app.Fragment>, Provider<AndroidInjector.Factory<? extends android.support.v4.app.Fragment>>>newMapBuilder(2)
                    .put(PhoneLoginFragment.class, (Provider) phoneLoginFragmentInjector)
                    .put(OTPVerificationFragment.class, (Provider) otpVerificationFragmentInjector)
                    .build();
        }

        private DispatchingAndroidInjector<android.support.v4.app.Fragment> childFragmentInjector() {
            return dagger.android.DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(fragmentMap());
        }

        /**
         * Assigns both providers before the constructor returns, so fragmentMap always sees them
         * set.
         */
        private void initialize(UpdatePhoneSubcomponentBuilder builder) {
            this.phoneLoginFragmentInjector = new Provider<PhoneLoginFragmentModule.Subcomponent.SubcomponentBuilder>() {
                @Override
                public PhoneLoginFragmentModule.Subcomponent.SubcomponentBuilder get() {
                    return new PhoneLoginFragmentSubcomponentBuilder();
                }
            };
            this.otpVerificationFragmentInjector = new Provider<OtpVerificationFragmentModule.Subcomponent.SubcomponentBuilder>() {
                @Override
                public OtpVerificationFragmentModule.Subcomponent.SubcomponentBuilder get() {
                    return new OTPVerificationFragmentSubcomponentBuilder();
                }
            };
        }

        private UpdatePhoneSubcomponentImpl(UpdatePhoneSubcomponentBuilder builder) {
            initialize(builder);
        }

        @Override
        public void inject(UpdatePhoneActivity activity) {
            injectActivity(activity);
        }

        /**
         * Common activity set plus tracker; the support fragment injector covers the phone-login
         * and OTP fragments.
         */
        private UpdatePhoneActivity injectActivity(UpdatePhoneActivity instance) {
            dagger.android.support.DaggerAppCompatActivity_MembersInjector.injectSupportFragmentInjector(instance, childFragmentInjector());
            dagger.android.support.DaggerAppCompatActivity_MembersInjector.injectFrameworkFragmentInjector(instance, fragmentInjector());
            BaseActivityInjector.injectDatabase(instance, backendApi.get());
            BaseActivityInjector.injectRequestHandler(instance, deviceDataApiProvider.get());
            BaseActivityInjector.injectPreferences(instance, loggerProvider.get());
            BaseActivityInjector.injectApiService(instance, requestHelperProvider.get());
            BaseActivityInjector.injectGson(instance, gson.get());
            BaseActivityInjector.injectSession(instance, userSessionProvider.get());
            TrackedActivityBinder.setTracker(instance, trackingProvider.get());
            return instance;
        }
    }

    /**
     * Builder for ExtendValidityActivity; seeding null throws NullPointerException.
     */
    private final class ExtendValiditySubcomponentBuilder extends ExtendValidityActivityModule.Subcomponent.SubcomponentBuilder {
        private ExtendValidityActivity instance;

        @Override
        public ExtendValidityActivityModule.Subcomponent build() {
            if (instance == null) {
                throw new IllegalStateException(ExtendValidityActivity.class.getCanonicalName()
                        + " must be set");
            }
            return new ExtendValiditySubcomponentImpl(this);
        }

        @Override
        public void seedInstance(ExtendValidityActivity activity) {
            this.instance = Preconditions.checkNotNull(activity);
        }
    }

    private final class ExtendValiditySubcomponentImpl implements ExtendValidityActivityModule.Subcomponent {
        private ExtendValiditySubcomponentImpl(ExtendValiditySubcomponentBuilder builder) {
        }

        private DispatchingAndroidInjector<android.support.v4.app.Fragment> childFragmentInjector() {
            return dagger.android.DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(
                    Collections.<Class<? extends android.support.v4.app.Fragment>, Provider<AndroidInjector.Factory<? extends android.support.v4.app.Fragment>>>emptyMap());
        }

        @Override
        public void inject(ExtendValidityActivity activity) {
            injectActivity(activity);
        }

        /**
         * No tracker for this activity: only the common base set is applied.
         */
        private ExtendValidityActivity injectActivity(ExtendValidityActivity instance) {
            dagger.android.support.DaggerAppCompatActivity_MembersInjector.injectSupportFragmentInjector(instance, childFragmentInjector());
            dagger.android.support.DaggerAppCompatActivity_MembersInjector.injectFrameworkFragmentInjector(instance, fragmentInjector());
            BaseActivityInjector.injectDatabase(instance, backendApi.get());
            BaseActivityInjector.injectRequestHandler(instance, deviceDataApiProvider.get());
            BaseActivityInjector.injectPreferences(instance, loggerProvider.get());
            BaseActivityInjector.injectApiService(instance, requestHelperProvider.get());
            BaseActivityInjector.injectGson(instance, gson.get());
            BaseActivityInjector.injectSession(instance, userSessionProvider.get());
            return instance;
        }
    }

    /**
     * Builder for RegenerateEWayBillActivity, following the same contract.
     */
    private final class RegenerateSubcomponentBuilder extends RegenerateEWayBillActivityModule.Subcomponent.SubcomponentBuilder {
        private RegenerateEWayBillActivity instance;

        @Override
        public RegenerateEWayBillActivityModule.Subcomponent build() {
            if (instance == null) {
                throw new IllegalStateException(RegenerateEWayBillActivity.class.getCanonicalName()
                        + " must be set");
            }
            return new RegenerateSubcomponentImpl(this);
        }

        @Override
        public void seedInstance(RegenerateEWayBillActivity activity) {
            this.instance = Preconditions.checkNotNull(activity);
        }
    }

    private final class RegenerateSubcomponentImpl implements RegenerateEWayBillActivityModule.Subcomponent {
        private RegenerateSubcomponentImpl(RegenerateSubcomponentBuilder builder) {
        }

        private DispatchingAndroidInjector<android.support.v4.app.Fragment> childFragmentInjector() {
            return dagger.android.DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(
                    Collections.<Class<? extends android.support.v4.app.Fragment>, Provider<AndroidInjector.Factory<? extends android.support.v4.app.Fragment>>>emptyMap());
        }

        @Override
        public void inject(RegenerateEWayBillActivity activity) {
            injectActivity(activity);
        }

        /**
         * Like ExtendValidityActivity, this activity receives no tracker.
         */
        private RegenerateEWayBillActivity injectActivity(RegenerateEWayBillActivity instance) {
            dagger.android.support.DaggerAppCompatActivity_MembersInjector.injectSupportFragmentInjector(instance, childFragmentInjector());
            dagger.android.support.DaggerAppCompatActivity_MembersInjector.injectFrameworkFragmentInjector(instance, fragmentInjector());
            BaseActivityInjector.injectDatabase(instance, backendApi.get());
            BaseActivityInjector.injectRequestHandler(instance, deviceDataApiProvider.get());
            BaseActivityInjector.injectPreferences(instance, loggerProvider.get());
            BaseActivityInjector.injectApiService(instance, requestHelperProvider.get());
            BaseActivityInjector.injectGson(instance, gson.get());
            BaseActivityInjector.injectSession(instance, userSessionProvider.get());
            return instance;
        }
    }

    /**
     * Builder for GspOnboardingActivity; the unseeded error names that activity.
     */
    private final class GspOnboardingSubcomponentBuilder extends GspOnboardingActivityModule.Subcomponent.SubcomponentBuilder {
        private GspOnboardingActivity instance;

        @Override
        public GspOnboardingActivityModule.Subcomponent build() {
            if (instance == null) {
                throw new IllegalStateException(GspOnboardingActivity.class.getCanonicalName()
                        + " must be set");
            }
            return new GspOnboardingSubcomponentImpl(this);
        }

        @Override
        public void seedInstance(GspOnboardingActivity activity) {
            this.instance = Preconditions.checkNotNull(activity);
        }
    }

    private final class GspOnboardingSubcomponentImpl implements GspOnboardingActivityModule.Subcomponent {
        private GspOnboardingSubcomponentImpl(GspOnboardingSubcomponentBuilder builder) {
        }

        private DispatchingAndroidInjector<android.support.v4.app.Fragment> childFragmentInjector() {
            return dagger.android.DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(
                    Collections.<Class<? extends android.support.v4.app.Fragment>, Provider<AndroidInjector.Factory<? extends android.support.v4.app.Fragment>>>emptyMap());
        }

        @Override
        public void inject(GspOnboardingActivity activity) {
            injectActivity(activity);
        }

        /**
         * Common activity set plus tracker; no support fragments are registered for this activity.
         */
        private GspOnboardingActivity injectActivity(GspOnboardingActivity instance) {
            dagger.android.support.DaggerAppCompatActivity_MembersInjector.injectSupportFragmentInjector(instance, childFragmentInjector());
            dagger.android.support.DaggerAppCompatActivity_MembersInjector.injectFrameworkFragmentInjector(instance, fragmentInjector());
            BaseActivityInjector.injectDatabase(instance, backendApi.get());
            BaseActivityInjector.injectRequestHandler(instance, deviceDataApiProvider.get());
            BaseActivityInjector.injectPreferences(instance, loggerProvider.get());
            BaseActivityInjector.injectApiService(instance, requestHelperProvider.get());
            BaseActivityInjector.injectGson(instance, gson.get());
            BaseActivityInjector.injectSession(instance, userSessionProvider.get());
            TrackedActivityBinder.setTracker(instance, trackingProvider.get());
            return instance;
        }
    }

    /**
     * Builder for HowToRegisterActivity, whose subcomponent hosts HowToRegisterFragment.
     */
    private final class HowToRegisterSubcomponentBuilder extends HowToRegisterActivityModule.Subcomponent.SubcomponentBuilder {
        private HowToRegisterActivity instance;

        @Override
        public HowToRegisterActivityModule.Subcomponent build() {
            if (instance == null) {
                throw new IllegalStateException(HowToRegisterActivity.class.getCanonicalName()
                        + " must be set");
            }
            return new HowToRegisterSubcomponentImpl(this);
        }

        @Override
        public void seedInstance(HowToRegisterActivity activity) {
            this.instance = Preconditions.checkNotNull(activity);
        }
    }

    /**
     * Hosts HowToRegisterFragment; GspVerificationActivity hosts the same fragment through its own
     * nested copy of these classes.
     */
    private final class HowToRegisterSubcomponentImpl implements HowToRegisterActivityModule.Subcomponent {
        private Provider<HowToRegisterFragmentModule.Subcomponent.SubcomponentBuilder>
                howToRegisterFragmentInjector;


        private final class HowToRegisterFragmentSubcomponentBuilder extends HowToRegisterFragmentModule.Subcomponent.SubcomponentBuilder {
            private HowToRegisterFragment instance;

            @Override
            public HowToRegisterFragmentModule.Subcomponent build() {
                if (instance == null) {
                    throw new IllegalStateException(HowToRegisterFragment.class.getCanonicalName()
                            + " must be set");
                }
                return new HowToRegisterFragmentSubcomponentImpl(this);
            }

            @Override
            public void seedInstance(HowToRegisterFragment instance) {
                this.instance = Preconditions.checkNotNull(instance);
            }
        }

        private final class HowToRegisterFragmentSubcomponentImpl implements HowToRegisterFragmentModule.Subcomponent {
            private HowToRegisterFragmentSubcomponentImpl(HowToRegisterFragmentSubcomponentBuilder builder) {
            }

            @Override
            public void inject(HowToRegisterFragment activity) {
                injectFragment(activity);
            }

            /**
             * Only the four common services; no tracker and no session. The copy under
             * GspVerificationActivity performs the same steps.
             */
            private HowToRegisterFragment injectFragment(HowToRegisterFragment instance) {
                dagger.android.support.DaggerFragment_MembersInjector.injectChildFragmentInjector(instance, childFragmentInjector());
                in.midezo.android.views.fragment.FragmentInjector.injectNetworkService(instance, backendApi.get());
                in.midezo.android.views.fragment.FragmentInjector.injectGson(instance, gson.get());
                in.midezo.android.views.fragment.FragmentInjector.injectNetworkHelper(instance, requestHelperProvider.get());
                in.midezo.android.views.fragment.FragmentInjector.injectPreferences(instance, loggerProvider.get());
                return instance;
            }
        }

        /**
         * One immutable entry keyed by HowToRegisterFragment.class.
         */
        private Map<Class<? extends android.support.v4.app.Fragment>, Provider<AndroidInjector.Factory<? extends android.support.v4.app.Fragment>>> fragmentMap() {
            return Collections.<Class<? extends android.support.v4.app.Fragment>, Provider<AndroidInjector.Factory<? extends android.support.v4.app.Fragment>>>singletonMap(HowToRegisterFragment.class, (Provider) howToRegisterFragmentInjector);
        }

        private DispatchingAndroidInjector<android.support.v4.app.Fragment> childFragmentInjector() {
            return dagger.android.DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(fragmentMap());
        }

        private void initialize(HowToRegisterSubcomponentBuilder builder) {
            this.howToRegisterFragmentInjector = new Provider<HowToRegisterFragmentModule.Subcomponent.SubcomponentBuilder>() {
                @Override
                public HowToRegisterFragmentModule.Subcomponent.SubcomponentBuilder get() {
                    return new HowToRegisterFragmentSubcomponentBuilder();
                }
            };
        }

        private HowToRegisterSubcomponentImpl(HowToRegisterSubcomponentBuilder builder) {
            initialize(builder);
        }

        @Override
        public void inject(HowToRegisterActivity activity) {
            injectActivity(activity);
        }

        /**
         * Common activity set plus tracker; its support fragment injector can inject
         * HowToRegisterFragment.
         */
        private HowToRegisterActivity injectActivity(HowToRegisterActivity instance) {
            dagger.android.support.DaggerAppCompatActivity_MembersInjector.injectSupportFragmentInjector(instance, childFragmentInjector());
            dagger.android.support.DaggerAppCompatActivity_MembersInjector.injectFrameworkFragmentInjector(instance, fragmentInjector());
            BaseActivityInjector.injectDatabase(instance, backendApi.get());
            BaseActivityInjector.injectRequestHandler(instance, deviceDataApiProvider.get());
            BaseActivityInjector.injectPreferences(instance, loggerProvider.get());
            BaseActivityInjector.injectApiService(instance, requestHelperProvider.get());
            BaseActivityInjector.injectGson(instance, gson.get());
            BaseActivityInjector.injectSession(instance, userSessionProvider.get());
            TrackedActivityBinder.setTracker(instance, trackingProvider.get());
            return instance;
        }
    }

    /**
     * Builder for GspVerificationActivity; seeding must precede build.
     */
    private final class GspVerificationSubcomponentBuilder extends GspVerificationActivityModule.Subcomponent.SubcomponentBuilder {
        private GspVerificationActivity instance;

        @Override
        public GspVerificationActivityModule.Subcomponent build() {
            if (instance == null) {
                throw new IllegalStateException(GspVerificationActivity.class.getCanonicalName()
                        + " must be set");
            }
            return new GspVerificationSubcomponentImpl(this);
        }

        @Override
        public void seedInstance(GspVerificationActivity activity) {
            this.instance = Preconditions.checkNotNull(activity);
        }
    }

    /**
     * Second host of HowToRegisterFragment, with its own provider, builder and subcomponent
     * classes.
     */
    private final class GspVerificationSubcomponentImpl implements GspVerificationActivityModule.Subcomponent {
        private Provider<HowToRegisterFragmentModule.Subcomponent.SubcomponentBuilder>
                howToRegisterFragmentInjector;


        private final class HowToRegisterFragmentSubcomponentBuilder extends HowToRegisterFragmentModule.Subcomponent.SubcomponentBuilder {
            private HowToRegisterFragment instance;

            @Override
            public HowToRegisterFragmentModule.Subcomponent build() {
                if (instance == null) {
                    throw new IllegalStateException(HowToRegisterFragment.class.getCanonicalName()
                            + " must be set");
                }
                return new HowToRegisterFragmentSubcomponentImpl(this);
            }

            @Override
            public void seedInstance(HowToRegisterFragment instance) {
                this.instance = Preconditions.checkNotNull(instance);
            }
        }

        private final class HowToRegisterFragmentSubcomponentImpl implements HowToRegisterFragmentModule.Subcomponent {
            private HowToRegisterFragmentSubcomponentImpl(HowToRegisterFragmentSubcomponentBuilder builder) {
            }

            @Override
            public void inject(HowToRegisterFragment activity) {
                injectFragment(activity);
            }

            /**
             * Identical to the copy under HowToRegisterActivity: four common services only.
             */
            private HowToRegisterFragment injectFragment(HowToRegisterFragment instance) {
                dagger.android.support.DaggerFragment_MembersInjector.injectChildFragmentInjector(instance, childFragmentInjector());
                in.midezo.android.views.fragment.FragmentInjector.injectNetworkService(instance, backendApi.get());
                in.midezo.android.views.fragment.FragmentInjector.injectGson(instance, gson.get());
                in.midezo.android.views.fragment.FragmentInjector.injectNetworkHelper(instance, requestHelperProvider.get());
                in.midezo.android.views.fragment.FragmentInjector.injectPreferences(instance, loggerProvider.get());
                return instance;
            }
        }

        private Map<Class<? extends android.support.v4.app.Fragment>, Provider<AndroidInjector.Factory<? extends android.support.v4.app.Fragment>>> fragmentMap() {
            return Collections.<Class<? extends android.support.v4.app.Fragment>, Provider<AndroidInjector.Factory<? extends android.support.v4.app.Fragment>>>singletonMap(HowToRegisterFragment.class, (Provider) howToRegisterFragmentInjector);
        }

        private DispatchingAndroidInjector<android.support.v4.app.Fragment> childFragmentInjector() {
            return dagger.android.DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(fragmentMap());
        }

        private void initialize(GspVerificationSubcomponentBuilder builder) {
            this.howToRegisterFragmentInjector = new Provider<HowToRegisterFragmentModule.Subcomponent.SubcomponentBuilder>() {
                @Override
                public HowToRegisterFragmentModule.Subcomponent.SubcomponentBuilder get() {
                    return new HowToRegisterFragmentSubcomponentBuilder();
                }
            };
        }

        private GspVerificationSubcomponentImpl(GspVerificationSubcomponentBuilder builder) {
            initialize(builder);
        }

        @Override
        public void inject(GspVerificationActivity activity) {
            injectActivity(activity);
        }

        /**
         * Common activity set plus tracker; the support fragment injector covers
         * HowToRegisterFragment.
         */
        private GspVerificationActivity injectActivity(GspVerificationActivity instance) {
            dagger.android.support.DaggerAppCompatActivity_MembersInjector.injectSupportFragmentInjector(instance, childFragmentInjector());
            dagger.android.support.DaggerAppCompatActivity_MembersInjector.injectFrameworkFragmentInjector(instance, fragmentInjector());
            BaseActivityInjector.injectDatabase(instance, backendApi.get());
            BaseActivityInjector.injectRequestHandler(instance, deviceDataApiProvider.get());
            BaseActivityInjector.injectPreferences(instance, loggerProvider.get());
            BaseActivityInjector.injectApiService(instance, requestHelperProvider.get());
            BaseActivityInjector.injectGson(instance, gson.get());
            BaseActivityInjector.injectSession(instance, userSessionProvider.get());
            TrackedActivityBinder.setTracker(instance, trackingProvider.get());
            return instance;
        }
    }

    /**
     * Builder for DeepLinkActivity; an unseeded build throws IllegalStateException naming it.
     */
    private final class DeepLinkSubcomponentBuilder extends DeepLinkActivityModule.Subcomponent.SubcomponentBuilder {
        private DeepLinkActivity instance;

        @Override
        public DeepLinkActivityModule.Subcomponent build() {
            if (instance == null) {
                throw new IllegalStateException(DeepLinkActivity.class.getCanonicalName()
                        + " must be set");
            }
            return new DeepLinkSubcomponentImpl(this);
        }

        @Override
        public void seedInstance(DeepLinkActivity activity) {
            this.instance = Preconditions.checkNotNull(activity);
        }
    }

    private final class DeepLinkSubcomponentImpl implements DeepLinkActivityModule.Subcomponent {
        private DeepLinkSubcomponentImpl(DeepLinkSubcomponentBuilder builder) {
        }

        private DispatchingAndroidInjector<android.support.v4.app.Fragment> childFragmentInjector() {
            return dagger.android.DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(
                    Collections.<Class<? extends android.support.v4.app.Fragment>, Provider<AndroidInjector.Factory<? extends android.support.v4.app.Fragment>>>emptyMap());
        }

        @Override
        public void inject(DeepLinkActivity activity) {
            injectActivity(activity);
        }

        /**
         * No tracker for DeepLinkActivity; only the common base set is applied.
         */
        private DeepLinkActivity injectActivity(DeepLinkActivity instance) {
            dagger.android.support.DaggerAppCompatActivity_MembersInjector.injectSupportFragmentInjector(instance, childFragmentInjector());
            dagger.android.support.DaggerAppCompatActivity_MembersInjector.injectFrameworkFragmentInjector(instance, fragmentInjector());
            BaseActivityInjector.injectDatabase(instance, backendApi.get());
            BaseActivityInjector.injectRequestHandler(instance, deviceDataApiProvider.get());
            BaseActivityInjector.injectPreferences(instance, loggerProvider.get());
            BaseActivityInjector.injectApiService(instance, requestHelperProvider.get());
            BaseActivityInjector.injectGson(instance, gson.get());
            BaseActivityInjector.injectSession(instance, userSessionProvider.get());
            return instance;
        }
    }

    /**
     * Service builders follow the same contract as activity builders; here the seeded object is a
     * DevicePropsUploadService.
     */
    private final class DevicePropsSubcomponentBuilder extends DevicePropsUploadServiceModule.Subcomponent.SubcomponentBuilder {
        private DevicePropsUploadService instance;

        @Override
        public DevicePropsUploadServiceModule.Subcomponent build() {
            if (instance == null) {
                throw new IllegalStateException(DevicePropsUploadService.class.getCanonicalName()
                        + " must be set");
            }
            return new DevicePropsSubcomponentImpl(this);
        }

        @Override
        public void seedInstance(DevicePropsUploadService service) {
            this.instance = Preconditions.checkNotNull(service);
        }
    }

    /**
     * Services get no fragment injectors, so this subcomponent only sets fields.
     */
    private final class DevicePropsSubcomponentImpl implements DevicePropsUploadServiceModule.Subcomponent {
        private DevicePropsSubcomponentImpl(DevicePropsSubcomponentBuilder builder) {
        }

        @Override
        public void inject(DevicePropsUploadService service) {
            injectService(service);
        }

        /**
         * The RequestHelper, set as network helper, is the only value this service receives; it
         * gets no Logger, tracker or session.
         */
        private DevicePropsUploadService injectService(DevicePropsUploadService instance) {
            DevicePropsUploadInjector.injectNetworkHelper(instance, requestHelperProvider.get());
            return instance;
        }
    }

    /**
     * Builder for UploadAnalyticsDataToServer; seeding null throws NullPointerException.
     */
    private final class AnalyticsUploadSubcomponentBuilder extends UploadAnalyticsDataToServerModule.Subcomponent.SubcomponentBuilder {
        private UploadAnalyticsDataToServer instance;

        @Override
        public UploadAnalyticsDataToServerModule.Subcomponent build() {
            if (instance == null) {
                throw new IllegalStateException(UploadAnalyticsDataToServer.class.getCanonicalName()
                        + " must be set");
            }
            return new AnalyticsUploadSubcomponentImpl(this);
        }

        @Override
        public void seedInstance(UploadAnalyticsDataToServer service) {
            this.instance = Preconditions.checkNotNull(service);
        }
    }

    /**
     * Subcomponent for the one service that receives four values.
     */
    private final class AnalyticsUploadSubcomponentImpl implements UploadAnalyticsDataToServerModule.Subcomponent {
        private AnalyticsUploadSubcomponentImpl(AnalyticsUploadSubcomponentBuilder builder) {
        }

        @Override
        public void inject(UploadAnalyticsDataToServer service) {
            injectServer(service);
        }

        /**
         * setApi gets the DeviceDataApi and setUuidFetcher gets the RequestHelper. The Logger and
         * the ActivityTracker are the cached app-wide instances.
         */
        private UploadAnalyticsDataToServer injectServer(UploadAnalyticsDataToServer instance) {
            UploadTaskBinder.setApi(instance, deviceDataApiProvider.get());
            UploadTaskBinder.setUuidFetcher(instance, requestHelperProvider.get());
            UploadTaskBinder.setLogger(instance, loggerProvider.get());
            // The only service given the tracker. If no tracked activity or fragment has been
            // injected yet, this get is the one that builds the ActivityTracker.
            UploadTaskBinder.setTracker(instance, trackingProvider.get());
            return instance;
        }
    }

    /**
     * Builder for FBNotificationService; an unseeded build reports its canonical name.
     */
    private final class FBNotificationServiceSubcomponentBuilder extends FBNotificationServiceModule.Subcomponent.SubcomponentBuilder {
        private FBNotificationService instance;

        @Override
        public FBNotificationServiceModule.Subcomponent build() {
            if (instance == null) {
                throw new IllegalStateException(FBNotificationService.class.getCanonicalName()
                        + " must be set");
            }
            return new FBNotificationServiceSubcomponentImpl(this);
        }

        @Override
        public void seedInstance(FBNotificationService service) {
            this.instance = Preconditions.checkNotNull(service);
        }
    }

    private final class FBNotificationServiceSubcomponentImpl implements FBNotificationServiceModule.Subcomponent {
        private FBNotificationServiceSubcomponentImpl(FBNotificationServiceSubcomponentBuilder builder) {
        }

        @Override
        public void inject(FBNotificationService service) {
            injectService(service);
        }

        /**
         * Sole reader of utilsProvider, so the first injection of this service builds the
         * NotificationHandler from the Application and the shared Gson.
         */
        private FBNotificationService injectService(FBNotificationService instance) {
            FBNotificationServiceInjector.setNotificationHandler(instance, utilsProvider.get());
            return instance;
        }
    }



    /**
     * Collects the application and the two module objects; initialize reads its fields directly
     * through the builder passed to the constructor.
     */
    private static final class AppComponentBuilder implements AppComponent.Builder {
        /**
         * No setter for either module appears in this builder, so both stay null until build fills
         * them with new default instances.
         */
        private AppModule appModule;

        private NetworkModule networkModule;

        /**
         * Required; set only through application or setApplication.
         */
        private Application application;

        @Override
        public AppComponent.Builder application(Application application) {
            return setApplication(application);
        }

        @Override
        public AppComponent build() {
            // Worked case: builder().build() without an application creates both modules and then
            // throws IllegalStateException with Application's canonical name;
            // builder().application(null) throws NullPointerException before build is reached.
            if (appModule == null) {
                this.appModule = new AppModule();
            }
            if (networkModule == null) {
                this.networkModule = new NetworkModule();
            }
            if (application == null) {
                throw new IllegalStateException(Application.class.getCanonicalName()
                        + " must be set");
            }
            // Each call constructs a new component; modules created by an earlier build on the
            // same builder are reused.
            return new AppComponentImpl(this);
        }

        /**
         * A second call replaces the stored application; the builder keeps only the latest one.
         */
        public AppComponentBuilder setApplication(Application application) {
            this.application = Preconditions.checkNotNull(application);
            return this;
        }

    }
}
