package render

import com.dordavo.colors.borderlight.magicledlite.item.MyItem

object RenderCalc {
    /** The far edge of a stamp centred at pos: pos + stroke / div - inset. */
    fun scale(item: MyItem, div: Float, pos: Float, inset: Float): Float = pos + item.stroke / div - inset
}
