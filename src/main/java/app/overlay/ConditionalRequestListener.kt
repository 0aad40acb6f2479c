package app.overlay

import android.graphics.drawable.Drawable
import g2.r_2
import w2.e_2
import x2.g_2

/**
 * Each callback returns its matching condition's result and ignores all of its arguments.
 */
class ConditionalRequestListener(
    private val failureCondition: () -> Boolean,
    private val successCondition: () -> Boolean
) : e_2<Drawable> {

    /**
     * The answer depends only on failureCondition, not on the error or the model.
     */
    override fun a(
        e: r_2?,
        model: Any?,
        target: g_2<Drawable?>,
        isFirstResource: Boolean
    ): Boolean = failureCondition()



    override fun b(
        resource: Drawable?,
        model: Any?,
        target: g_2<Drawable?>,
        dataSource: com.bumptech.glide.load.a_2,
        isFirstResource: Boolean
    ): Boolean = successCondition()


}
