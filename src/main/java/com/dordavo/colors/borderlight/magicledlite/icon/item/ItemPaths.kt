/*
 * Holds id, opacity and data strings, each null until set by a caller.
 */
package com.dordavo.colors.borderlight.magicledlite.icon.item

import androidx.annotation.Keep

@Keep
class ItemPaths {
    var id: String? = null

    @kotlin.jvm.JvmField
    var opacity: String? = null

    @kotlin.jvm.JvmField
    var data: String? = null
}
