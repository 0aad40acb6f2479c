/*
 * A text view fixed to the bold style of the open_sans font resource and to white text; because
 * init runs after the superclass has applied the layout attributes, any text color from the layout
 * is replaced by white.
 */
package com.dordavo.colors.borderlight.magicledlite.custom

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.res.ResourcesCompat
import com.dordavo.colors.borderlight.magicledlite.R

class MyTextBold(context: Context, attributeSet: AttributeSet?): AppCompatTextView(context, attributeSet) {
    init {
        setTypeface(ResourcesCompat.getFont(getContext(), R.font.open_sans), Typeface.BOLD)
        setTextColor(Color.WHITE)
    }
}
