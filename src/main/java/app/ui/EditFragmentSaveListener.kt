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
        // myItem also goes to the else branch and serializes as "null".
        if (fragment.myItem?.id == -1) {


            fragment.dialogSave = NameDialog(
                fragment.requireContext(),
                EditFragmentNameListener(fragment)
            )


            // While the discard dialog is showing, the name dialog is created but not shown. Gravity
            // and layout are still applied to it.
            if (fragment.dialog == null || !fragment.dialog!!.isShowing) {
                fragment.dialogSave?.show()
            }

            fragment.dialogSave?.window?.setGravity(Gravity.CENTER)
            fragment.dialogSave?.window?.setLayout(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
        } else {
            EditFragment.saveTheme(
                fragment,
                Gson().toJson(fragment.myItem)
            )
        }
    }
}
