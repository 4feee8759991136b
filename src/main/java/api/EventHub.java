/*
 * Holds four PublishSubjects, each serialized so that emissions from several threads reach
 * subscribers one after another. A PublishSubject keeps no past value, so a screen that subscribes
 * after an event never sees it. Each subject can be reached as a public field and through one or
 * two getters, all returning the same instance.
 */
package api;

import com.evvalin.android.data.model.DefaultEvent;
import com.evvalin.android.data.model.LoginResultMo;

import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Events shared by the screens of one process.
 */
@Singleton
public class EventHub {
    public final Subject<LoginResultMo> loginEvents = PublishSubject.<LoginResultMo>create().toSerialized();

    @Inject
    public EventHub() {
    }

    /** A new session: published on sign-in and when a stored session is resumed. */
    public Subject<LoginResultMo> loginEvents() {
        return loginEvents;
    }

    public final Subject<DefaultEvent> defaultEvents = PublishSubject.<DefaultEvent>create().toSerialized();
    public final Subject<Integer> codeEvents = PublishSubject.<Integer>create().toSerialized();
    public final Subject<Boolean> flagEvents = PublishSubject.<Boolean>create().toSerialized();

    public Subject<DefaultEvent> defaultEvents() {
        return defaultEvents;
    }

    /** Numbered app events (11: the account changed). */
    public Subject<Integer> codeEvents() {
        return codeEvents;
    }

    public Subject<Boolean> flagEvents() {
        return flagEvents;
    }

    /**
     * Returns the same subject as loginEvents(), so an event pushed through either one reaches the
     * subscribers of both.
     */
    public Subject<LoginResultMo> getLoginResults() {
        return loginEvents;
    }

    public Subject<DefaultEvent> getDefaultEventStream() {
        return defaultEvents;
    }
}
