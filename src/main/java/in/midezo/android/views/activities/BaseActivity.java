package in.midezo.android.views.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.ActionBar;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;

import dagger.android.support.DaggerAppCompatActivity;

import in.midezo.android.EApplication;
import in.midezo.android.data.ScheduledNotificationDto;
import in.midezo.android.logging.Logger;
import in.midezo.android.login.views.fragments.LoginActivity;
import in.midezo.android.network.DeviceDataApi;
import in.midezo.android.network.EwaybillApi;
import in.midezo.android.network.RequestHelper;
import in.midezo.android.session.UserSession;
import in.midezo.android.tracking.TrackingSink;
import in.midezo.android.utils.AnalyticsTracker;
import in.midezo.android.utils.CommonLib;
import in.midezo.android.utils.Preferences;
import in.midezo.android.views.DestroyableView;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/**
 * Base of every screen: sets the layout from the layout hook and binds it, shows the window's
 * action bar as the base toolbar with the title and back arrow the hooks give, sends a logged-out
 * user to login when the screen requires it, and owns the subscriptions, which are disposed in
 * onDestroy. The hooks come in several names; a subclass overrides whichever it likes.
 */
public abstract class BaseActivity extends DaggerAppCompatActivity implements DestroyableView {

    // The three API fields hold the same EwaybillApi; BaseActivityInjector.injectDatabase sets them.
    protected EwaybillApi warehouseApi;
    protected EwaybillApi networkService;
    protected EwaybillApi ewayBillRequests;
    protected DeviceDataApi deviceDataApi;
    /**
     * The injected Logger, which reports the errors of this screen.
     */
    protected Logger errorHandler;
    // The three helper fields hold the same RequestHelper; injectApiService sets them.
    protected RequestHelper dataRefreshHelper;
    protected RequestHelper networkHelper;
    protected RequestHelper requestExecutor;
    protected Gson gson;
    // Both hold the same UserSession; injectSession sets them.
    protected UserSession userSession;
    protected UserSession sessionManager;
    // Both are the shared Preferences, set in onCreate.
    protected Preferences preferences;
    protected Preferences appPreferences;
    protected EApplication application;
    /**
     * Cleared in onDestroy, so a subscription added here ends with the screen.
     */
    protected final CompositeDisposable disposables = new CompositeDisposable();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Injection happens in super.onCreate, so the fields above are set from here on.
        super.onCreate(savedInstanceState);
        application = (EApplication) getApplication();
        preferences = Preferences.getInstance();
        appPreferences = preferences;

        boolean baseToolbar = usesBaseToolbar() && hasToolbar() && isToolbarVisible() && !isToolbarHidden()
                && !isDrawerEnabled();
        // Without the base toolbar the window gets no action bar, so a screen can set its own
        // toolbar as the action bar or go without one.
        if (!baseToolbar) {
            supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        }
        // 0 means no layout, as for a screen that routes and finishes.
        int layoutId = getLayoutResId();
        if (layoutId != 0) {
            setContentView(layoutId);
            ButterKnife.bind(this);
        }
        ActionBar actionBar = getSupportActionBar();
        if (baseToolbar && actionBar != null) {
            String title = getToolbarTitle();
            if (title == null) title = getTitleText();
            if (title == null) title = getScreenTitle();
            if (title == null) title = getActionBarTitle();
            // With no title hook the activity's label stays.
            if (title != null) {
                actionBar.setTitle(title);
            }
            boolean back = shouldShowBackButton() || isBackEnabled() || showsHomeButton() || isHomeUpEnabled()
                    || isHomeEnabled();
            actionBar.setDisplayHomeAsUpEnabled(back && !isBackNavigationHidden());
        }

        if (isLoginRequired() && !userSession.isLoggedIn()) {
            LoginActivity.start(this);
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        disposables.clear();
        super.onDestroy();
    }

    /**
     * With the base menu the up arrow acts as back; other items go to the superclass.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (usesBaseMenu() && item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * The layout to set; the default is getLayoutId. 0 sets none.
     */
    protected int getLayoutResId() {
        return getLayoutId();
    }

