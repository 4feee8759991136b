/*
 * Qualifier names that keep the light and dark ColorPalette bindings apart.
 */
package injection

internal const val LIGHT_COLORS_NAME = "userLightColors"

internal const val DARK_COLORS_NAME = "userDarkColors"
