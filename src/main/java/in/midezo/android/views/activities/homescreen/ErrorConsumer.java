/*
 * Forwards each object passed to a() to the view's showError, cast to Throwable; EwayBillPresenter
 * uses it as its error handler.
 */
package in.midezo.android.views.activities.homescreen;

final class ErrorConsumer implements io.reactivex.b.e {
    private final HomeView v;

    private ErrorConsumer(HomeView v) {
        this.v = v;
    }

    static io.reactivex.b.e create(HomeView v) {
        return new ErrorConsumer(v);
    }

    @Override
    public void a(Object o) {
        v.showError((Throwable) o);
    }
}
