package com.ixneren.dxkt.component;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;

/**
 * App-wide event bus on RxJava2. post() hands an event to every current subscriber of its type;
 * events are not kept, so a subscriber only sees events posted after it subscribed. Events reach
 * subscribers on the posting thread unless they add observeOn themselves.
 */
public class RxBus {

    private static volatile RxBus sDefault;

    private final Subject<Object> bus = PublishSubject.create().toSerialized();

    public static RxBus getDefault() {
        if (sDefault == null) {
            synchronized (RxBus.class) {
                if (sDefault == null) {
                    sDefault = new RxBus();
                }
            }
        }
        return sDefault;
    }

    public void post(Object event) {
        bus.onNext(event);
    }

    /** Events of the given type (and its subtypes) posted from now on. */
    public <T> Observable<T> toObservable(Class<T> eventType) {
        return bus.ofType(eventType);
    }
}
