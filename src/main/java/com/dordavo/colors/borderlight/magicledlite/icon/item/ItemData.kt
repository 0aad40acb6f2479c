/*
 * Holds a name and a nullable list of icons, both null until assigned.
 */
package com.dordavo.colors.borderlight.magicledlite.icon.item

import androidx.annotation.Keep
import java.util.ArrayList

@Keep
class ItemData {
    @kotlin.jvm.JvmField
    var name: String? = null

    @kotlin.jvm.JvmField
    var icons: ArrayList<ItemIcon?>? = null
}
