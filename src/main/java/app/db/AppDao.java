package app.db;

/**
 * The app's local database access, handed to the Store.
 */
public class AppDao {
}
