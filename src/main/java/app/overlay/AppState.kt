/*
 * Holds process-wide mutable settings in one singleton that other code reads and writes directly,
 * with no synchronization.
 */
package app.overlay

import android.graphics.Color
import com.dordavo.colors.borderlight.magicledlite.item.ItemLogo

object AppState {
    @JvmField var notificationsEnabled: Boolean = true
    var defaultColor: Int = Color.BLUE
    @JvmField var currentLogo: ItemLogo? = null
    var animate = true
    var debugMode = false
}
