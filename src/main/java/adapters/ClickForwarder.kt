package adapters

import android.content.Context
import android.view.View
import app.borderlight.panel.HoleSettingsFragment
import com.dordavo.colors.borderlight.magicledlite.ui.SettingScreen
import com.dordavo.colors.borderlight.magicledlite.ui.SplashScreen

/** Forwards a click to the owner that built it; kind is fixed by the constructor. */
class ClickForwarder private constructor(private val kind: Int, private val owner: Any) : View.OnClickListener {

    constructor(fragment: HoleSettingsFragment) : this(0, fragment)
    constructor(holder: IconListAdapter.IconViewHolder) : this(1, holder)
    constructor(screen: SettingScreen) : this(2, screen)
    constructor(screen: SplashScreen) : this(3, screen)

    override fun onClick(v: View) {
        when (kind) {
            0 -> (owner as HoleSettingsFragment).onClick(v)
            1 -> (owner as IconListAdapter.IconViewHolder).let { (it.bindingAdapter as IconListAdapter).listener.onItemClick(it.adapterPosition) }
            // The dark-mode row toggles the same switch a tap on it would.
            2 -> (owner as SettingScreen).binding.toggleButton.performClick()
            // "Let's Start": the first launch is over.
            else -> (owner as SplashScreen).run {
                requireContext().getSharedPreferences("funsol_pre", Context.MODE_PRIVATE).edit()
                    .putBoolean("funsol_is_first_time", false).apply()
                navigateToMain()
            }
        }
    }
}
