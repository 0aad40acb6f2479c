/*
 * Holds observable UI state shared between screens. The selected index starts at 0 and the
 * navigation destination starts at the home destination, while the other flags stay null until
 * first set.
 */
package app.ui

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.dordavo.colors.borderlight.magicledlite.R

class HomeViewModel : ViewModel() {
    val selectedIndex: MutableLiveData<Int> = MutableLiveData(0)
    val bottomNavVisible: MutableLiveData<Boolean> = MutableLiveData()
    val navDestination = MutableLiveData(R.id.homeNav)
    val toolbarVisible: MutableLiveData<Boolean> = MutableLiveData()
    @JvmField val backgroundState: MutableLiveData<Int> = MutableLiveData()
    val path: MutableLiveData<Boolean> = MutableLiveData()
    val wallpaperApplied: MutableLiveData<Boolean> = MutableLiveData()
    val ourResultLauncher: MutableLiveData<Boolean> = MutableLiveData()
}
