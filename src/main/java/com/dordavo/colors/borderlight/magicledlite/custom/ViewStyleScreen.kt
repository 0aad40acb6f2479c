/*
 * Shows four style images in one row with their labels beneath. At most one image is marked as
 * chosen, by switching its background between bg_im_choose and bg_im_no_choose. Both a tap and a
 * call to setStyle go through onClick, which unmarks the old choice, marks the new one and passes
 * its id, 200 to 203, to the StyleListener. The view ids double as the style codes, so setStyle
 * and the listener use the same numbers.
 */
package com.dordavo.colors.borderlight.magicledlite.custom

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import com.dordavo.colors.borderlight.magicledlite.R

class ViewStyleScreen(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {

    private lateinit var defaultImage: ImageView
    private lateinit var notchImage: ImageView
    private lateinit var holeImage: ImageView
    private lateinit var infinityImage: ImageView
    /**
     * The view currently marked as chosen; null until the first tap or setStyle call.
     */
    private var styleListener: StyleListener? = null
    private var selectedView: View? = null

    init {
        orientation = VERTICAL

        val row1 = LinearLayout(context)
        row1.orientation = HORIZONTAL
        addView(row1, LayoutParams(-1, -2))

        val padding = resources.getDimension(R.dimen._10dp).toInt()

        val w = resources.displayMetrics.widthPixels

        val w1 = w - resources.getDimension(R.dimen.max_stroke) * 2 - padding * 11
        // Each image is as tall as a quarter of the width left after two strokes and 11 paddings,
        // e.g. 1080 - 2 * 20 - 11 * 30 = 710 gives 177.
        val h1 = (w1 / 4F).toInt()

        val params1 = LayoutParams(0, h1, 1F)
        params1.setMargins(padding, padding, padding, padding / 2)

        defaultImage = createImageView(200, R.drawable.ic_default)
        defaultImage.scaleType = ImageView.ScaleType.FIT_CENTER
        row1.addView(defaultImage, params1)

        val params2 = LayoutParams(0, h1, 1F)
        params2.setMargins(padding, padding, padding, padding / 2)

        notchImage = createImageView(201, R.drawable.ic_notch)
        notchImage.scaleType = ImageView.ScaleType.FIT_CENTER
        row1.addView(notchImage, params2)

        val params3 = LayoutParams(0, h1, 1F)
        params3.setMargins(padding, padding, padding, padding / 2)

        holeImage = createImageView(202, R.drawable.ic_hole)
        holeImage.scaleType = ImageView.ScaleType.FIT_CENTER
        row1.addView(holeImage, params3)

        val params4 = LayoutParams(0, h1, 1F)
        params4.setMargins(padding, padding, padding, padding / 2)

        infinityImage = createImageView(203, R.drawable.ic_infinity)
        infinityImage.scaleType = ImageView.ScaleType.FIT_CENTER
        row1.addView(infinityImage, params4)

        val row2 = LinearLayout(getContext())
        row2.orientation = HORIZONTAL
        addView(row2, LayoutParams(-1, -2))

        // Each label takes weight 1, like the images above it, so the four columns line up.
        row2.addView(createLabel(R.string.default_s), LayoutParams(0, -2, 1F))
        row2.addView(createLabel(R.string.notch), LayoutParams(0, -2, 1F))
        row2.addView(createLabel(R.string.hole), LayoutParams(0, -2, 1F))
        row2.addView(createLabel(R.string.infinity), LayoutParams(0, -2, 1F))
    }

    /**
     * Every image starts unmarked, and the id set here is the value onClick reports.
     */
    private fun createImageView(id: Int, src: Int): ImageView {
        val imageView = ImageView(context)
        imageView.id = id
        imageView.setImageResource(src)
        imageView.setBackgroundResource(R.drawable.bg_im_no_choose)
        imageView.setOnClickListener { onClick(it) }

        return imageView
    }

    private fun createLabel(text: Int): MyTextMedium {
        val textView = MyTextMedium(getContext())
        textView.setText(text)
        textView.gravity = Gravity.CENTER_HORIZONTAL
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f)

        return textView
    }

    /**
     * Selecting the same view again still notifies the listener; v must not be null.
     */
    fun onClick(v: View?) {
        if (selectedView != null) {
            selectedView!!.setBackgroundResource(R.drawable.bg_im_no_choose)
        }
        v!!.setBackgroundResource(R.drawable.bg_im_choose)
        selectedView = v

        if (styleListener != null) {
            styleListener!!.onStyleSelected(v.id)
        }
    }

    /**
     * Codes other than 200 to 203 change nothing and send no callback. Valid codes notify the
     * listener just as a tap does, so a listener that is already set hears the change.
     */
    fun setStyle(style: Int) {
        when(style) {
            200 -> onClick(defaultImage)
            201 -> onClick(notchImage)
            202 -> onClick(holeImage)
            203 -> onClick(infinityImage)
        }
    }

    fun setStyleResult(styleResult: StyleListener?) {
        this.styleListener = styleResult
    }

    interface StyleListener {
        fun onStyleSelected(style: Int)
    }
}
