/*
 * Turns two Boolean suppliers into a Glide request listener, where each callback returns whatever
 * its supplier gives. In Glide, returning true marks the event as handled, so the target is not
 * updated by the default path.
 */
package app.overlay

import android.graphics.drawable.Drawable
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target

class ConditionalRequestListener(
    private val failureCondition: () -> Boolean,
    private val successCondition: () -> Boolean
) : RequestListener<Drawable> {

    override fun onLoadFailed(
        e: GlideException?,
        model: Any?,
        target: Target<Drawable?>,
        isFirstResource: Boolean
    ): Boolean = failureCondition()



    override fun onResourceReady(
        resource: Drawable?,
        model: Any?,
        target: Target<Drawable?>,
        dataSource: DataSource,
        isFirstResource: Boolean
    ): Boolean = successCondition()


}
