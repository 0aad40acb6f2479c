/*
 * Pops the back stack of the given fragment's navigation controller; perform and invoke do the
 * same thing.
 */
package app.ui

import androidx.navigation.fragment.NavHostFragment
import com.dordavo.colors.borderlight.magicledlite.ui.PremiumFragment

class PremiumFragmentAction(
    private val fragment: PremiumFragment
) : () -> Unit {
    fun perform() = invoke()

    override fun invoke() {
        NavHostFragment.findNavController(fragment).popBackStack()
    }

}
