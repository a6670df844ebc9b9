package in.midezo.android.views.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.CallSuper;
import android.support.annotation.IdRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.google.gson.Gson;

import dagger.android.support.DaggerFragment;

import in.midezo.android.EApplication;
import in.midezo.android.callbacks.PermissionResultListener;
import in.midezo.android.logging.Logger;
import in.midezo.android.network.EwaybillApi;
import in.midezo.android.network.RequestHelper;
import in.midezo.android.tracking.TrackingSink;
import in.midezo.android.utils.AnalyticsTracker;
import in.midezo.android.utils.CommonLib;
import in.midezo.android.utils.Preferences;
import in.midezo.android.views.activities.BaseActivity;
import in.midezo.android.views.DestroyableView;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/**
 * Base fragment: inflates and binds the layout, owns the disposables for the current view, and
 * optionally resolves a typed parent callback at attach time.
 */
public abstract class BaseFragment<T extends BaseFragment.FragmentCallbacks> extends DaggerFragment
        implements  DestroyableView {

    private boolean destroyed = false;

    private PermissionResultListener permissionHandler;

    protected EApplication application;
    protected BaseActivity activity2;
    /**
     * The same host activity as activity2, under the name other subclasses read.
     */
    protected BaseActivity activity;
    protected Logger logger;
    protected Preferences utils;
    protected EwaybillApi networkService;
    protected Gson gson;
    protected RequestHelper networkHelper;
    private CompositeDisposable compositeDisposable;

    // The parent whose subscribed interfaces are
    // implemented by this Activity/Fragment.
    private T parent;
    private boolean viewDestroyed;


    /**
     * This method return the layout resource integer.
     */
    protected int getLayoutResId() {
        return getLayoutId();
    }

    /**
     * The layout hook under its other name; a subclass overrides one of the two. Unless
     * getLayoutResId is overridden, its value is what onCreateView inflates.
     */
    protected int getLayoutId() {
        return 0;
    }


    @Override
    @CallSuper
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Reset because a fragment can get a new view after onDestroyView.
        destroyed = false;
        viewDestroyed = false;
        // A fresh set per view; addDisposables before the first onCreateView hits a null field.
        compositeDisposable = new CompositeDisposable();
        setHasOptionsMenu(shouldShowOptionsMenu());
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        View rootView = inflater.inflate(getLayoutResId(), container, false);
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void addDisposables(Disposable... disposables) {
        compositeDisposable.addAll(disposables);
    }

    /**
     * Override this in deriving classes which
     * need interaction with activity or fragments.
     * @return null, if this fragment does not have
     * any parent component or interaction.
     *
     */
    protected @Nullable Class<T> getPresenterClass() {
        return null;
    }

    /**
     * Can be overriden to tell the Base component
     * whether to show Options menu or not.
     * Default value is false.
     * @return false, to not show options menu,
     * true otherwise
     */
    protected boolean shouldShowOptionsMenu() {
        return false;
    }

    @Override
    public boolean isDestroyed() {
        return destroyed;
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        utils = Preferences.getInstance();
        application = (EApplication) context.getApplicationContext();
        // The host context must be a BaseActivity, otherwise this cast throws.
        this.activity2 = (BaseActivity) context;
        this.activity = activity2;
        if (this instanceof PermissionResultListener) {
            permissionHandler = (PermissionResultListener) this;
        }
        // A nested fragment takes its parent fragment as callback target, otherwise the host
        // activity; a target not implementing the class fails attach with RuntimeException.
        Class<T> presenterClazz = getPresenterClass();
        if(presenterClazz != null) {
            Fragment parentFragment = getParentFragment();
            if (parentFragment != null) {
                if (!presenterClazz.isInstance(parentFragment))
                    throw new RuntimeException(parentFragment.getClass().toString()
                            + " must implement Fragments context");
                parent = presenterClazz.cast(parentFragment);
            } else {
                if (!presenterClazz.isInstance(context))
                    throw new RuntimeException(context.toString()
                            + " must implement Fragments context");
                parent = presenterClazz.cast(context);
            }
        }
    }

    public void addFragment(@NonNull Fragment frgToAdd, @IdRes int frameId,
                            boolean addToBackStack) {
        FragmentTransaction ft = getChildFragmentManager().beginTransaction();
        CommonLib.hideSoftKeyboard(getActivity());
        // Tag and back-stack name are the simple class name, so two instances of one class share a
        // tag.
        ft.add(frameId, frgToAdd, frgToAdd.getClass().getSimpleName());
        if (addToBackStack)
            ft.addToBackStack(frgToAdd.getClass().getSimpleName());
        // Allows committing after state is saved, at the cost of losing this transaction on
        // restore.
        ft.commitAllowingStateLoss();
    }

    /**
     * Set only when getPresenterClass returns a class; otherwise this stays null.
     */
    protected @NonNull T getParent() {
        return parent;
    }

    /**
     * Same as getParent.
     */
    protected @NonNull T getListener() {
        return getParent();
    }

    /**
     * Records a click the way the screen tracks clicks: a tracked fragment adds it to its own
     * events, any other sends it to analytics.
     */
    public void trackOnClick(View view, String key) {
        if (this instanceof TrackingSink) {
            ((TrackingSink) this).trackClick(view, key);
        } else {
            AnalyticsTracker.trackClick(view, key);
        }
    }

    /**
     * Final so subclasses receive results through permissionHandler rather than overriding this.
     */
    @Override
    public final void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if(permissionHandler != null) {
            permissionHandler.onPermissionResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        destroyed = true;
        compositeDisposable.clear();
        viewDestroyed = true;
    }

    public boolean isViewDestroyed() {
        return viewDestroyed;
    }

    public interface FragmentCallbacks {

    }
}
