package app.dialog

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import androidx.annotation.LayoutRes

/**
 * The app's small popup menu: the layout's views that have an id are its items; a tap on one
 * dismisses the popup and passes that id to onClick.
 */
class ThemeMenuPopup(context: Context, @LayoutRes layout: Int, onClick: (Int) -> Unit) {
    val root: View = LayoutInflater.from(context).inflate(layout, null)
    var popupWindow: PopupWindow? = PopupWindow(
        root, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true
    ).apply { setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT)) }

    init {
        listenTo(root) { view -> popupWindow?.dismiss(); onClick(view.id) }
    }

    private fun listenTo(view: View, listener: View.OnClickListener) {
        if (view !== root && view.id != View.NO_ID) view.setOnClickListener(listener)
        if (view is ViewGroup) for (i in 0 until view.childCount) listenTo(view.getChildAt(i), listener)
    }

    /** Shows the menu below anchor, aligned by gravity. */
    fun showAt(anchor: View, gravity: Int) {
        popupWindow?.showAsDropDown(anchor, 0, 0, gravity)
    }
}
