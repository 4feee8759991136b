/*
 * Turns a RequestTask's loading, success and error streams into streams that end when the dialog
 * is destroyed, by composing each with an RxLive built for this fragment. Each call builds a fresh
 * RxLive, so no state is shared between streams. The ...Observable methods forward to the
 * get...State methods.
 */
package base;

import androidx.fragment.app.DialogFragment;

import com.evvalin.android.base.rx.RxLive;

import io.reactivex.Observable;
import task.RequestTask;
import wrapper.ResultWrapper;

/**
 * Base of the trade dialogs: hands out the events of request tasks bound to the dialog's
 * lifecycle. Nothing is injected here: OpenPositionFragment, the one dialog with an entry in the
 * injector map, injects itself when attached.
 */
public class BaseDialogFragment extends DialogFragment {

    public <T> RxLive<T> bindLifecycle() {
        // The type parameter is inferred at each call site, so one method serves streams of any
        // element type.
        return RxLive.bindLifecycle(this);
    }

    public <T> RxLive<T> getLifecycleTransformer() {
        return bindLifecycle();
    }

    public Observable<Boolean> getLoadingState(RequestTask<?> task) {
        return task.loading().compose(bindLifecycle());
    }

    @SuppressWarnings("unchecked")
    public Observable<ResultWrapper> getSuccessState(RequestTask<?> task) {
        // The unchecked cast relies on task.success() emitting ResultWrapper values; a wrong type
        // shows up only where a subscriber uses an element.
        return ((Observable<ResultWrapper>) task.success()).compose(bindLifecycle());
    }

    public Observable<Throwable> getErrorState(RequestTask<?> task) {
        return task.error().compose(bindLifecycle());
    }

    /** OpenPositionFragment reads the loading flag under this name. */
    public Observable<Boolean> getSuccessObservable(RequestTask<?> task) {
        return getLoadingState(task);
    }

    public Observable<ResultWrapper> getResultObservable(RequestTask<?> task) {
        return getSuccessState(task);
    }

    public Observable<Throwable> getErrorObservable(RequestTask<?> task) {
        return getErrorState(task);
    }
}
