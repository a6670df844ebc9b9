package in.midezo.android.views;

import io.reactivex.disposables.Disposable;

/**
 * A screen that owns subscriptions: what is added here is disposed with the screen. RequestHelper
 * checks isDestroyed before it subscribes again after an error or completion.
 */
public interface DestroyableView {

    boolean isDestroyed();

    void addDisposables(Disposable... disposables);

    /**
     * Same as addDisposables with a single disposable.
     */
    default void addDisposable(Disposable disposable) {
        addDisposables(disposable);
    }
}
