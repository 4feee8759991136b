package persistence;

import repository.MessagingStorageSerializer;

/**
 * Stand-in for the support-chat SDK (not served): how a storage keeps its values.
 */
public class StorageType {
    public static class Serializer extends StorageType {
        private final MessagingStorageSerializer serializer;

        public Serializer(MessagingStorageSerializer serializer) {
            this.serializer = serializer;
        }
    }
}
