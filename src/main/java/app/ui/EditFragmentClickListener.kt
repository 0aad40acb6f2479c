/*
 * Click handler that makes the same choice as the back callback: it discards changes while saving
 * is enabled, otherwise it calls saveTheme with "null".
 */
package app.ui

import android.view.View
import com.dordavo.colors.borderlight.magicledlite.ui.EditFragment

class EditFragmentClickListener(private val instance: EditFragment) : (View) -> Unit {
    override fun invoke(view: View) {
        if (instance.binding.saveButton.isEnabled) EditFragment.discardChanges(instance) else EditFragment.saveTheme(instance, "null")
    }
}
