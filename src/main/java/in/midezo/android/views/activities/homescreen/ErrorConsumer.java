/*
 * Forwards each object passed to a() to the view's showError, cast to Throwable; EwayBillPresenter
 * uses it as its error handler.
 */
package in.midezo.android.views.activities.homescreen;

final class ErrorConsumer implements io.reactivex.functions.Consumer {
    private final HomeView v;

    private ErrorConsumer(HomeView v) {
        this.v = v;
    }

    static io.reactivex.functions.Consumer create(HomeView v) {
        return new ErrorConsumer(v);
    }

    @Override
    public void accept(Object o) {
        v.showError((Throwable) o);
    }
}
