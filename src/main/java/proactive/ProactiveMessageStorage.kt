/*
 * Stores proactive messages in a KeyValueStorage, moving every read, write, removal and clear onto
 * a dispatcher with one dedicated thread. Calls therefore run one at a time, in the order they
 * reach that thread. Each function suspends its caller until the storage call ends, then returns
 * or throws what that call did.
 */
package proactive

import java.util.concurrent.Executors
import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.withContext
import persistence.KeyValueStorage
import zendesk.conversationkit.android.model.ProactiveMessage

/**
 * Entries are keyed by the message id as a decimal string, so get, set and clear must be given the
 * same id.
 */
internal class ProactiveMessageStorage(private val storage: KeyValueStorage) {

    // All storage access is serialized on a single background thread.
    private val scope = Executors.newSingleThreadExecutor().asCoroutineDispatcher()

    suspend fun getProactiveMessage(messageId: Int): ProactiveMessage? {
        return withContext(scope) {
            storage.get(messageId.toString(), ProactiveMessage::class.java)
        }
    }

    suspend fun setProactiveMessage(proactiveMessage: ProactiveMessage) {
        withContext(scope) {
            // The key is the message's own id, so a later getProactiveMessage or
            // clearProactiveMessage with that id reaches this entry.
            storage.set(proactiveMessage.id.toString(), proactiveMessage, ProactiveMessage::class.java)
        }
    }

    suspend fun clearProactiveMessage(messageId: Int) {
        withContext(scope) {
            storage.remove(messageId.toString())
        }
    }

    /**
     * Empties the whole backing storage, not only proactive messages.
     */
    suspend fun clear() {
        withContext(scope) {
            storage.clear()
        }
    }
}
