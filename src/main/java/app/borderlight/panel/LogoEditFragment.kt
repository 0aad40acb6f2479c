/*
 * Edits the theme's logo from a background-mode control. Action 12 opens a color picker whose
 * result switches the logo to style 8 with the chosen color. Actions 13 and 14 first make sure
 * storage permission is held, then call pickImage, which either asks the owner for setup or opens
 * a system image chooser. pendingAction records which of the two actions started the flow, because
 * pickImage may run later from the permission callback. applyData stores an image data string on
 * the theme's logo with style 7 and refreshes the preview.
 */
package app.borderlight.panel

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResultLauncher
import app.colorpicker.ColorCallback
import app.colorpicker.ColorPickerFragment
import app.ui.BaseActivity
import com.google.gson.Gson
import com.dordavo.colors.borderlight.magicledlite.R
import com.dordavo.colors.borderlight.magicledlite.custom.ViewBgMode
import com.dordavo.colors.borderlight.magicledlite.item.ItemLogo
import com.dordavo.colors.borderlight.magicledlite.item.MyItem
import com.dordavo.colors.borderlight.magicledlite.preview.MyPreviewEdit
import com.dordavo.colors.borderlight.magicledlite.ui.MainActivity
import dialogs.ChooserDialog

/**
 * The owner supplies imagePicker, which receives the chooser result, and setupCallback, which is
 * called instead of the chooser for action 13.
 */
class LogoEditFragment(
    view: View?,
    item: MyItem?,
    edit: MyPreviewEdit?,
    val imagePicker: ActivityResultLauncher<Intent>,
    val setupCallback: SetupCallback
) : EditorPanel(view, item, edit) {

    /**
     * Filled from theme at the end of init. The click handler only runs on a later user tap, so
     * the color branch sees this value, and its !! throws if the theme has no logo.
     */
    var styleLogo: ItemLogo? = null
    /**
     * Written before the permission check so that pickImage, which may run only after an
     * asynchronous grant, still knows which action to serve; any value other than 13 leads to the
     * image chooser.
     */
    var pendingAction = 0 // 13: setup, 14: pick image

    interface SetupCallback {
        fun onSetupRequested()
    }

    /**
     * The cast to ViewBgMode throws if n has no v_bg_mode view or it is another type.
     */
    init {
        (n?.findViewById<View>(R.id.v_bg_mode) as ViewBgMode).setBackgroundClick { action ->
            when (action) {
                12 -> {
                    val presets = ColorPickerFragment.PRESET_COLORS
                    // The picker opens on the logo's current color.
                    val color = styleLogo!!.color
                    val colorPicker = ColorPickerFragment()
                    val bundle = Bundle()
                    bundle.putInt("id", 1)
                    bundle.putInt("dialogType", 0)
                    bundle.putInt("color", color)
                    bundle.putIntArray("presets", presets)
                    bundle.putBoolean("alpha", true)
                    bundle.putBoolean("allowCustom", true)
                    bundle.putBoolean("allowPresets", false)
                    bundle.putInt("dialogTitle", R.string.cpv_default_title)
                    bundle.putBoolean("showColorShades", true)
                    bundle.putInt("colorShape", 1)
                    bundle.putInt("presetsButtonText", R.string.cpv_presets)
                    bundle.putInt("customButtonText", R.string.cpv_custom)
                    bundle.putInt("selectedButtonText", R.string.cpv_select)
                    colorPicker.arguments = bundle
                    colorPicker.colorListener = object : ColorCallback {
                        override fun onColorChanged(dialogId: Int, color: Int) {
                            // A color that arrives after the preview has lost its activity is
                            // dropped, so a detached preview is never updated.
                            if (preview?.activity == null) {
                                return
                            }
                            // Clearing data and setting style 8 turn an image logo into a plain
                            // color logo, which is then written back to theme before the preview
                            // redraws.
                            styleLogo!!.data = null
                            styleLogo?.style = 8
                            styleLogo!!.style = 8
                            styleLogo!!.color = color
                            theme?.styleLogo = styleLogo as ItemLogo
                            preview?.updateLogo(true)
                            Log.e("stringExtra", "onColorSelected: " + Gson().toJson(theme))
                        }

                        override fun onAlphaChanged(alpha: Int) {

                        }
                    }
                    // If the preview or its activity is null there is no fragment manager, so the
                    // handler returns without showing the picker.
                    colorPicker.show((preview?.activity?.supportFragmentManager ?: return@setBackgroundClick), "new")
                }
                13 -> {
                    // Storing the action first matters because pickImage reads it, possibly from
                    // the later permission result.
                    pendingAction = action
                    n?.context?.let { context ->
                        val baseActivity: BaseActivity = context as MainActivity
                        if (baseActivity.hasStoragePermissions()) {
                            pickImage()
                        } else {
                            baseActivity.requestStoragePermissions { granted ->
                                if (granted) pickImage() else {
                                    // When permission is refused, a ChooserDialog is shown whose
                                    // action hands control to
                                    // MainActivity.onPermissionDialogAction.
                                    ChooserDialog(n?.context, true) {
                                        (n?.context as MainActivity).onPermissionDialogAction()
                                    }.apply {
                                        show()
                                        // The dialog is centered, full width, and as tall as its
                                        // content.
                                        window?.setGravity(Gravity.CENTER)
                                        window?.setLayout(
                                            ViewGroup.LayoutParams.MATCH_PARENT,
                                            ViewGroup.LayoutParams.WRAP_CONTENT
                                        )
                                    }
                                }
                            }
                        }
                    }
                }
                // Same flow as action 13, except that pendingAction 14 makes pickImage open the
                // image chooser.
                14 -> {
                    pendingAction = action
                    n?.context?.let { context ->
                        val baseActivity: BaseActivity = context as MainActivity
                        if (baseActivity.hasStoragePermissions()) {
                            pickImage()
                        } else {
                            baseActivity.requestStoragePermissions { granted ->
                                if (granted) pickImage() else {
                                    ChooserDialog(n?.context, true) {
                                        (n?.context as MainActivity).onPermissionDialogAction()
                                    }.apply {
                                        show()
                                        window?.setGravity(Gravity.CENTER)
                                        window?.setLayout(
                                            ViewGroup.LayoutParams.MATCH_PARENT,
                                            ViewGroup.LayoutParams.WRAP_CONTENT
                                        )
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        styleLogo = theme?.styleLogo
    }

    fun pickImage() {
        if (preview?.activity == null) return
        
        // Action 13 never opens the chooser; it only notifies the owner through setupCallback.
        if (pendingAction == 13) {
            setupCallback.onSetupRequested()
        } else {
            val type = "image/*"
            val intent = Intent(Intent.ACTION_GET_CONTENT)
                .setType(type)
                .addCategory(Intent.CATEGORY_OPENABLE)
            var mimeTypes = arrayOf("image/jpeg", "image/png")
            
            intent.putExtra(Intent.EXTRA_MIME_TYPES, mimeTypes)
            // The chooser is titled with the app name and launched with no options; the selection
            // comes back to the callback registered with imagePicker.
            imagePicker.launch(
                Intent.createChooser(
                    intent,
                    n?.context?.getString(R.string.app_name)
                ), null
            )
        }
    }

    /**
     * If theme or its logo is null, nothing is stored, but the preview is still refreshed; a null
     * data value is stored as is.
     */
    fun applyData(data: String?) {
        theme?.styleLogo?.run {
            this.data = data
            style = 7
            itemIcon = null
        }
        preview?.updateLogo(true)
    }
}
