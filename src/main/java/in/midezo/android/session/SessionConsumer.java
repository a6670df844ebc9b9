/*
 * Wraps a BehaviorSubject as an RxJava Consumer that forwards each accepted value into it as a
 * UserInfo.
 */
package in.midezo.android.session;

final class SessionConsumer implements io.reactivex.functions.Consumer {

    private final io.reactivex.subjects.BehaviorSubject subject;

    private SessionConsumer(io.reactivex.subjects.BehaviorSubject subject) {
        this.subject = subject;
    }

    static io.reactivex.functions.Consumer create(io.reactivex.subjects.BehaviorSubject subject) {
        return new SessionConsumer(subject);
    }

    @Override
    public void accept(Object user) {
        // A value that is not a UserInfo throws ClassCastException here.
        subject.onNext((UserSession.UserInfo) user);
    }
}
