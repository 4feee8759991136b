/*
 * Wraps a request function with three PublishSubjects that report loading, each value and the
 * failure. execute emits loading true at once on the caller's thread, then subscribes to a
 * deferred call of the function. The function runs on the io scheduler, and results, completion
 * and failure come back on the main thread. A PublishSubject replays nothing, so a screen that
 * subscribes after execute misses the events already sent.
 */
package task;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.PublishSubject;

/**
 * One request, built by a view model and run by a screen. The screen subscribes to the loading,
 * success and error streams (through its base class) and then calls execute. The request runs on
 * the io scheduler; its events arrive on the main thread.
 */
public class RequestTask<T> {
    private final Function<Object, ObservableSource<T>> source;
    private final PublishSubject<Boolean> loading = PublishSubject.create();
    private final PublishSubject<T> success = PublishSubject.create();
    private final PublishSubject<Throwable> error = PublishSubject.create();

    private RequestTask(Function<Object, ObservableSource<T>> source) {
        this.source = source;
    }

    public static <T> RequestTask<T> create(Function<Object, ObservableSource<T>> source) {
        return new RequestTask<>(source);
    }

    public void execute(Object arg) {
        loading.onNext(true);
        // defer waits until subscription to call source.apply, so the function and any exception
        // it throws run on the io thread, and that exception reaches fail.
        Observable.defer(() -> source.apply(arg))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(success::onNext, this::fail, () -> loading.onNext(false));
    }

    public void start(Object arg) {
        execute(arg);
    }

    public void dispose(Object arg) {
        execute(arg);
    }

    private void fail(Throwable e) {
        loading.onNext(false);
        error.onNext(e);
    }

    public Observable<Boolean> loading() {
        return loading;
    }

    public Observable<T> success() {
        return success;
    }

    public Observable<Throwable> error() {
        return error;
    }
}
