/*
 * Activity base that prepares a screen in a fixed order in onCreate: Dagger injection, the context
 * fields, ARouter's @Autowired injection, then the chain of init hooks. initialize wires the top
 * bar's back view to this activity's onClick, which finishes the screen. setTopBarTitle and its
 * aliases set the centre title text. The remaining methods wrap RequestTask streams with an RxLive
 * tied to this activity, so they end at ON_DESTROY.
 */
package com.evvalin.android.base.view.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.alibaba.android.arouter.launcher.ARouter;
import com.evvalin.android.R;
import com.evvalin.android.base.rx.RxLive;

import dagger.android.AndroidInjection;
import io.reactivex.Observable;
import task.RequestTask;
import wrapper.ResultWrapper;

/**
 * Base of every screen: injects its @Inject and @Autowired fields, runs the screen's init hook,
 * closes the screen from the top bar's back button, and hands out the events of request tasks
 * bound to the screen's lifecycle.
 */
public class BaseActivity extends AppCompatActivity implements View.OnClickListener {
    public Context context;
    public Context mContext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Runs before super.onCreate, so the @Inject fields are set before super.onCreate and
        // everything after it.
        AndroidInjection.inject(this);
        super.onCreate(savedInstanceState);
        context = this;
        mContext = this;
        // ARouter fills the @Autowired fields from the launching intent's extras before init, so
        // the hooks can read them.
        ARouter.getInstance().inject(this);
        init(savedInstanceState);
    }

    /**
     * The init hook, under each name a screen overrides: init, onInit, initView, initialize. Each
     * hands on to the next, so a screen that overrides one of them and calls super runs the rest.
     */
    public void init(Bundle savedInstanceState) {
        onInit(savedInstanceState);
    }

    public void onInit(Bundle savedInstanceState) {
        initView(savedInstanceState);
    }

    public void initView(Bundle savedInstanceState) {
        initialize(savedInstanceState);
    }

    public void initialize(Bundle savedInstanceState) {
        View back = findViewById(R.id.fl_topBar_left_view);
        // A layout without this view gets null and no listener. A subclass that overrides an
        // earlier hook without calling super never reaches this line.
        if (back != null) back.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // A subclass that routes clicks from other views here must override onClick, or those
        // clicks do nothing.
        if (v.getId() == R.id.fl_topBar_left_view) finish();
    }

    /**
     * The layout must contain tv_topBar_center_title as a TextView.
     */
    public void setTopBarTitle(String title) {
        ((TextView) findViewById(R.id.tv_topBar_center_title)).setText(title);
    }

    public void setTopBarTitle(int resId) {
        // Resolves the string resource, then uses the text overload.
        setTopBarTitle(getString(resId));
    }

    public void setTitleRes(int resId) {
        setTopBarTitle(resId);
    }

    public void setTitleText(int resId) {
        setTopBarTitle(resId);
    }

    public <T> RxLive<T> bindToLifecycle() {
        // Each call creates a new RxLive bound to this activity.
        return RxLive.bindLifecycle(this);
    }

    public <T> RxLive<T> lifecycleProvider() {
        return bindToLifecycle();
    }

    public <T> RxLive<T> bindLifecycle() {
        return bindToLifecycle();
    }

    public Observable<Boolean> loadingOf(RequestTask<?> task) {
        return task.loading().compose(bindToLifecycle());
    }

    @SuppressWarnings("unchecked")
    public Observable<ResultWrapper> successOf(RequestTask<?> task) {
        // The unchecked cast relies on task.success() emitting ResultWrapper values.
        return ((Observable<ResultWrapper>) task.success()).compose(bindToLifecycle());
    }

    public Observable<Throwable> errorOf(RequestTask<?> task) {
        return task.error().compose(bindToLifecycle());
    }

    /**
     * The methods from here to the end only forward to loadingOf, successOf and errorOf under
     * other names.
     */
    public Observable<Boolean> loadingEvents(RequestTask<?> task) {
        return loadingOf(task);
    }

    public Observable<Boolean> observeBoolean(RequestTask<?> task) {
        return loadingOf(task);
    }

    public Observable<Boolean> observeLoading(RequestTask<?> task) {
        return loadingOf(task);
    }

    public Observable<ResultWrapper> resultEvents(RequestTask<?> task) {
        return successOf(task);
    }

    public Observable<ResultWrapper> observeResult(RequestTask<?> task) {
        return successOf(task);
    }

    public Observable<ResultWrapper> observeSuccess(RequestTask<?> task) {
        return successOf(task);
    }

    public Observable<Throwable> errorEvents(RequestTask<?> task) {
        return errorOf(task);
    }

    public Observable<Throwable> observeError(RequestTask<?> task) {
        return errorOf(task);
    }
}
