/*
 * Declares no fields or methods; instances carry no state.
 */
package app.store;

public class Settings {
}
