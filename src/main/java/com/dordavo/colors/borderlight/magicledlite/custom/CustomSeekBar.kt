/*
 * Shows a label above a platform SeekBar in a vertical layout and reports only changes the user
 * drags to one ProgressListener, with the value raised to at least 1. The init block reads the
 * label from the layout attributes, builds both child views and hooks up the change listener.
 * setMax, setValue and setValueResult then act on the seek bar or listener that init created.
 * Values set from code move the bar without calling the listener, because the callback ignores
 * changes the user did not make.
 */
package com.dordavo.colors.borderlight.magicledlite.custom

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import android.widget.SeekBar
import androidx.core.content.ContextCompat
import com.dordavo.colors.borderlight.magicledlite.R

class CustomSeekBar(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {

    private var textView: MyTextMedium? = null
    private var seekBar: SeekBar? = null
    var progressListener: ProgressListener? = null

    // Property forms of setValue, setMax and setValueResult, as the panels write them.
    var value: Int
        @JvmName("value") get() = seekBar!!.progress
        @JvmName("value") set(v) = setValue(v)
    var max: Int
        @JvmName("max") get() = seekBar!!.max
        @JvmName("max") set(v) = setMax(v)
    var valueResult: ProgressListener?
        get() = progressListener
        @JvmName("valueResult") set(v) = setValueResult(v)

    /**
     * Passes the clamped value along with the CustomSeekBar itself as the view, so one listener
     * shared by several bars can tell them apart; a drag to 0 is reported as 1.
     */
    private val seekBarListener = object: SeekBar.OnSeekBarChangeListener {
        override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
            if (fromUser) {
                // Keep user-chosen values within 1..max
                var result: Int
                if (progress < 1) {
                    result = 1
                } else if (progress > seekBar.max) {
                    result = seekBar.max
                } else {
                    result = progress
                }

                if (progressListener != null) {
                    progressListener!!.onProgressChanged2(this@CustomSeekBar, result)
                }
            }
        }

        override fun onStartTrackingTouch(seekBar: SeekBar) {}
        override fun onStopTrackingTouch(seekBar: SeekBar) {}
    }

    init {
        // Index 0 of the view_see_bar attributes is the label; when the layout leaves it out,
        // getString returns null and the label shows no text.
        val typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.view_see_bar)
        val text = typedArray.getString(0)
        typedArray.recycle()

        orientation = VERTICAL

        val padding = resources.getDimension(R.dimen._15dp).toInt()

        textView = MyTextMedium(getContext())
        textView!!.text = text
        textView!!.setPadding(padding, 0, padding, 0)
        textView!!.setTextColor(ContextCompat.getColor(getContext(), R.color.textColor))
        textView!!.textSize = 12f
        addView(textView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))

        seekBar = SeekBar(getContext())
        seekBar!!.max = 100
        seekBar!!.splitTrack = false
        seekBar!!.thumb = resources.getDrawable(R.drawable.ic_seek_thumb, null)
        seekBar!!.progressDrawable = resources.getDrawable(R.drawable.seekbar_style, null)
        // The seek bar's side padding is about a third wider than the label's, e.g. 45 px becomes
        // 45 + 15 = 60 px, while its top and bottom padding keep the base value.
        val padding2 = padding + padding / 3
        seekBar!!.setPadding(padding2, padding, padding2, padding)
        seekBar!!.setOnSeekBarChangeListener(seekBarListener)
        addView(seekBar, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
    }

    fun setText(text: Int) {
        if (textView != null) {
            textView!!.setText(text)
        }
    }

    fun setMax(max: Int) {
        if (seekBar != null) {
            seekBar!!.max = max
        }
    }

    /**
     * Does not reach progressListener, because setProgress reports fromUser as false.
     */
    fun setValue(value: Int) {
        if (seekBar != null) {
            seekBar!!.setProgress(value)
        }
    }

    fun setValueResult(listener: ProgressListener?) {
        progressListener = listener
    }

    fun interface ProgressListener {
        fun onProgressChanged2(view: View, progress: Int)
    }
}
