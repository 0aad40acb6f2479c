/*
 * Navigates from a fragment and returns early if the target is already the current destination.
 * For bottom navigation, an existing back stack entry is popped back to instead of being added
 * again. Otherwise the action id is tried first, and the destination id is used as a fallback.
 */
package app.ui

import android.os.Bundle
import androidx.navigation.fragment.NavHostFragment

fun BaseScreen.navigateTo(currentFragmentActionId: Int, fragmentActionId: Int?, isBottomNavigation: Boolean = false, bundle: Bundle? = null) {
    val navController = NavHostFragment.findNavController(this)
    navController.currentDestination?.let {
        if (it.id == currentFragmentActionId) {
            return
        }
    }
    var success =true
    try {
        navController.getBackStackEntry(currentFragmentActionId)
    } catch (e: Exception) {
        success = false
    }
    if (success && isBottomNavigation){
        navController.popBackStack(currentFragmentActionId, false)
    } else {
        try {
            if (fragmentActionId != null) {
                navController.navigate(fragmentActionId, bundle, null)
            } else
                navController.navigate(currentFragmentActionId, bundle, null)
        } catch (e: Exception) {
            navController.navigate(currentFragmentActionId, bundle, null)
        }
    }

}
