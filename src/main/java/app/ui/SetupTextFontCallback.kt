/*
 * Applies the font chosen in the bottom sheet to the text preview, if one exists, then closes the
 * sheet.
 */
package app.ui

import com.dordavo.colors.borderlight.magicledlite.ui.SetupTextActivity

class SetupTextFontCallback(private val instance: SetupTextActivity) : Function1<String, Unit> {
    override fun invoke(font: String) {
        instance.preview?.fonts = font
        instance.bottomSheetDialog.dismiss()
    }
}
