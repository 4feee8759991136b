/*
 * Holds only a compile-time string constant, with no state or methods.
 */
package repository;

public class AppDefaults {
    /**
     * The client kind sent with a login.
     */
    public static final String SOURCE = "android";
}
