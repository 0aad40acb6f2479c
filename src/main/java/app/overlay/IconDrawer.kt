/*
 * Turns an ItemIcon's path data into a white Drawable. createDrawable parses every path once, and
 * the returned drawable replays the parsed paths on each draw, scaled to its current bounds.
 */
package app.overlay

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PixelFormat
import android.graphics.drawable.Drawable
import androidx.core.graphics.PathParser
import com.dordavo.colors.borderlight.magicledlite.icon.item.ItemIcon

object IconDrawer {
    /**
     * The icon's paths filled in white, each at its own opacity, scaled from the icon's viewport
     * to the drawable's bounds; size is the intrinsic size. Null when the icon has no paths.
     */
    fun createDrawable(context: Context, icon: ItemIcon, size: Int): Drawable? {
        // A path with no data is skipped. An opacity that is missing or not a number counts as 1,
        // so it is drawn fully opaque. For example, "0.5" is drawn with alpha 127.
        val paths = icon.paths?.mapNotNull { p ->
            p.data?.let { PathParser.createPathFromPathData(it) to (p.opacity?.toFloatOrNull() ?: 1f) }
        }
        if (paths.isNullOrEmpty()) return null
        return object : Drawable() {
            val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.WHITE }

            override fun draw(canvas: Canvas) {
                canvas.save()
                canvas.translate(bounds.left.toFloat(), bounds.top.toFloat())
                // One viewport unit becomes bounds divided by viewport pixels. For example, a
                // viewport of 24 inside 48-pixel bounds scales by 2. Width and height scale
                // separately, so non-square bounds stretch the icon.
                canvas.scale(bounds.width() / icon.viewport, bounds.height() / icon.viewport)
                for ((path: Path, opacity) in paths) {
                    paint.alpha = (opacity * 255).toInt()
                    canvas.drawPath(path, paint)
                }
                // The restore undoes the translate and scale, so the canvas is handed back
                // unchanged.
                canvas.restore()
            }

            override fun getIntrinsicWidth(): Int = size
            override fun getIntrinsicHeight(): Int = size
            override fun setAlpha(alpha: Int) {}
            /**
             * The filter goes on the one shared paint, so it tints every path.
             */
            override fun setColorFilter(colorFilter: ColorFilter?) { paint.colorFilter = colorFilter }
            override fun getOpacity(): Int = PixelFormat.TRANSLUCENT
        }
    }
}
