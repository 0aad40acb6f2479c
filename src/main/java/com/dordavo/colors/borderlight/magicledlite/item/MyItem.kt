/*
 * Keeps a theme's colours, stroke, animation, screen-shape sizes, icon and logo settings as plain
 * properties that Gson reads and writes by name. The size-and-width copy constructor scales every
 * length by one ratio and keeps styles, flags and names. The one-argument copy uses ratio 1. The
 * getxC-style accessors give the editor panels the names they call.
 */
package com.dordavo.colors.borderlight.magicledlite.item

import androidx.annotation.Keep
import com.dordavo.colors.borderlight.magicledlite.icon.item.ItemIcon

/**
 * A border theme as Gson stores it. id -1 marks a theme not yet saved. Sizes are in pixels of the
 * screen the theme was made on; typeScreen 200 plain, 201 notch, 202 hole, 203 infinity.
 */
@Keep
class MyItem {
    var id: Int = -1
    var name: String = ""
    var arrColor: MutableList<Int>? = null
    var stroke: Float = 10f
    var anim: Int = 5
    var style: Int = 0
    var linearStyle: Int = 0
    var isReverse: Boolean = false

    var typeScreen: Int = 200
    var rTop: Float = 60f
    var rBot: Float = 60f
    var xTop: Float = 300f
    var xBot: Float = 200f
    var height: Float = 60f
    var raTop: Float = 20f
    var raBot: Float = 20f
    var xC: Int = 100
    var yC: Int = 40
    var wC: Float = 40f
    var hC: Float = 40f
    @JvmField
    var isHoleType: Boolean = true
    var wInf: Float = 100f
    var hInf: Float = 30f
    var rTopInf: Float = 20f
    var isInfinityType: Boolean = true

    var itemIcon: ItemIcon? = null
    var cusRound: String? = null
    var nameGroupIcon: String? = null
    var nameGroupIconLogo: String? = null

    var styleLogo: ItemLogo = ItemLogo()
    /**
     * -1 here and in yLogo centres the logo on that axis in MyPreviewEdit.setLocationLogo.
     */
    var xLogo: Int = -1
    var yLogo: Int = -1
    var sizeLogo: Int = 300

    constructor()

    constructor(stroke: Float, name: String, itemIcon: ItemIcon?, id: Int, colors: IntArray) {
        this.stroke = stroke
        this.name = name
        this.itemIcon = itemIcon
        this.id = id
        arrColor = colors.toMutableList()
    }

    /**
     * Scale 1 keeps every size, but the colour list and the logo are still new objects.
     */
    constructor(src: MyItem) : this(src, 1f, 1f)

    /** A copy with every size scaled by size / screenWidth, as a preview of that width shows it. */
    constructor(src: MyItem, size: Float, screenWidth: Float) {
        // For example, a theme made at 1080 px shown in a 270 px preview gives scale 0.25, so
        // stroke 10 becomes 2.5.
        val scale = size / screenWidth
        id = src.id
        name = src.name
        // This makes a new list, so editing the copy's colours leaves the source's list alone.
        // Null stays null.
        arrColor = src.arrColor?.toMutableList()
        stroke = src.stroke * scale
        anim = src.anim
        style = src.style
        linearStyle = src.linearStyle
        isReverse = src.isReverse
        typeScreen = src.typeScreen
        rTop = src.rTop * scale
        rBot = src.rBot * scale
        xTop = src.xTop * scale
        xBot = src.xBot * scale
        height = src.height * scale
        raTop = src.raTop * scale
        raBot = src.raBot * scale
        // Int fields are truncated: xC 100 at scale 0.333 gives 33.3, which is stored as 33.
        xC = (src.xC * scale).toInt()
        yC = (src.yC * scale).toInt()
        wC = src.wC * scale
        hC = src.hC * scale
        isHoleType = src.isHoleType
        wInf = src.wInf * scale
        hInf = src.hInf * scale
        rTopInf = src.rTopInf * scale
        isInfinityType = src.isInfinityType
        // The icon object is shared with the source, not copied.
        itemIcon = src.itemIcon
        cusRound = src.cusRound
        nameGroupIcon = src.nameGroupIcon
        nameGroupIconLogo = src.nameGroupIconLogo
        styleLogo = ItemLogo(src.styleLogo, scale)
        // -1 means centred, so it is kept as is rather than scaled.
        xLogo = if (src.xLogo == -1) -1 else (src.xLogo * scale).toInt()
        yLogo = if (src.yLogo == -1) -1 else (src.yLogo * scale).toInt()
        sizeLogo = (src.sizeLogo * scale).toInt()
    }

    // Accessors in the form the editor panels call them.
    fun isHoleType(): Boolean = isHoleType
    fun getxC(): Int = xC
    fun setxC(value: Int) { xC = value }
    fun getyC(): Int = yC
    fun setyC(value: Int) { yC = value }
    fun gethC(): Float = hC
    fun sethC(value: Float) { hC = value }
    fun setwC(value: Float) { wC = value }
    fun getxLogo(): Int = xLogo
    fun setxLogo(value: Int) { xLogo = value }
    fun getyLogo(): Int = yLogo
    fun setyLogo(value: Int) { yLogo = value }
}
