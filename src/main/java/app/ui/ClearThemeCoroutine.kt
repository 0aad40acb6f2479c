/*
 * Clears the wallpaper by calling clear on the wallpaperManager held by the MyApp application,
 * reached through the given activity.
 */
package app.ui

import androidx.fragment.app.FragmentActivity
import com.dordavo.colors.borderlight.magicledlite.ui.MyApp

fun HomeFragment.clearTheme(activity: FragmentActivity) {
        (activity.applicationContext as MyApp).wallpaperManager.clear()
}
