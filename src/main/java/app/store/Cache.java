/*
 * An empty type in the store package, with no fields or methods.
 */
package app.store;

public class Cache {
}
