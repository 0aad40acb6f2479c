/*
 * Routes clicks on HomeScreen views by the case number fixed at construction. Case 0 casts the
 * fragment's activity to MainActivity and hides the system UI. Case 1 opens the option_menu popup,
 * styled with R.style.PopupMenu and anchored right on the home toolbar; HomeNavigationListener in
 * mode 1 handles its item clicks. Every other number hides the system UI only when the fragment's
 * context is a MainActivity.
 */
package app.ui

import android.view.ContextThemeWrapper
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import androidx.appcompat.widget.PopupMenu
import com.dordavo.colors.borderlight.magicledlite.R
import com.dordavo.colors.borderlight.magicledlite.ui.HomeScreen
import com.dordavo.colors.borderlight.magicledlite.ui.MainActivity

class ScreenClickListener(
    private val receiver: HomeScreen,
    private val CASE_NUM: Int
) : View.OnClickListener {
    override fun onClick(v: View) {
        when (CASE_NUM) {
            0 -> {
                val mainActivity = receiver.activity as MainActivity
                mainActivity.hideSystemUi()
            }
            1 -> {
                val wrapper = ContextThemeWrapper(receiver.context, R.style.PopupMenu)
                val popupMenu = PopupMenu(
                    wrapper,
                    receiver.binding.home.toolbar as LinearLayout,
                    Gravity.RIGHT
                )

                popupMenu.menuInflater.inflate(R.menu.option_menu, popupMenu.menu)

                popupMenu.setOnMenuItemClickListener(HomeNavigationListener(receiver, 1))
                popupMenu.show()
            }
            else -> {
                if (receiver.context is MainActivity) {
                    (receiver.context as MainActivity).hideSystemUi()
                }
            }
        }
    }
}
