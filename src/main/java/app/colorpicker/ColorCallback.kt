/*
 * Receives a colour change at a position and alpha changes.
 */
package app.colorpicker

interface ColorCallback {
    fun onColorChanged(position: Int, color: Int)
    fun onAlphaChanged(alpha: Int)
}
