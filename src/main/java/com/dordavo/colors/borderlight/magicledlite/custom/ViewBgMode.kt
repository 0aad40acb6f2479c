/*
 * Lays out three equal-width buttons in a row, with a margin on each side of the middle one. It
 * tells a ModeListener which button was tapped by passing that button's id: 12, 13 or 14. The
 * height is worked out once in init from the screen width, so the row does not follow later size
 * changes.
 */
package com.dordavo.colors.borderlight.magicledlite.custom

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import com.dordavo.colors.borderlight.magicledlite.R

class ViewBgMode(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {

    var modeListener: ModeListener? = null

    init {
        orientation = HORIZONTAL

        val w = resources.displayMetrics.widthPixels

        val padding = getDimension2(R.dimen._10dp).toInt()

        // The usable width is the full screen width minus two strokes, two 15dp margins and the
        // middle button's two margins.
        val w1 = w - (getDimension2(R.dimen.max_stroke) * 2 + getDimension2(R.dimen._15dp) * 2 + padding * 2)
        // Takes a third of the usable width and scales it by 108/297 using integer division, e.g.
        // w1 = 900 gives 300 * 108 / 297 = 109.
        val h = ((w1 / 3F).toInt() * 108) / 297

        addView(createModeButton(12, R.string.color, R.drawable.ic_color_bg), LayoutParams(0, h, 1F))
        val params = LayoutParams(0, h, 1F)
        params.setMargins(padding, 0, padding, 0)
        addView(createModeButton(13, R.string.wallpaper, R.drawable.ic_wallpaper_bg), params)
        addView(createModeButton(14, R.string.photo, R.drawable.ic_photo_bg), LayoutParams(0, h, 1F))
    }

    private fun getDimension2(dimen: Int): Float {
        return resources.getDimension(dimen)
    }

    private fun createModeButton(id: Int, text: Int, background: Int): MyTextMedium {
        val textView = MyTextMedium(context)
        textView.id = id
        textView.setText(text)
        textView.gravity = Gravity.CENTER
        textView.setBackgroundResource(background)
        textView.setTextColor(Color.WHITE)
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13f)
        textView.setOnClickListener { onClick(it) }

        return textView
    }

    /**
     * Taps do nothing until setBackgroundClick supplies a listener.
     */
    fun onClick(v: View) {
        if (modeListener != null) {
            modeListener!!.onModeSelected(v.id)
        }
    }

    fun setBackgroundClick(modeListener: ModeListener?) {
        this.modeListener = modeListener
    }

    fun interface ModeListener {
        fun onModeSelected(mode: Int)
    }
}
