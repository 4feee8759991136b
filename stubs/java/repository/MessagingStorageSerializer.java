package repository;

/**
 * Stand-in for the support-chat SDK (not served): the serializer of its stored entries.
 */
public class MessagingStorageSerializer {
}
