package app.ui

import android.app.Activity
import android.view.MenuItem
import android.view.View
import androidx.activity.result.ActivityResult
import androidx.lifecycle.Observer
import com.dordavo.colors.borderlight.magicledlite.R
import com.dordavo.colors.borderlight.magicledlite.ui.MagicalBorderScreen
import com.dordavo.colors.borderlight.magicledlite.ui.ThemeFragment
import com.google.android.material.navigation.NavigationBarView

/**
 * One callback for four owners: a live-wallpaper or theme change redraws the list of
 * MagicalBorderScreen or ThemeFragment; a setup activity hands the result of the screen it opened
 * on as its own; the text setup's bottom bar switches between its size and rotate panels.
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
        activity.setResult(result.resultCode, result.data)
        if (result.resultCode == Activity.RESULT_OK) activity.finish()
    }

    override fun onNavigationItemSelected(item: MenuItem): Boolean {
        val activity = owner as Activity
        val size = item.itemId == R.id.sizeNav
        activity.findViewById<View>(R.id.sb_text_size)?.visibility = if (size) View.VISIBLE else View.GONE
        activity.findViewById<View>(R.id.rotate)?.visibility = if (size) View.GONE else View.VISIBLE
        return true
    }
}
