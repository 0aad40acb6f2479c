/*
 * A text view drawn in bold open_sans. When it is built from a layout, its color comes from index
 * 0 of the medium_text attributes, falling back to the textColor resource. The one-argument
 * constructor, used when views are created in code, goes straight to that fallback color.
 */
package com.dordavo.colors.borderlight.magicledlite.custom

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import com.dordavo.colors.borderlight.magicledlite.R

class MyTextMedium: AppCompatTextView {

    constructor(context: Context): super(context, null) {
        setTypeface(ResourcesCompat.getFont(getContext(), R.font.open_sans), Typeface.BOLD)
        setTextColor(ContextCompat.getColor(getContext(), R.color.textColor))
    }

    constructor(context: Context, attributeSet: AttributeSet?): super(context, attributeSet) {
        setTypeface(ResourcesCompat.getFont(getContext(), R.font.open_sans), Typeface.BOLD)
        val typedArray = getContext().obtainStyledAttributes(attributeSet, R.styleable.medium_text)
        setTextColor(typedArray.getColor(0, ContextCompat.getColor(getContext(), R.color.textColor)))
        typedArray.recycle()
    }
}
