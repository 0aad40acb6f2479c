package app.borderlight.panel

import android.view.View
import com.dordavo.colors.borderlight.magicledlite.item.MyItem
import com.dordavo.colors.borderlight.magicledlite.preview.MyPreviewEdit

/**
 * Base of the editor panels: n is the editor's root view, theme the theme being edited and preview
 * the live preview that shows it.
 */
open class EditorPanel(@JvmField var n: View?, @JvmField var theme: MyItem?, @JvmField var preview: MyPreviewEdit?)
