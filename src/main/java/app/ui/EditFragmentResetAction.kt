/*
 * Action that calls saveTheme on the fragment with the string "null".
 */
package app.ui

import com.dordavo.colors.borderlight.magicledlite.ui.EditFragment

class EditFragmentResetAction(private val instance: EditFragment) : () -> Unit {
    override fun invoke() {
        EditFragment.saveTheme(instance, "null")
    }
}
