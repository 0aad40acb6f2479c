/*
 * Draws one line of text, or a touch-to-add prompt when no text is set, centered in the view and
 * rotated about its middle. It also converts that state to and from an ItemLogo. Each setter
 * changes the paint or the text and then calls invalidate, so onDraw picks up the change. Writing
 * the rotation field directly does not trigger a redraw, so the caller must follow it with a
 * setter or with invalidate.
 */
package com.dordavo.colors.borderlight.magicledlite.custom

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.View
import com.dordavo.colors.borderlight.magicledlite.R
import com.dordavo.colors.borderlight.magicledlite.item.ItemLogo

class TextPreview(context: Context, attributeSet: AttributeSet?): View(context, attributeSet) {

    private lateinit var paint: Paint
    private var text: String? = null
    @JvmField
    var rotation: Int = 0

    init {
        paint = Paint(Paint.ANTI_ALIAS_FLAG)
        paint.textSize = 40F
        paint.color = getContext().getColor(R.color.colorPrimary)
        paint.textAlign = Paint.Align.CENTER
    }

    fun setText(text: String?) {
        this.text = text

        invalidate()
    }

    /**
     * A null font is ignored and the current typeface and name stay, so setData with a logo whose
     * font is null keeps the font already in use.
     */
    var fonts: String? = null
        set(value) {
            if (value != null) {
                field = value
                paint.typeface = Typeface.createFromAsset(context.assets, value)
                invalidate()
            }
        }

    @SuppressLint("DrawAllocation")
    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // save and restore bracket the rotation so that it does not carry into later drawing on
        // the same canvas.
        canvas.save()

        canvas.rotate(rotation.toFloat(), (width / 2).toFloat(), (height / 2).toFloat())

        if (text == null) {
            canvas.drawText(getContext().getString(R.string.touch_to_add_text), (width / 2).toFloat(), (height / 2).toFloat(), paint)
        } else {
            canvas.drawText(text!!, (width / 2).toFloat(), (height / 2).toFloat(), paint)
        }
        canvas.restore()
    }

    val itemLogo: ItemLogo?
        get() {
            // An unset or empty text yields no logo, even while the prompt is on screen.
            if (text == null || text!!.isEmpty()) {
                return null
            }

            val itemLogo = ItemLogo()
            itemLogo.style = 4
            itemLogo.font = fonts
            itemLogo.data = text
            itemLogo.value = rotation
            // The color field carries the text size for text logos
            itemLogo.color = paint.textSize.toInt()

            return itemLogo
        }

    fun setData(itemLogo: ItemLogo) {
        if (itemLogo.data != null) {
            text = itemLogo.data
        }
        rotation = itemLogo.value
        // Reverses itemLogo: the size comes back out of color, and a logo whose data is null keeps
        // the current text.
        paint.textSize = itemLogo.color.toFloat()
        fonts = itemLogo.font
        invalidate()
    }

    fun setSize(size: Int) {
        paint.textSize = size.toFloat()
        invalidate()
    }

    /** The text takes the first of the border's colours. */
    fun setColor(colors: IntArray?) {
        if (colors != null && colors.isNotEmpty()) {
            paint.color = colors[0]
            invalidate()
        }
    }
}
