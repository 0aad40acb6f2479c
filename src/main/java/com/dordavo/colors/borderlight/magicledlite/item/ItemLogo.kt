/*
 * Holds a logo's color, data, font, value, style and icon settings, and its copy constructor
 * duplicates another logo, scaling the color only when the style is 4 or 5.
 */
package com.dordavo.colors.borderlight.magicledlite.item

import androidx.annotation.Keep
import com.dordavo.colors.borderlight.magicledlite.icon.item.ItemIcon
import app.overlay.AppState

@Keep
class ItemLogo {
    var color: Int
    var data: String? = null
    var font: String? = null

    var value: Int = 0

    var style: Int = 8

    var clockIndex = 0
    var photoIndex: Int

    var itemIcon: ItemIcon? = null

    constructor() {
        color = AppState.defaultColor
        photoIndex = -1
    }

    /**
     * clockIndex stays 0 and photoIndex resets to -1, and itemIcon points to the same object as
     * the source rather than a copy.
     */
    constructor(itemLogo: ItemLogo, colorScale: Float) {
        photoIndex = -1
        val sourceStyle = itemLogo.style
        style = sourceStyle
        data = itemLogo.data
        font = itemLogo.font
        value = itemLogo.value
        // Styles 4 and 5 scale the stored color value instead of copying it
        if (sourceStyle != 4 && sourceStyle != 5) {
            color = itemLogo.color
        } else {
            // toInt truncates toward zero, so color 100 at scale 0.25 gives 25.
            color = (itemLogo.color * colorScale).toInt()
        }
        itemIcon = itemLogo.itemIcon
    }
}
