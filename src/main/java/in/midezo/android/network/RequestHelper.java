/*
 * Runs Retrofit requests and reads their replies the same way everywhere. For a successful HTTP
 * reply, body code 0 is success, 1 becomes a DisplayableErrorException and any other code becomes
 * a NetworkException after the message is toasted. HTTP 401 logs out through EApplication. HTTP
 * 410 reads a scheduled notification from the error body, stores it once in Preferences and opens
 * DynamicViewActivity. Observable requests report through callbacks via handleResponse, and Single
 * requests report through a Maybe via singleResponse. callWithView and callWithRefresh rebind
 * themselves after each error or completion until the DestroyableView is destroyed.
 */
package in.midezo.android.network;

import retrofit2.Response;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.google.gson.Gson;

import in.midezo.android.EApplication;
import in.midezo.android.data.BaseResponseDto;
import in.midezo.android.data.ScheduledNotificationDto;
import in.midezo.android.data.ScheduledNotificationResponseDto;
import in.midezo.android.data.ValidationError;
import in.midezo.android.rx.SimpleAction;
import in.midezo.android.rx.SwipeRefreshObservable;
import in.midezo.android.rx.ViewClickObservable;
import in.midezo.android.tracking.TrackingSink;
import in.midezo.android.utils.AppUtils;
import in.midezo.android.utils.Preferences;
import in.midezo.android.views.DestroyableView;
import in.midezo.android.views.activities.DynamicViewActivity;

import io.reactivex.functions.Predicate;
import io.reactivex.Maybe;
import io.reactivex.Observable;
import io.reactivex.Single;

import java.lang.ref.WeakReference;
import java.util.List;

import okhttp3.ResponseBody;

public class RequestHelper {
    /**
     * Used for toasts, for reaching EApplication on a 401 and for starting DynamicViewActivity
     * when the caller isn't an Activity. callerContext serves only tracking and launching from an
     * Activity.
     */
    private final Context context;

    public RequestHelper(Context context) {
        this.context = context;
    }

    /**
     * Each click on view, filtered by predicate when one is given, subscribes to source once, and
     * the reply goes through handleResponse. An error ends the whole click stream, so the error
     * and completion handlers call callWithView again and hand the new Disposable to
     * destroyableObject. The returned Disposable covers only the first binding; later bindings are
     * disposed through destroyableObject.
     */
    public <T extends BaseResponseDto> io.reactivex.disposables.Disposable callWithView(Context callerContext, View view, final Observable<Response<T>> source, final io.reactivex.functions.Consumer<T> onSuccess, final io.reactivex.functions.Consumer<Throwable> onError, @Nullable Predicate<Object> predicate, DestroyableView destroyableObject) {
        ViewClickObservable viewClickObservable = new ViewClickObservable(view);
        // after an error or completion, subscribe again as long as the view is alive
        return subscribeWithRetry(callerContext, predicate == null ? viewClickObservable : viewClickObservable.filter(predicate), source, onSuccess,
                throwable -> {
                    onError.accept(throwable);
                    // Rebinding stops once the screen is destroyed; without this check the
                    // finished screen would keep listening for clicks.
                    if (!destroyableObject.isDestroyed()) {
                        io.reactivex.disposables.Disposable disposable = callWithView(callerContext, view, source, onSuccess, onError, predicate, destroyableObject);
                        destroyableObject.addDisposable(disposable);
                    }
                },
                () -> {
                    if (!destroyableObject.isDestroyed()) {
                        io.reactivex.disposables.Disposable disposable = callWithView(callerContext, view, source, onSuccess, onError, predicate, destroyableObject);
                        destroyableObject.addDisposable(disposable);
                    }
                });
    }

    /**
     * Like callWithView, but triggered by pull-to-refresh on swipeRefreshLayout. When
     * callOnRefresh is true, startLoadingAction runs and one request is sent at once, before any
     * gesture. The rebinding handlers pass false, so that immediate request happens only on the
     * first binding and a failing request isn't resent in a loop after every error.
     */
    public <T extends BaseResponseDto> io.reactivex.disposables.Disposable callWithRefresh(Context callerContext, SwipeRefreshLayout swipeRefreshLayout, final Observable<Response<T>> source, final io.reactivex.functions.Consumer<T> onSuccess, final io.reactivex.functions.Consumer<Throwable> onError, boolean callOnRefresh, DestroyableView destroyableObject, @Nullable SimpleAction startLoadingAction) {

        io.reactivex.functions.Consumer<Throwable> throwableConsumer = throwable -> {
                onError.accept(throwable);
                if (!destroyableObject.isDestroyed()) {
                    destroyableObject.addDisposable(callWithRefresh(callerContext, swipeRefreshLayout, source, onSuccess, onError, false, destroyableObject, startLoadingAction));
                }
        };
        io.reactivex.functions.Action action = () -> {
                if (!destroyableObject.isDestroyed()) {
                    destroyableObject.addDisposable(callWithRefresh(callerContext, swipeRefreshLayout, source, onSuccess, onError, false, destroyableObject, startLoadingAction));
                }
        };
        SwipeRefreshObservable swipeRefreshObservable = new SwipeRefreshObservable(swipeRefreshLayout);

        if (callOnRefresh) {
            if (startLoadingAction != null) {
                startLoadingAction.execute();
            }
            // concat emits the empty string first, which fires the request once, and then follows
            // the refresh events.
            return subscribeWithRetry(callerContext, Observable.concat(Observable.just(""), swipeRefreshObservable), source, onSuccess, throwableConsumer, action);
        }

        return subscribeWithRetry(callerContext, swipeRefreshObservable, source, onSuccess, throwableConsumer, action);
    }

