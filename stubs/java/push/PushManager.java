package push;

import io.reactivex.functions.Consumer;

import notification.PushResult;

/**
 * Plain stand-in for the push service's client (a service, like Firebase messaging here): there
 * is no push service in this build, so a subscription reports that error.
 */
public class PushManager {
    static final PushManager instance = new PushManager();

    public static PushManager getInstance() {
        return instance;
    }

    public void subscribe(Consumer<PushResult> onResult, Consumer<Throwable> onError) {
        try {
            onError.accept(new UnsupportedOperationException("No push service in this build"));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
