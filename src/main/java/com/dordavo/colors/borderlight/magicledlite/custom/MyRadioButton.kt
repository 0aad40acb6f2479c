/*
 * A radio button whose label uses the typeface created from the asset fonts/unicode.arialr.ttf as
 * soon as the view is built.
 */
package com.dordavo.colors.borderlight.magicledlite.custom

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatRadioButton

class MyRadioButton(context: Context, attrs: AttributeSet?) : AppCompatRadioButton(context, attrs) {
    init {
        typeface = Typeface.createFromAsset(context.assets, "fonts/unicode.arialr.ttf")
    }
}
