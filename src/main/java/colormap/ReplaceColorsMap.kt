/*
 * Pairs a color value with the color that should replace it.
 */
package colormap

data class ReplaceColorsMap(val color: Int, val replaceWith: Int)
