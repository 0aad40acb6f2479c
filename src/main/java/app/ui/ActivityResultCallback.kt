package app.ui

import android.app.Activity
import android.view.MenuItem
import android.view.View
import androidx.activity.result.ActivityResult
import com.dordavo.colors.borderlight.magicledlite.R
import com.dordavo.colors.borderlight.magicledlite.ui.SetupClockActivity
import com.dordavo.colors.borderlight.magicledlite.ui.SetupTextActivity
import com.google.android.material.navigation.NavigationBarView

/**
 * One callback class for several screens; kind is fixed by the constructor. 0: the clock maker
 * passes on the text maker's digital-clock result as its own. 1: the text maker's bottom bar shows
 * the size bar or the rotate buttons.
 */
class ActivityResultCallback private constructor(val kind: Int, val owner: Any) :
    androidx.activity.result.ActivityResultCallback<ActivityResult>, NavigationBarView.OnItemSelectedListener {

    constructor(activity: SetupClockActivity) : this(0, activity)

    constructor(activity: SetupTextActivity) : this(1, activity)

    override fun onActivityResult(result: ActivityResult) {
        val activity = owner as SetupClockActivity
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
