package persistence

import android.content.Context

/**
 * Stand-in for the support-chat SDK (not served): makes its storages. Kotlin, because the
 * callers pass named arguments.
 */
object KeyValueStorageFactory {
    fun create(directoryName: String, context: Context, storageType: StorageType): KeyValueStorage {
        return KeyValueStorage()
    }
}
