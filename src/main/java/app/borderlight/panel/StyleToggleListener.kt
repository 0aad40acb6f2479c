/*
 * Handles the three style toggles of StylePanel, with mCase choosing the behavior. Case 0 is the
 * reverse checkbox, 1 is the sweep button, and any other value is the linear button. Checking a
 * control tints its text and icon with color_app; unchecking restores textColorH2 text and a fixed
 * icon tint. Sweep and linear uncheck each other, so only the newly checked side writes
 * theme.style, switches which control rows are visible, and calls applyChanges once.
 */
package app.borderlight.panel

import android.graphics.Color
import android.view.View
import android.widget.CompoundButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RadioButton
import com.dordavo.colors.borderlight.magicledlite.R
import com.dordavo.colors.borderlight.magicledlite.item.MyItem

class StyleToggleListener(
    val panel: StylePanel, val mCase: Int
) : CompoundButton.OnCheckedChangeListener {

    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        when (mCase) {
            0 -> {
                if (isChecked) {
                    (panel.n as View?)?.context?.let { context ->
                        val color = context.getColor(R.color.color_app)
                        buttonView.setTextColor(color)
                        (panel.n as View?)?.findViewById<ImageView>(R.id.im_reverse)
                            ?.setColorFilter(color)
                    }
                } else {
                    (panel.n as View?)?.context?.let { context ->
                        val color2 = context.getColor(R.color.textColorH2)
                        buttonView.setTextColor(color2)
                    }
                    (panel.n as View?)?.findViewById<ImageView>(R.id.im_reverse)
                        ?.setColorFilter(Color.parseColor("#61616D"))

                }
                // This is written in both states, so the flag always matches the box, and the
                // preview refreshes on every toggle.
                panel.theme?.isReverse = isChecked
                panel.applyChanges()
            }
            // Unchecking rb_linear inside this branch runs the linear listener's unchecked path,
            // which only recolors. That is why one switch produces a single applyChanges.
            1 -> if (isChecked) {
                (panel.n as View?)?.context?.let { context ->
                    val color = context.getColor(R.color.color_app)
                    buttonView.setTextColor(color)
                    (panel.n as View?)?.findViewById<ImageView>(R.id.im_sweep)
                        ?.setColorFilter(color)
                }

                ((panel.n as View?)?.findViewById<View>(R.id.rb_linear) as RadioButton)
                    .isChecked = false
                (panel.revertBox.parent as LinearLayout).visibility = View.VISIBLE
                // Sweep shows the reverse row, whose parent must be a LinearLayout, and hides the
                // direction list. linearLayout must not be null here.
                panel.linearLayout!!.visibility = View.GONE
                panel.theme?.style = 0
                panel.applyChanges()
            } else {
                (panel.n as View?)?.context?.let { context ->
                    val color2 = context.getColor(R.color.textColorH2)
                    // The unchecked branch only restores colors; the button checked in its place
                    // updates the theme.
                    buttonView.setTextColor(color2)
                }
                (panel.n as View?)?.findViewById<ImageView>(R.id.im_sweep)
                    ?.setColorFilter(Color.parseColor("#61616D"))

            }
            else -> if (isChecked) {
                (panel.n as View?)?.context?.let { context ->
                    val color = context.getColor(R.color.color_app)
                    buttonView.setTextColor(color)
                    (panel.n as View?)?.findViewById<ImageView>(R.id.im_linear)
                        ?.setColorFilter(color)
                }
                ((panel.n as View?)?.findViewById<View>(R.id.rb_sweep) as RadioButton)
                    .isChecked = false
                (panel.revertBox.parent as LinearLayout).visibility = View.GONE
                // Linear does the opposite of sweep: it hides the reverse row and shows the
                // direction buttons.
                panel.linearLayout!!.visibility = View.VISIBLE
                // StylePanel treats any style other than 0 as linear when it opens, so 1 reopens
                // with this button checked.
                panel.theme?.style = 1
                panel.applyChanges()
            } else {
                (panel.n as View?)?.context?.let { context ->
                    val color2 = context.getColor(R.color.textColorH2)
                    // As with sweep, the unchecked path leaves the theme and preview untouched.
                    buttonView.setTextColor(color2)
                }
                (panel.n as View?)?.findViewById<ImageView>(R.id.im_linear)
                    ?.setColorFilter(Color.parseColor("#61616D"))

            }
        }
    }

}
