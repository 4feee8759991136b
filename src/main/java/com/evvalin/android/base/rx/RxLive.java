/*
 * Cuts an Observable short when its LifecycleOwner is destroyed. apply adds takeUntil on a stream
 * built by of, which registers a lifecycle observer and emits once at ON_DESTROY. One apply method
 * serves both compose and as, because an Observable is also an ObservableSource. The stream from
 * of is cold, so each stream that is subscribed gets its own observer. That observer is removed
 * again when the stream ends or is disposed.
 */
package com.evvalin.android.base.rx;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import io.reactivex.Observable;
import io.reactivex.ObservableConverter;
import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;

/**
 * Ends a stream when its screen is destroyed. Used with compose(...) and with as(...).
 */
public final class RxLive<T> implements ObservableTransformer<T, T>, ObservableConverter<T, Observable<T>> {
    /**
     * Built once per RxLive and reused for every stream it is applied to; each subscription still
     * registers its own observer.
     */
    private final Observable<Lifecycle.Event> end;

    private RxLive(LifecycleOwner owner) {
        end = of(owner);
    }

    public static <T> RxLive<T> bindLifecycle(LifecycleOwner owner) {
        return new RxLive<>(owner);
    }

    public static <T> RxLive<T> bind(LifecycleOwner owner) {
        return bindLifecycle(owner);
    }

    public static <T> RxLive<T> create(LifecycleOwner owner) {
        return bindLifecycle(owner);
    }

    public static <T> RxLive<T> transformer(LifecycleOwner owner) {
        return bindLifecycle(owner);
    }

    public static <T> RxLive<T> lifecycle(LifecycleOwner owner) {
        return bindLifecycle(owner);
    }

    /**
     * Emits once when the owner reaches ON_DESTROY.
     */
    public static Observable<Lifecycle.Event> of(LifecycleOwner owner) {
        return Observable.<Lifecycle.Event>create(emitter -> {
            LifecycleEventObserver observer = (source, event) -> {
                // Other events, such as ON_STOP, have no effect, so a stopped screen keeps its
                // streams running.
                if (event == Lifecycle.Event.ON_DESTROY) emitter.onNext(event);
            };
            // Because of the subscribeOn below, this runs on the main thread whichever thread
            // subscribes.
            owner.getLifecycle().addObserver(observer);
            // The lifecycle accepts changes on the main thread only; the stream may end elsewhere.
            emitter.setCancellable(() -> AndroidSchedulers.mainThread().scheduleDirect(
                    () -> owner.getLifecycle().removeObserver(observer)));
        }).subscribeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<T> apply(Observable<T> upstream) {
        // At ON_DESTROY, takeUntil completes the stream downstream and disposes the source, so no
        // value reaches a destroyed screen after that.
        return upstream.takeUntil(end);
    }
}
