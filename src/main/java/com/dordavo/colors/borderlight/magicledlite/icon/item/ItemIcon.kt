package com.dordavo.colors.borderlight.magicledlite.icon.item

import androidx.annotation.Keep

/**
 * One icon of the catalogue: its name and the vector paths that IconDrawer draws, in a square
 * viewport of viewport units.
 */
@Keep
class ItemIcon {
    var name: String? = null

    @kotlin.jvm.JvmField
    var viewport: Float = 24f

    @kotlin.jvm.JvmField
    var paths: ArrayList<ItemPaths>? = null
}
