package app.ui

import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import com.dordavo.colors.borderlight.magicledlite.ui.EditFragment
import com.google.gson.Gson

class EditFragmentSaveListener(
    private val fragment: EditFragment
) : (View) -> Unit {
    override fun invoke(view: View) {

        // An id of -1 asks for a name before saving. Any other id saves at once. A null
        // currentItem also goes to the else branch and serializes as "null".
        if (fragment.currentItem?.id == -1) {


            fragment.dialog = NameDialog(
                fragment.requireContext(),
                EditFragmentNameListener(fragment)
            )


            // While a loading dialog is showing, the name dialog is created but not shown. Gravity
            // and layout are still applied to it.
            if (fragment.loadingDialog == null || !fragment.loadingDialog!!.isShowing) {
                fragment.dialog?.show()
            }

            fragment.dialog?.window?.setGravity(Gravity.CENTER)
            fragment.dialog?.window?.setLayout(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
        } else {
            EditFragment.saveTheme(
                fragment,
                Gson().toJson(fragment.currentItem)
            )
        }
    }
}
