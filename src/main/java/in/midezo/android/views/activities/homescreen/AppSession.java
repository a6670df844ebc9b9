/*
 * App-wide session events. A screen that changed a bill calls setRefreshRequired(true), and
 * refreshEvents passes that on to the screens listing bills, which then reload their lists.
 */
package in.midezo.android.views.activities.homescreen;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;

public final class AppSession {

    private static final PublishSubject<Boolean> refreshSubject = PublishSubject.create();

    /**
     * Emits each request for a refresh. Only screens subscribed at that moment receive it.
     */
    public static final Observable<Boolean> refreshEvents = refreshSubject;

    private AppSession() {
    }

    /**
     * true asks the bill lists to reload; false asks for nothing.
     */
    public static void setRefreshRequired(boolean refreshRequired) {
        if (refreshRequired) {
            refreshSubject.onNext(true);
        }
    }
}
