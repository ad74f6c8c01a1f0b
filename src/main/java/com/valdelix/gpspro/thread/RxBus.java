package com.valdelix.gpspro.thread;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;

/**
 * Carries events from the settings pages to the flight screen. Subscribers only see posts made
 * after they subscribed.
 */
public class RxBus {

    private static RxBus sInstance;

    private final Subject<Object> mBus = PublishSubject.create().toSerialized();

    public static synchronized RxBus getInstance() {
        if (sInstance == null) {
            sInstance = new RxBus();
        }
        return sInstance;
    }

    public void post(Object event) {
        mBus.onNext(event);
    }

    /**
     * The posts that are instances of type, cast to it.
     */
    public <T> Observable<T> toObservable(Class<T> type) {
        return mBus.ofType(type);
    }
}