    public <T extends BaseResponseDto> io.reactivex.disposables.Disposable call(Context callerContext, Observable<Response<T>> observable, io.reactivex.functions.Consumer<T> onSuccess, final io.reactivex.functions.Consumer<Throwable> onError) {
        // With no fallback, a code other than 0 or 1 toasts the message when it is valid and
        // reaches onError as a NetworkException.
        return callWithFallback(callerContext, observable, onSuccess, onError, null);
    }

    public <T extends BaseResponseDto> io.reactivex.disposables.Disposable callWithFallback(Context callerContext, Observable<Response<T>> observable, io.reactivex.functions.Consumer<T> onSuccess, final io.reactivex.functions.Consumer<Throwable> onError, io.reactivex.functions.Consumer<T> fallback) {
        // The request runs on the io scheduler and the reply is handled on the main thread, where
        // handleResponse may show toasts. Transport failures skip handleResponse and go straight
        // to onError. When fallback is set, it gets bodies whose code is neither 0 nor 1, instead
        // of a toast and onError.
        return observable.subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe((Response<T> response) -> handleResponse(callerContext, response, onSuccess, onError, fallback), onError);
    }

    public <T extends BaseResponseDto> Maybe<T> singleWithReference(final WeakReference<Context> context, final Single<Response<T>> source) {
        // The reference is read once, at call time. If the Context is gone, callerContext is null,
        // and singleResponse then skips tracking and starts the notification activity from the
        // field context.
        return singleResponse(context.get(), source);
    }

    private <T extends BaseResponseDto> io.reactivex.disposables.Disposable subscribeWithRetry(final Context callerContext, Observable<Object> trigger, final Observable<Response<T>> source, final io.reactivex.functions.Consumer<T> onSuccess, final io.reactivex.functions.Consumer<Throwable> onError, io.reactivex.functions.Action onComplete) {
        // Trigger items move to the io scheduler, so flatMap subscribes to source there, and
        // replies come back on the main thread. flatMap doesn't drop overlapping triggers, so two
        // quick clicks send two requests and both replies are handled. Any error from source ends
        // this chain, which is why callers rebind in onError and onComplete.
        return trigger
                .observeOn(io.reactivex.schedulers.Schedulers.io())
                .flatMap((io.reactivex.functions.Function<Object, Observable<Response<T>>>) object -> source)
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe((Response<T> response) -> handleResponse(callerContext, response, onSuccess, onError, null), onError, onComplete);
    }

