/*
 * Edits the theme's gradient style through three kinds of control: a sweep or linear choice, a
 * reverse checkbox, and eight linear direction buttons. The direction buttons are kept mutually
 * exclusive by hand in onClick, which stores the chosen button's index as theme.linearStyle. The
 * style and reverse controls hand their changes to StyleToggleListener. Each change that reaches
 * the theme ends in applyChanges, which redraws the preview and passes its item to onDataUpdate.
 */
package app.borderlight.panel

import android.annotation.SuppressLint
import android.view.View
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RadioButton
import com.dordavo.colors.borderlight.magicledlite.R
import com.dordavo.colors.borderlight.magicledlite.custom.MyRadioButton
import com.dordavo.colors.borderlight.magicledlite.item.MyItem
import com.dordavo.colors.borderlight.magicledlite.preview.MyPreviewEdit

class StylePanel(view: View?, item: MyItem?, edit: MyPreviewEdit?) : EditorPanel(
    view, item, edit
), View.OnClickListener {
    /**
     * A button's index in this array is the value saved as linearStyle, so reordering the ids
     * changes the meaning of stored styles.
     */
    var radioButtons: Array<RadioButton?>
    var selectedRadio: RadioButton? = null
    var revertBox: CheckBox
    var linearLayout: LinearLayout? = null
    override fun onClick(v: View) {
        // A click on the button that is already selected does nothing. selectedRadio must have
        // been set by init; if theme is null or linearStyle is outside 0..7, this throws.
        if (v.id != selectedRadio!!.id) {
            // No group clears these buttons, so the previous one is unchecked here; the clicked
            // RadioButton checks itself when clicked.
            selectedRadio!!.isChecked = false
            for (i in radioButtons.indices) {
                if (radioButtons[i]!!.id == v.id) {
                    selectedRadio = radioButtons[i]
                    theme?.linearStyle = i
                    applyChanges()
                    return
                }
            }
        }
    }

    init {
        revertBox = (n as View?)?.findViewById<View>(R.id.cb_revert) as CheckBox
        revertBox.setOnCheckedChangeListener(StyleToggleListener(this, 0))
        linearLayout = (n as View?)?.findViewById(R.id.ll_linear)
        radioButtons = arrayOf<RadioButton?>(
            (n as View?)?.findViewById(R.id.rb_tl_to_br),
            (n as View?)?.findViewById(R.id.rb_tr_to_bl),
            (n as View?)?.findViewById(R.id.rb_br_to_tl),
            (n as View?)?.findViewById(R.id.rb_bl_to_tr),
            (n as View?)?.findViewById(R.id.t_to_b),
            (n as View?)?.findViewById(R.id.b_to_t),
            (n as View?)?.findViewById(R.id.l_to_r),
            (n as View?)?.findViewById(R.id.r_to_l)
        )
        for (i in radioButtons.indices) {
            radioButtons[i]?.setOnClickListener(this)
            if (theme?.linearStyle == i) {
                selectedRadio =
                    radioButtons[i]
            }
            // Only the button whose index equals linearStyle starts checked, and all the others
            // are cleared.
            radioButtons[i]!!.isChecked = theme?.linearStyle == i
        }
        ((n as View?)?.findViewById<View>(R.id.rb_sweep) as MyRadioButton)
            .setOnCheckedChangeListener(StyleToggleListener(this, 1))
        ((n as View?)?.findViewById<View>(R.id.rb_linear) as RadioButton)
            .setOnCheckedChangeListener(StyleToggleListener(this, 2))

        // Any style other than 0, or a null theme, selects linear. The listeners are attached
        // above, so checking the button here runs StyleToggleListener, which sets row visibility
        // and calls applyChanges. setChecked fires listeners only when the state actually changes.
        if (theme?.style == 0) {
            highlightOption(R.id.rb_sweep, R.id.im_sweep)
        } else {
            highlightOption(R.id.rb_linear, R.id.im_linear)
        }
    }

    @SuppressLint("NewApi")
    fun highlightOption(radioId: Int, imageId: Int) {
        // A null theme counts as not reversed. If this changes the box, the reverse listener
        // writes the same value back to isReverse.
        revertBox.isChecked = theme?.isReverse ?: false

        revertBox.setCompoundDrawablesWithIntrinsicBounds(0,0,
            R.drawable.ic_check_box,0)
        ((n as View?)?.findViewById<View>(radioId) as RadioButton).isChecked = true
        ((n as View?)?.findViewById<View>(radioId) as RadioButton).setCompoundDrawablesWithIntrinsicBounds(0,0,
            R.drawable.ic_radio_btn,0)
        (n as View?)?.context?.let { context ->
            val color = context.getColor(R.color.color_app)
            ((n as View?)?.findViewById<View>(radioId) as RadioButton).setTextColor(color)
            (n as View?)?.findViewById<ImageView>(imageId)?.setColorFilter(color)
        }
    }


    /**
     * Does nothing when there is no preview. Otherwise the preview redraws before onDataUpdate
     * receives its item, which must not be null.
     */
    fun applyChanges() {
        val edit = preview
        if (edit != null) {
            edit.refresh()
            edit.onDataUpdate?.invoke(edit.getItem()!!)
        }
    }
}
