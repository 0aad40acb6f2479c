package app.ui

import com.dordavo.colors.borderlight.magicledlite.navigation.navController
import com.dordavo.colors.borderlight.magicledlite.ui.PremiumFragment

/**
 * Wraps the fragment's navigation call as a () -> Unit so it can be passed where a callback is
 * expected.
 */
class PremiumFragmentAction(
    private val fragment: PremiumFragment
) : () -> Unit {
    override fun invoke() {
        navController(fragment).h()
    }

}
