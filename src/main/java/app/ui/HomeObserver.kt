package app.ui

import androidx.lifecycle.Observer

/** A new wallpaper state brings the home tab's switches up to date. */
class HomeObserver(private val fragment: HomeFragment) : Observer<Int> {
    override fun onChanged(value: Int) = fragment.changeSwitches()
}
