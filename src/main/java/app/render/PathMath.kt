package app.render

import com.dordavo.colors.borderlight.magicledlite.item.MyItem

object PathMath {
    /** The far edge of a stamp centred at pos: pos + stroke / div - inset. */
    fun scaledValue(item: MyItem?, div: Float, pos: Float, inset: Float): Float = pos + item!!.stroke / div - inset
}
