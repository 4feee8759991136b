package repository;

import kotlinx.coroutines.CoroutineDispatcher;
import persistence.KeyValueStorage;

/**
 * Stand-in for the support-chat SDK (not served): its message store, kept in the given storage.
 */
public class MessagingRepository {
    private final CoroutineDispatcher dispatcher;
    private final KeyValueStorage storage;

    public MessagingRepository(CoroutineDispatcher dispatcher, KeyValueStorage storage) {
        this.dispatcher = dispatcher;
        this.storage = storage;
    }
}
