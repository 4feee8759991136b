/*
 * Keeps one value and republishes every non-null assignment. observe reads the value at
 * subscription time and puts it ahead of later changes.
 */
package base;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;

/**
 * A value held by a view model, with a stream that hands a new subscriber the current value (when
 * there is one) and then its later changes.
 */
public class StateField<T> {
    private T value;
    private final PublishSubject<T> changes = PublishSubject.create();

    public StateField(T value) {
        this.value = value;
    }

    public T getValue() {
        return value;
    }

    public void setValue(T value) {
        this.value = value;
        // A null assignment is stored but not emitted, so current observers keep the last non-null
        // value they saw.
        if (value != null) changes.onNext(value);
    }

    public T get() {
        return getValue();
    }

    public void set(T value) {
        setValue(value);
    }

    public Observable<T> observe() {
        // defer reads value when subscribed, not when observe is called. For example, with value 3
        // and then set(4), a later subscriber gets 4 followed by each further change.
        return Observable.defer(() -> value == null ? changes : changes.startWith(value));
    }

    public Observable<T> asObservable() {
        return observe();
    }
}
