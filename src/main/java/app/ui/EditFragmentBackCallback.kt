/*
 * Handles back presses in EditFragment: while the save button is enabled it discards changes,
 * otherwise it calls saveTheme with the string "null".
 */
package app.ui

import androidx.activity.OnBackPressedCallback
import com.dordavo.colors.borderlight.magicledlite.ui.EditFragment

class EditFragmentBackCallback(private val instance: EditFragment) : (OnBackPressedCallback) -> Unit {
    override fun invoke(cb: OnBackPressedCallback) {
        if (instance.binding.saveButton.isEnabled) EditFragment.discardChanges(instance) else EditFragment.saveTheme(instance, "null")
    }
}
