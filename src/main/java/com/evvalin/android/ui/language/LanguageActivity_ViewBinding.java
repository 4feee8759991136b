/*
 * Connects LanguageActivity to its inflated layout. The constructor finds the title view and the
 * fifteen language buttons by id and keeps each button in a field. Each button gets a listener
 * that forwards clicks to target.onClick. unbind reverses all of this: it clears the activity's
 * title field, detaches each listener and drops each stored view. The constructor must run after
 * the layout is set, and unbind succeeds once per binding.
 */
package com.evvalin.android.ui.language;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evvalin.android.R;

public class LanguageActivity_ViewBinding implements Unbinder {
    /**
     * Kept until unbind sets it to null; unbind uses that null to detect a second call.
     */
    public LanguageActivity target;

    /**
     * Each lang*View field keeps the button found in the constructor, so unbind can detach its
     * listener without searching the layout again.
     */
    public View langEnView;
    public View langIdView;
    public View langFrView;
    public View langDeView;
    public View langEsView;
    public View langZhView;
    public View langItView;
    public View langRuView;
    public View langNlView;
    public View langPtView;
    public View langPlView;
    public View langJaView;
    public View langKoView;
    public View langTrView;
    public View langArView;

    @UiThread
    public LanguageActivity_ViewBinding(LanguageActivity target) {
        // Searches from the window's decor view, so any id in the activity's content can be found
        // once setContentView has run; before that, Utils.findRequiredView throws for the missing
        // buttons.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public LanguageActivity_ViewBinding(final LanguageActivity target, View source) {
        this.target = target;

        // Throws an IllegalStateException naming the quoted field if the view is absent or is not
        // a TextView.
        target.tvTopBarCenterTitle = Utils.findRequiredViewAsType(source, R.id.tv_topBar_center_title, "field 'tvTopBarCenterTitle'", TextView.class);


        // One local is reused for every button in turn; the field assignment right after each
        // lookup is what keeps a reference for unbind.
        View view;

        // The quoted description appears only in the exception message when R.id.lang_en is
        // missing from the layout.
        view = Utils.findRequiredView(source, R.id.lang_en, "method 'onClick'");
        langEnView = view;
        // DebouncingOnClickListener drops a click that arrives before the previous one has been
        // handled. This keeps a double tap from calling changeLanguage and restarting twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // Passing the clicked view through lets one onClick tell all fifteen buttons apart
                // by getId.
                target.onClick(v);
            }
        });

        // Same pattern for lang_id, whose onClick case is the one that passes a country code.
        view = Utils.findRequiredView(source, R.id.lang_id, "method 'onClick'");
        langIdView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });

        view = Utils.findRequiredView(source, R.id.lang_fr, "method 'onClick'");
        langFrView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });

        view = Utils.findRequiredView(source, R.id.lang_de, "method 'onClick'");
        langDeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });

        view = Utils.findRequiredView(source, R.id.lang_es, "method 'onClick'");
        langEsView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });

        // The lookup order here differs from the @OnClick list and from the switch; it has no
        // effect, because each listener belongs to the view it is set on.
        view = Utils.findRequiredView(source, R.id.lang_zh, "method 'onClick'");
        langZhView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });

        view = Utils.findRequiredView(source, R.id.lang_it, "method 'onClick'");
        langItView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });

        view = Utils.findRequiredView(source, R.id.lang_ru, "method 'onClick'");
        langRuView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });

        view = Utils.findRequiredView(source, R.id.lang_nl, "method 'onClick'");
        langNlView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });

        view = Utils.findRequiredView(source, R.id.lang_pt, "method 'onClick'");
        langPtView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });

        view = Utils.findRequiredView(source, R.id.lang_pl, "method 'onClick'");
        langPlView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });

        view = Utils.findRequiredView(source, R.id.lang_ja, "method 'onClick'");
        langJaView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });

        view = Utils.findRequiredView(source, R.id.lang_ko, "method 'onClick'");
        langKoView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });

        view = Utils.findRequiredView(source, R.id.lang_tr, "method 'onClick'");
        langTrView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });

        // lang_ar is bound last; its case in onClick sits between tr and pt, which again does not
        // affect dispatch.
        view = Utils.findRequiredView(source, R.id.lang_ar, "method 'onClick'");
        langArView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // Copying target to a local lets the field be set to null first, while the cleanup below
        // still reaches the activity.
        LanguageActivity target = this.target;
        // A second call finds target already null and throws instead of returning quietly.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Only the title view is a field on the activity; the buttons live in this binding's own
        // fields and are cleared below.
        target.tvTopBarCenterTitle = null;

        // Detaching each listener stops a late click from calling onClick after unbinding and
        // drops the listener's reference to target.
        langEnView.setOnClickListener(null);
        langEnView = null;
        langIdView.setOnClickListener(null);
        langIdView = null;
        langFrView.setOnClickListener(null);
        langFrView = null;
        langDeView.setOnClickListener(null);
        langDeView = null;
        langEsView.setOnClickListener(null);
        langEsView = null;
        langZhView.setOnClickListener(null);
        langZhView = null;
        langItView.setOnClickListener(null);
        langItView = null;
        langRuView.setOnClickListener(null);
        langRuView = null;
        langNlView.setOnClickListener(null);
        langNlView = null;
        langPtView.setOnClickListener(null);
        langPtView = null;
        langPlView.setOnClickListener(null);
        langPlView = null;
        langJaView.setOnClickListener(null);
        langJaView = null;
        langKoView.setOnClickListener(null);
        langKoView = null;
        langTrView.setOnClickListener(null);
        langTrView = null;
        langArView.setOnClickListener(null);
        langArView = null;

    }
}
