/*
 * Routes clicks for several list adapters, a color picker fragment and a theme popup through one
 * View.OnClickListener. Each constructor stores the two objects a click needs as owner and target,
 * together with a type code. onClick switches on that code, casts both objects back to the
 * constructor's types and calls into them. The list adapters build a handler in each view holder's
 * init, so the item is looked up from the holder's layoutPosition when the click happens, not when
 * the row is bound.
 */
package adapters

import androidx.core.graphics.ColorUtils
import android.graphics.Color
import android.graphics.PorterDuff
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.PopupWindow
import app.colorpicker.ColorPickerFragment
import com.dordavo.colors.borderlight.magicledlite.R
import com.jaredrummler.android.colorpicker.ColorPanelView

class ClickHandler : View.OnClickListener {

    // picks which of the click actions in onClick this handler runs
    val type: Int

    /**
     * Typed Any, so onClick's casts hold only because each constructor pairs this object with its
     * matching type code.
     */
    val owner: Any

    /**
     * A view holder, a dialog, a color panel or an id callback, depending on the constructor that
     * set the type.
     */
    val target: Any

    constructor(popup: app.dialog.ThemeMenuPopup, onClickListener: (Int) -> Unit) {
        type = 6
        owner = popup
        target = onClickListener
    }

    constructor(colorAdapter: ColorAdapter, colorViewHolder: ColorAdapter.ColorViewHolder) {
        type = 0
        owner = colorAdapter
        target = colorViewHolder
    }

    constructor(imageAdapter: ImageAdapter, imageViewHolder: ImageAdapter.ImageViewHolder) {
        type = 1
        owner = imageAdapter
        target = imageViewHolder
    }

    constructor(fontAdapter: FontAdapter, fontViewHolder: FontAdapter.FontViewHolder) {
        type = 2
        owner = fontAdapter
        target = fontViewHolder
    }

    constructor(titleListAdapter: TitleListAdapter, titleViewHolder: TitleListAdapter.TitleViewHolder) {
        type = 3
        owner = titleListAdapter
        target = titleViewHolder
    }

    constructor(colorPickerFragment: ColorPickerFragment, dialog: androidx.appcompat.app.AlertDialog) {
        type = 5
        owner = colorPickerFragment
        target = dialog
    }

    constructor(colorPickerFragment: ColorPickerFragment, colorPanelView: ColorPanelView) {
        type = 4
        owner = colorPickerFragment
        target = colorPanelView
    }

    override fun onClick(view: View) {
        when (type) {
            0 -> {
                val colorAdapter = owner as ColorAdapter
                val colorViewHolder = target as ColorAdapter.ColorViewHolder
                // Looks up the color at the holder's current position and hands it to the
                // listener; the list is not redrawn.
                colorAdapter.listener.onColorSelected(colorAdapter.arrColor[colorViewHolder.layoutPosition])
                return
            }
            1 -> {
                val imageAdapter = owner as ImageAdapter
                val imageViewHolder = target as ImageAdapter.ImageViewHolder
                imageAdapter.listener.onItemSelected(imageViewHolder.layoutPosition)
                // The position is stored after the listener runs, and the full rebind lets the old
                // and new selected rows swap backgrounds.
                imageAdapter.selectedPosition = imageViewHolder.layoutPosition
                imageAdapter.notifyDataSetChanged()
                return
            }
            2 -> {
                val fontAdapter = owner as FontAdapter
                val fontViewHolder = target as FontAdapter.FontViewHolder
                fontAdapter.onFontSelected(fontAdapter.fontPaths[fontViewHolder.layoutPosition])
                return
            }
            3 -> {
                val titleListAdapter = owner as TitleListAdapter
                val titleViewHolder = target as TitleListAdapter.TitleViewHolder
                titleListAdapter.listener.onTitleClick(titleListAdapter.titles[titleViewHolder.layoutPosition])
                return
            }
            4 -> {
                val colorPickerFragment = owner as ColorPickerFragment
                val colorPanelView = target as ColorPanelView
                // A panel's tag is true only after an earlier click selected it, so a second tap
                // confirms. Tapping shade A stores A's color and tags A true; tapping A again
                // reports selectedColor and dismisses the fragment.
                val tag = view.tag
                if (tag is Boolean && tag) {
                    colorPickerFragment.notifyColorSelected(colorPickerFragment.selectedColor)
                    colorPickerFragment.dismiss()
                    return
                }
                // Otherwise the stored panel's color becomes the selection, and the palette's
                // choice is cleared with -1 so only the shade row shows a check.
                colorPickerFragment.selectedColor = colorPanelView.color
                val presetAdapter = colorPickerFragment.paletteAdapter!!
                presetAdapter.selected = -1
                presetAdapter.notifyDataSetChanged()
                val linearLayout = colorPickerFragment.shadesLayout!!
                val childCount = linearLayout.childCount
                // Only the panel equal to the clicked view gets the check drawable and a true tag;
                // every other shade's tag is reset to false.
                for (i in 0 until childCount) {
                    val childAt = colorPickerFragment.shadesLayout!!.getChildAt(i)
                    val frameLayout = childAt as FrameLayout
                    val findViewById = frameLayout.findViewById<View>(R.id.cpv_color_panel_view)
                    val onColorClicked = findViewById as ColorPanelView
                    val findViewById2 = frameLayout.findViewById<View>(R.id.cpv_color_image_view)
                    val imageView = findViewById2 as ImageView
                    imageView.setImageResource(if (onColorClicked == view) R.drawable.cpv_preset_checked else 0)
                    // The check icon is tinted black (-16777216) when the clicked panel's ColorUtils.calculateLuminance
                    // value is at least 0.65, or when the panel's alpha is 165 or less. Otherwise
                    // the filter is removed.
                    if (!(onColorClicked == view && ColorUtils.calculateLuminance(onColorClicked.color) >= 0.65) && Color.alpha(onColorClicked.color) > 165) {
                        imageView.colorFilter = null
                    } else {
                        imageView.setColorFilter(Color.BLACK, PorterDuff.Mode.SRC_IN)
                    }
                    onColorClicked.tag = onColorClicked == view
                }
                return
            }
            5 -> {
                val colorPickerFragment2 = owner as ColorPickerFragment
                val dialog = target as androidx.appcompat.app.AlertDialog
                // Reports the current selection and closes the dialog that was passed in, not the
                // fragment as type 4 does.
                colorPickerFragment2.notifyColorSelected(colorPickerFragment2.selectedColor)
                dialog.dismiss()
                return
            }
            else -> {
                val popup = owner as app.dialog.ThemeMenuPopup
                @Suppress("UNCHECKED_CAST")
                val onClickListener = target as (Int) -> Unit
                val popupWindow = popup.popupWindow
                // The popup is dismissed before the callback runs with the clicked view's id. If
                // there is no popup window, the callback still runs.
                if (popupWindow != null) {
                    popupWindow.dismiss()
                }
                onClickListener(view.id)
                return
            }
        }
    }
}
