package app.borderlight.panel

import android.view.View
import android.widget.RadioGroup
import com.dordavo.colors.borderlight.magicledlite.R

/**
 * The radio groups of the editor panels: circle or round hole, U or V infinity, and the border
 * icon or logo tab of the icon panel.
 */
class PanelRadioListener(val panel: EditorPanel) : RadioGroup.OnCheckedChangeListener {
    override fun onCheckedChanged(group: RadioGroup, checkedId: Int) {
        val item = panel.theme ?: return
        when (checkedId) {
            R.id.rb_circle, R.id.rb_round -> {
                item.isHoleType = checkedId == R.id.rb_circle
                panel.preview?.updateHole()
            }
            R.id.rb_u, R.id.rb_v -> {
                item.isInfinityType = checkedId == R.id.rb_u
                panel.preview?.updateInfinity()
            }
            R.id.rb_border, R.id.rb_background -> {
                val icons = panel as StyleIconFragment
                icons.isStyleIconTab = checkedId == R.id.rb_border
                icons.logoLayout?.visibility = if (icons.isStyleIconTab) View.GONE else View.VISIBLE
                // The logo panel is built the first time its tab is shown.
                if (!icons.isStyleIconTab && icons.pickerCallback == null) {
                    icons.pickerCallback = LogoStyleFragment(panel.n, item, panel.preview, icons.launcher)
                }
                // The border icon tab needs a stored icon group to select.
                if (icons.items.isNotEmpty() && (!icons.isStyleIconTab || item.nameGroupIcon != null)) icons.refreshSelection()
            }
        }
    }
}
