package app.render

import android.content.Context
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Path
import android.view.View
import app.overlay.OverlayHelper
import com.dordavo.colors.borderlight.magicledlite.item.MyItem

/**
 * The theme's border drawn around the whole view, its colours turning by item.anim degrees (or
 * sliding by item.anim pixels for a linear gradient) each frame, backwards when isReverse.
 */
class OverlayView(context: Context) : View(context) {
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeCap = Paint.Cap.ROUND
        strokeJoin = Paint.Join.ROUND
    }
    private val borderPath = Path()
    private val holePath = Path()
    private val shaderMatrix = Matrix()
    private var item: MyItem? = null
    private var step = 0f

    fun setMyItem(myItem: MyItem) {
        item = myItem
        reset()
    }

    /** Rebuilds the border for the current size and starts the colours from their first place. */
    fun reset() {
        step = 0f
        val theme = item ?: return
        if (width == 0 || height == 0) return
        OverlayHelper.buildBorderPath(width, height, borderPath, holePath, theme)
        // The first colour is repeated at the end so the gradient wraps around without a seam.
        val colors = theme.arrColor?.let { (it + it.take(1)).toIntArray() }
        OverlayHelper.setPaintGradient(0, 0, width, height, paint, theme.style, colors)
        paint.strokeWidth = theme.stroke
        invalidate()
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        reset()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val theme = item ?: return
        if (theme.style == 0) shaderMatrix.setRotate(step, width / 2f, height / 2f)
        else shaderMatrix.setTranslate(step, step)
        paint.shader?.setLocalMatrix(shaderMatrix)
        canvas.drawPath(borderPath, paint)
        canvas.drawPath(holePath, paint)
        if (theme.anim != 0) {
            step += if (theme.isReverse) -theme.anim.toFloat() else theme.anim.toFloat()
            postInvalidateOnAnimation()
        }
    }
}
