package app.ui

import android.app.Activity
import android.view.MenuItem
import android.view.View
import androidx.activity.result.ActivityResult
import androidx.lifecycle.Observer
import com.dordavo.colors.borderlight.magicledlite.R
import com.dordavo.colors.borderlight.magicledlite.ui.MagicalBorderScreen
import com.dordavo.colors.borderlight.magicledlite.ui.SetupTextActivity
import com.dordavo.colors.borderlight.magicledlite.ui.ThemeFragment
import com.google.android.material.navigation.NavigationBarView

/**
 * One callback for four owners: a live-wallpaper or theme change redraws the list of
 * MagicalBorderScreen or ThemeFragment; the clock maker passes on the text maker's digital-clock
 * result as its own; the text maker's bottom bar shows the size bar or the rotate buttons.
 */
class ActivityResultCallback private constructor(private val owner: Any) : Observer<Boolean>,
    androidx.activity.result.ActivityResultCallback<ActivityResult>, NavigationBarView.OnItemSelectedListener {

    constructor(screen: MagicalBorderScreen) : this(screen as Any)
    constructor(fragment: ThemeFragment) : this(fragment as Any)
    constructor(activity: Activity) : this(activity as Any)

    override fun onChanged(value: Boolean) {
        when (owner) {
            is MagicalBorderScreen -> owner.binding.list.adapter?.notifyDataSetChanged()
            is ThemeFragment -> owner.myAdapter?.notifyDataSetChanged()
        }
    }

    override fun onActivityResult(result: ActivityResult) {
        val activity = owner as Activity
        // The logo itself travels in AppState.currentLogo; a cancelled text maker leaves the clock maker open.
        if (result.resultCode == Activity.RESULT_OK) {
            activity.setResult(Activity.RESULT_OK, result.data)
            activity.finish()
        }
    }

    override fun onNavigationItemSelected(item: MenuItem): Boolean {
        val binding = (owner as SetupTextActivity).binding
        val rotate = item.itemId == R.id.rotateNav
        (binding.slider as View).visibility = if (rotate) View.GONE else View.VISIBLE
        (binding.grid as View).visibility = if (rotate) View.VISIBLE else View.GONE
        return true
    }
}
