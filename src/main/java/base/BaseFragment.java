/*
 * Fragment base that injects fields on attach, turns resume and hide/show events into the
 * onFirstVisible, onVisible and onInvisible callbacks, and wraps RequestTask streams so they end
 * on destroy. shown() is the only path to the visible callbacks. It runs from onResume while the
 * fragment is not hidden, and from onHiddenChanged(false). The per-instance firstVisible flag
 * makes reloadData run only once through onFirstVisible. The long run of methods at the end are
 * aliases of loadingOf, successOf and errorOf.
 */
package base;

import android.content.Context;
import android.util.Log;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.evvalin.android.base.rx.RxLive;

import dagger.android.support.AndroidSupportInjection;
import io.reactivex.Observable;
import task.RequestTask;
import wrapper.ResultWrapper;

/**
 * Base of the main screen's tabs and the other fragments: injects the fragment's @Inject fields,
 * reports when it is shown and hidden, and hands out the events of request tasks bound to its
 * lifecycle.
 */
public class BaseFragment extends Fragment {
    public FragmentActivity activity;
    public FragmentActivity context;
    /**
     * Starts true so the first shown() runs onFirstVisible. It is never reset, so this instance
     * loads through that path only once.
     */
    private boolean firstVisible = true;

    @Override
    public void onAttach(Context context) {
        // Injecting before super.onAttach sets the @Inject fields before the framework's attach
        // work and any subclass code that follows it.
        AndroidSupportInjection.inject(this);
        super.onAttach(context);
        // activity and context point to the same host object.
        this.activity = requireActivity();
        this.context = activity;
    }

    @Override
    public void onResume() {
        super.onResume();
        // A hidden tab is still resumed along with its host; this check keeps onVisible from
        // firing for a tab the user cannot see.
        if (!isHidden()) shown();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // onVisible runs on every show and every resume, while onInvisible runs only on hide, not
        // on pause.
        if (hidden) onInvisible();
        else shown();
    }

    private void shown() {
        if (firstVisible) {
            // The flag is flipped first, so later resumes and shows go straight to onVisible.
            firstVisible = false;
            onFirstVisible();
        }
        onVisible();
    }

    /** The first time the fragment is shown; loads its data. */
    public void onFirstVisible() {
        reloadData();
    }

    /** Each time the fragment is shown. */
    public void onVisible() {
    }

    /** Each time the fragment is hidden. */
    public void onInvisible() {
        // Forwards to the no-argument onHiddenChanged, an overload separate from the framework's
        // onHiddenChanged(boolean). Subclasses override that overload to react to hiding.
        onHiddenChanged();
    }

    public void onHiddenChanged() {
    }

    public void reloadData() {
    }

    public void refreshAllData() {
    }

    public boolean isViewReady() {
        // getView is null before onCreateView returns and after onDestroyView, so this tells
        // whether the views can be touched.
        return getView() != null;
    }

    public void trackEvent(String event) {
        // Only logs the event name under the tag "trackEvent".
        Log.i("trackEvent", event);
    }

    public <T> RxLive<T> bindLifecycle() {
        // The RxLive is tied to the fragment itself, not its view. Streams therefore run until the
        // fragment is destroyed, not until its view is.
        return RxLive.bindLifecycle(this);
    }

    public <T> RxLive<T> autoDispose() {
        return bindLifecycle();
    }

    public <T> RxLive<T> loadingTransformer() {
        return bindLifecycle();
    }

    public Observable<Boolean> loadingOf(RequestTask<?> task) {
        return task.loading().compose(bindLifecycle());
    }

    @SuppressWarnings("unchecked")
    public Observable<ResultWrapper> successOf(RequestTask<?> task) {
        return ((Observable<ResultWrapper>) task.success()).compose(bindLifecycle());
    }

    public Observable<Throwable> errorOf(RequestTask<?> task) {
        return task.error().compose(bindLifecycle());
    }

    public Observable<Boolean> loadingObservable(RequestTask<?> task) {
        return loadingOf(task);
    }

    public Observable<Boolean> bindLoading(RequestTask<?> task) {
        return loadingOf(task);
    }

    public Observable<Boolean> observeLoading(RequestTask<?> task) {
        return loadingOf(task);
    }

    public Observable<ResultWrapper> successObservable(RequestTask<?> task) {
        return successOf(task);
    }

    public Observable<ResultWrapper> bindResult(RequestTask<?> task) {
        return successOf(task);
    }

    public Observable<ResultWrapper> successCallback(RequestTask<?> task) {
        return successOf(task);
    }

    public Observable<ResultWrapper> observeSuccess(RequestTask<?> task) {
        return successOf(task);
    }

    public Observable<Throwable> errorObservable(RequestTask<?> task) {
        return errorOf(task);
    }

    public Observable<Throwable> bindError(RequestTask<?> task) {
        return errorOf(task);
    }

    public Observable<Throwable> errorCallback(RequestTask<?> task) {
        return errorOf(task);
    }

    public Observable<Throwable> observeError(RequestTask<?> task) {
        return errorOf(task);
    }
}