    protected int getLayoutId() {
        return 0;
    }

    // Title hooks, read in this order; the first that is not null is the toolbar title.
    @Nullable
    protected String getToolbarTitle() {
        return null;
    }

    @Nullable
    protected String getTitleText() {
        return null;
    }

    @Nullable
    protected String getScreenTitle() {
        return null;
    }

    @Nullable
    protected String getActionBarTitle() {
        return null;
    }

    // Back-arrow hooks: any of them true shows the arrow, unless isBackNavigationHidden is true.
    protected boolean shouldShowBackButton() {
        return false;
    }

    protected boolean isBackEnabled() {
        return false;
    }

    protected boolean showsHomeButton() {
        return false;
    }

    protected boolean isHomeUpEnabled() {
        return false;
    }

    protected boolean isHomeEnabled() {
        return false;
    }

    protected boolean isBackNavigationHidden() {
        return false;
    }

    // Toolbar hooks: the base toolbar shows only when none of them turns it off.
    protected boolean isToolbarVisible() {
        return true;
    }

    protected boolean isToolbarHidden() {
        return false;
    }

    protected boolean hasToolbar() {
        return true;
    }

    protected boolean usesBaseToolbar() {
        return true;
    }

    protected boolean usesBaseMenu() {
        return true;
    }

    /**
     * A screen with a drawer brings its own toolbar, so it gets no base toolbar.
     */
    protected boolean isDrawerEnabled() {
        return false;
    }

    /**
     * When true, a user who is not logged in is sent to login and the screen finishes.
     */
    protected boolean isLoginRequired() {
        return false;
    }

    /**
     * When false, trackOnClick records nothing.
     */
    protected boolean isTrackingEnabled() {
        return true;
    }

    @Override
    public void addDisposables(Disposable... disposables) {
        this.disposables.addAll(disposables);
    }

    @Override
    public void addDisposable(Disposable disposable) {
        disposables.add(disposable);
    }

    public void addSubscription(Disposable disposable) {
        addDisposable(disposable);
    }

    public void setToolbarTitle(String title) {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle(title);
        }
    }

    public void setHeaderTitle(String title) {
        setToolbarTitle(title);
    }

    /**
     * The tag and back-stack name are the fragment's simple class name.
     */
    public void replaceFragment(@NonNull Fragment fragment, @IdRes int containerId, boolean addToBackStack) {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        CommonLib.hideSoftKeyboard(this);
        ft.replace(containerId, fragment, fragment.getClass().getSimpleName());
        if (addToBackStack)
            ft.addToBackStack(fragment.getClass().getSimpleName());
        ft.commitAllowingStateLoss();
    }

    /**
     * Opens DynamicViewActivity with the notification's content, whether it may be dismissed, and
     * its id.
     */
    public void showScheduledNotification(ScheduledNotificationDto scheduledNotificationDto) {
        Intent intent = new Intent(this, DynamicViewActivity.class);
        intent.putExtra("specialNotif", scheduledNotificationDto.getContent());
        intent.putExtra("specialNotifDismissable", scheduledNotificationDto.isDismissible());
        intent.putExtra("specialNotifLastId", scheduledNotificationDto.getId());
        startActivity(intent);
    }

    public void showValidationErrorsOrNotification(ScheduledNotificationDto scheduledNotificationDto) {
        showScheduledNotification(scheduledNotificationDto);
    }

    public void showMessage(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    public FirebaseAnalytics getFirebaseAnalytics() {
        return FirebaseAnalytics.getInstance(this);
    }

    /**
     * A tracked screen records the click with its own events; any other screen sends it to
     * analytics.
     */
    public void trackOnClick(View view, String key) {
        if (!isTrackingEnabled()) {
            return;
        }
        if (this instanceof TrackingSink) {
            ((TrackingSink) this).trackClick(view, key);
        } else {
            AnalyticsTracker.trackClick(view, key);
        }
    }
}