    /**
     * Sends each reply to onSuccess, onError or fallback, except that HTTP 401 and 410 call none
     * of them. The tracking key joins the URL path segments with slashes, and the value is the
     * round trip in milliseconds. For example, /v2/util/config sent at 1000 and answered at 1250
     * records "v2/util/config" with 250.
     */
    private <T extends BaseResponseDto> void handleResponse(final Context callerContext, Response<T> response, io.reactivex.functions.Consumer<T> onSuccess, io.reactivex.functions.Consumer<Throwable> onError, @Nullable io.reactivex.functions.Consumer<T> fallback) throws Exception {
        if (response.isSuccessful()) {
            T responseDto = response.body();
            if(responseDto != null) {
                if (callerContext instanceof TrackingSink) {
                    ((TrackingSink) callerContext).addProperty(TextUtils.join("/", response.raw().request().url().pathSegments()), response.raw().receivedResponseAtMillis() - response.raw().sentRequestAtMillis());
                }
                // Code 0 means success; response.body() is the same object as responseDto.
                if (responseDto.getCode() == 0) {
                    onSuccess.accept(response.body());
                } else if (responseDto.getCode() == 1) { // validation errors
                    List<ValidationError> validationErrors = responseDto.getValidationErrors();
                    // onError is called even when the list is null, as singleResponse throws then;
                    // the exception turns null into an empty list.
                    if (validationErrors != null) {
                        // A first error without a variable is toasted here; errors that name a
                        // variable are left to onError's handler.
                        if (validationErrors.size() > 0 && validationErrors.get(0).getVariable() == null) {
                            Toast.makeText(context, validationErrors.get(0).getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    }
                    onError.accept(new DisplayableErrorException(validationErrors));
                } else {
                    // fallback takes over every other code entirely: no toast and no onError.
                    if (fallback != null) {
                        fallback.accept(response.body());
                    } else {
                        String message = responseDto.getMessage();
                        if(AppUtils.isValidString(message)) {
                            Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
                        }
                        // The exception carries the message even when it was null or empty and no
                        // toast was shown.
                        onError.accept(new NetworkException(message));
                    }
                }
            } else {
                // An HTTP success with no body counts as an unknown failure.
                onError.accept(new NetworkException("Unknown exception"));
            }
        } else if (response.code() == 401) {
            ((EApplication) context.getApplicationContext()).logout();
        } else if(response.code() == 410) {
            // errorBody().string() consumes the error body, so it can be read only once.
            ScheduledNotificationResponseDto scheduledNotificationResponseDto = null;
            ResponseBody errorBody = response.errorBody();
            if(errorBody != null) {
                scheduledNotificationResponseDto = new Gson().fromJson(errorBody.string(), ScheduledNotificationResponseDto.class);
            }
            if(scheduledNotificationResponseDto != null) {
                ScheduledNotificationDto notificationDto = scheduledNotificationResponseDto.getScheduledNotificationDto();
                if(notificationDto != null) {
                    Preferences preferences = Preferences.getInstance();
                    // The flag is set here and never cleared in this class, so only the first 410
                    // carrying a notification is stored and shown. Later ones are ignored while
                    // the flag stays true.
                    if(!preferences.getBoolean("always_notification_present", false)) {
                        preferences.putBoolean("always_notification_present", true);
                        preferences.putString("always_notification_content", new Gson().toJson(notificationDto));
                        preferences.putInt("always_notification_app_version", 40);
                        showSpecialNotification(notificationDto, callerContext);
                    }
                }
            }
        } else {
            // Any other HTTP status, such as 500, becomes a generic NetworkException.
            onError.accept(new NetworkException("Unknown exception"));
        }
    }

    /**
     * Passes the notification's content, whether it can be dismissed, and its id to
     * DynamicViewActivity as extras.
     */
    private void showSpecialNotification(ScheduledNotificationDto scheduledNotificationDto, Context callerContext) {
        Intent intent = new Intent(context, DynamicViewActivity.class);
        intent.putExtra("specialNotif", scheduledNotificationDto.getContent());
        intent.putExtra("specialNotifDismissable", scheduledNotificationDto.isDismissible());
        intent.putExtra("specialNotifLastId", scheduledNotificationDto.getId());
        // An Activity can start the screen in its own task. The field context may not be an
        // Activity, and Android requires FLAG_ACTIVITY_NEW_TASK when an activity is started from a
        // non-Activity context.
        if(callerContext != null && callerContext instanceof Activity) {
            callerContext.startActivity(intent);
        } else {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    /**
     * Same as callWithView: predicate, when given, decides which clicks send the request.
     */
    public <T extends BaseResponseDto> io.reactivex.disposables.Disposable bindToClick(Context callerContext, View view, final Observable<Response<T>> source, final io.reactivex.functions.Consumer<T> onSuccess, final io.reactivex.functions.Consumer<Throwable> onError, @Nullable Predicate<Object> predicate, DestroyableView destroyableObject) {
        return callWithView(callerContext, view, source, onSuccess, onError, predicate, destroyableObject);
    }

    /**
     * Same as singleResponse.
     */
    public <T extends BaseResponseDto> Maybe<T> execute(final Context callerContext, final Single<Response<T>> source) {
        return singleResponse(callerContext, source);
    }

    /**
     * Same as singleResponse.
     */
    public <T extends BaseResponseDto> Maybe<T> wrapRequest(final Context callerContext, final Single<Response<T>> source) {
        return singleResponse(callerContext, source);
    }

    /**
     * Same as callWithView: each click on view sends the request; onStart, a predicate, runs
     * first and lets the click through only when it returns true.
     */
    public <T extends BaseResponseDto> io.reactivex.disposables.Disposable bindSubmitAction(Context callerContext, View view, final Observable<Response<T>> source, final io.reactivex.functions.Consumer<T> onSuccess, final io.reactivex.functions.Consumer<Throwable> onError, @Nullable Predicate<Object> onStart, DestroyableView destroyableObject) {
        return callWithView(callerContext, view, source, onSuccess, onError, onStart, destroyableObject);
    }

    /**
     * Same as call.
     */
    public <T extends BaseResponseDto> io.reactivex.disposables.Disposable execute(Context callerContext, Observable<Response<T>> observable, io.reactivex.functions.Consumer<T> onSuccess, final io.reactivex.functions.Consumer<Throwable> onError) {
        return call(callerContext, observable, onSuccess, onError);
    }

    /**
     * Same as call.
     */
    public <T extends BaseResponseDto> io.reactivex.disposables.Disposable subscribe(Context callerContext, Observable<Response<T>> observable, io.reactivex.functions.Consumer<T> onSuccess, final io.reactivex.functions.Consumer<Throwable> onError) {
        return call(callerContext, observable, onSuccess, onError);
    }

    /**
     * Same as singleResponse: the request runs on the io scheduler and answers on the main thread.
     */
    public <T extends BaseResponseDto> Maybe<T> applySchedulers(final Context callerContext, final Single<Response<T>> source) {
        return singleResponse(callerContext, source);
    }

    /**
     * Same as singleResponse; the caller adds the subscription to its screen's disposables.
     */
    public <T extends BaseResponseDto> Maybe<T> bindToLifecycle(final Context callerContext, final Single<Response<T>> source) {
        return singleResponse(callerContext, source);
    }

    /**
     * Mirrors handleResponse but signals errors by throwing. 401 and 410 end through Maybe.empty() with
     * no value, never an error.
     */
    public <T extends BaseResponseDto> Maybe<T> singleResponse(final Context callerContext, final Single<Response<T>> source) {
        // observeOn comes before flatMap, so the checks, toasts and activity start below run on
        // the main thread. Nothing is sent until the returned Maybe is subscribed. Exceptions
        // thrown inside flatMap reach the subscriber as errors, and transport errors pass through
        // unchanged.
        return source.subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .toMaybe()
                .flatMap((io.reactivex.functions.Function<Response<T>, Maybe<T>>) response -> {
                    if (response.isSuccessful()) {
                        T data = response.body();
                        if(data == null) {
                            // A successful status with no body fails as an unknown error before
                            // any tracking.
                            throw new NetworkException("Unknown exception");
                        }
                        if (callerContext != null && callerContext instanceof TrackingSink) {
                            ((TrackingSink) callerContext).addProperty(TextUtils.join("/", response.raw().request().url().pathSegments()), response.raw().receivedResponseAtMillis() - response.raw().sentRequestAtMillis());
                        }
                        if (data.getCode() == 0) {
                            return Maybe.just(data);
                        } else if (data.getCode() == 1) { //validation error:
                            List<ValidationError> validationErrors = data.getValidationErrors();
                            if (validationErrors != null) {
                                if (validationErrors.size() > 0 && validationErrors.get(0).getVariable() == null) {
                                    Toast.makeText(context, validationErrors.get(0).getMessage(), Toast.LENGTH_SHORT).show();
                                }
                            }
                            throw new DisplayableErrorException(validationErrors);
                        } else {
                            String message = data.getMessage();
                            if (AppUtils.isValidString(message)) {
                                Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
                            }
                            throw new NetworkException(message);
                        }
                    } else if (response.code() == 401) {
                        ((EApplication) context.getApplicationContext()).logout();
                        // The subscriber completes without a value, so no success handler runs
                        // after the logout.
                        return Maybe.empty();
                    } else if(response.code() == 410) {
                        ScheduledNotificationResponseDto scheduledNotificationResponseDto = null;
                        ResponseBody errorBody = response.errorBody();
                        if(errorBody != null) {
                            scheduledNotificationResponseDto = new Gson().fromJson(errorBody.string(), ScheduledNotificationResponseDto.class);
                        }
                        if(scheduledNotificationResponseDto != null) {
                            ScheduledNotificationDto notificationDto = scheduledNotificationResponseDto.getScheduledNotificationDto();
                            if(notificationDto != null) {
                                Preferences preferences = Preferences.getInstance();
                                if(!preferences.getBoolean("always_notification_present", false)) {
                                    preferences.putBoolean("always_notification_present", true);
                                    preferences.putString("always_notification_content", new Gson().toJson(notificationDto));
                                    preferences.putInt("always_notification_app_version", 40);
                                    showSpecialNotification(notificationDto, callerContext);
                                }
                            }
                        }
                        // Completes empty whether or not a notification was stored or shown.
                        return Maybe.empty();
                    } else {
                        // Any other HTTP status fails the Maybe with a generic NetworkException.
                        throw new NetworkException("Unknown exception");
                    }
                });
    }
}
