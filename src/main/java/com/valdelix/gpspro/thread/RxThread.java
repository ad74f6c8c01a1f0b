package com.valdelix.gpspro.thread;

import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

/**
 * Timers for the senders. All times are in milliseconds; the ticks arrive on the computation
 * scheduler.
 */
public class RxThread {

    private static RxThread sInstance;

    public static synchronized RxThread getInstance() {
        if (sInstance == null) {
            sInstance = new RxThread();
        }
        return sInstance;
    }

    /**
     * Ticks 0, 1, 2, ... without end.
     */
    public Observable<Long> getObservable(long initialDelay, long period) {
        return Observable.interval(initialDelay, period, TimeUnit.MILLISECONDS);
    }

    /**
     * Ticks start .. start + count - 1, then completes.
     */
    public Observable<Long> getObservable(long start, long count, long initialDelay, long period) {
        return Observable.intervalRange(start, count, initialDelay, period, TimeUnit.MILLISECONDS);
    }

    /**
     * Ignores null and already disposed subscriptions.
     */
    public void dispose(Disposable disposable) {
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
    }
}
