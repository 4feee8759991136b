package chat;

import android.content.Context;

import messagingfactory.MessagingFactory;

/**
 * Plain stand-in for the support-chat SDK (a service; not served). initialize keeps the channel
 * key as given and reports success; there is no chat service behind it.
 */
public class ChatClient {
    public final String channelKey;
    public final MessagingFactory messagingFactory;

    ChatClient(String channelKey, MessagingFactory messagingFactory) {
        this.channelKey = channelKey;
        this.messagingFactory = messagingFactory;
    }

    public interface SuccessCallback<T> {
        void onSuccess(T value);
    }

    public interface FailureCallback<E> {
        void onFailure(E error);
    }

    public static void initialize(Context context, String channelKey, SuccessCallback<ChatClient> success,
                                  FailureCallback<Throwable> failure, MessagingFactory messagingFactory) {
        success.onSuccess(new ChatClient(channelKey, messagingFactory));
    }
}
