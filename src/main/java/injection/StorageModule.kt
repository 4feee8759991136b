/*
 * Wires persistence for messaging. An injected serializer becomes a StorageType. That StorageType
 * tells KeyValueStorageFactory how to build storage, and the storage then backs
 * MessagingRepository alongside the IO dispatcher. All four providers are MessagingScope, so one
 * component shares a single repository, storage, StorageType and Moshi.
 */
package injection

import repository.MessagingRepository
import repository.MessagingStorageSerializer
import android.content.Context
import com.squareup.moshi.Moshi
import dagger.Module
import dagger.Provides
import javax.inject.Named
import persistence.KeyValueStorage
import persistence.KeyValueStorageFactory
import persistence.StorageType
import core.Dispatchers

@Module
internal class StorageModule {

    @Provides
    @MessagingScope
    fun provideMessagingCache(dispatchers: Dispatchers, storage: KeyValueStorage): MessagingRepository {
        return MessagingRepository(dispatchers.io(), storage)
    }

    @Provides
    @MessagingScope
    fun provideMessagingStorage(
        context: Context,
        storageType: StorageType
    ): KeyValueStorage {
        return KeyValueStorageFactory.create(
            directoryName = "zendesk.messaging.android",
            context = context,
            storageType = storageType
        )
    }

    @MessagingScope
    @Provides
    fun provideStorageType(
        messagingStorageSerializer: MessagingStorageSerializer
    ): StorageType {
        return StorageType.Serializer(messagingStorageSerializer)
    }

    /**
     * Only requests for Moshi carrying this same name receive this instance. An unqualified Moshi
     * request does not match it.
     */
    @Named("MoshiStorageSerializer")
    @MessagingScope
    @Provides
    fun provideMoshiSerializer(): Moshi {
        return Moshi.Builder().build()
    }
}
