/*
 * Creates a new PreviewDrawer for the given editor each time create2 is called, as a zero-arity
 * function object.
 */
package app.render

import arrays.AbstractLambda
import com.dordavo.colors.borderlight.magicledlite.preview.MyPreviewEdit
import functions.Supplier

class PreviewDrawerFactory(val editor: MyPreviewEdit) : AbstractLambda<Any>(0),
    Supplier<Any> {
    override fun create2(): Any {
        return PreviewDrawer(editor)
    }
}
