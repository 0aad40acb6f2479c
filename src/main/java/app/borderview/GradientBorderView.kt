/*
 * Paints a repeating diagonal gradient from the colors given through setArrColor, optionally draws
 * a face bitmap stretched over the whole view, then passes the gradient paint, a white copy of it
 * and the view width to OverlayHelper.drawClock. The paints and bounds are created lazily on the
 * first onDraw that finds colors set, because they depend on the measured width and height.
 * setFace reads strokePaint to colour the face image, so an onDraw with colors set must come
 * before it. refreshTask reposts itself on the main-thread handler and invalidates the view each
 * time.
 */
package app.borderview

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Rect
import android.graphics.Shader
import android.os.Handler
import android.os.Looper
import android.view.View
import app.overlay.OverlayHelper
import java.io.IOException

class GradientBorderView(context: Context) : View(context) {
    var strokePaint: Paint? = null
    var highlightPaint: Paint? = null
    var colors: IntArray? = null
    var bounds: Rect? = null
    var ready = false
    var refreshHandler: Handler? = Handler(Looper.getMainLooper())
    var faceBitmap: Bitmap? = null

    // Redraws the view about every 16 ms once posted.
    val refreshTask: Runnable = object : Runnable {
        override fun run() {
            refreshHandler?.postDelayed(this, 16)
            invalidate()
        }
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // Runs once: after strokePaint exists, later setArrColor calls do not rebuild the shader
        // or the widths.
        if (strokePaint == null && colors != null) {
            strokePaint = Paint(Paint.ANTI_ALIAS_FLAG)
            strokePaint!!.style = Paint.Style.STROKE
            strokePaint?.strokeJoin = Paint.Join.ROUND
            strokePaint?.strokeCap = Paint.Cap.ROUND
            // The paint's final style is FILL, the value set last.
            strokePaint?.style = Paint.Style.FILL
            // The copy takes every setting made so far but not the shader assigned below; -1 is
            // 0xFFFFFFFF, opaque white.
            highlightPaint = Paint(strokePaint)
            highlightPaint!!.color = -1
            if (strokePaint != null) strokePaint!!.shader = LinearGradient(
                0f,
                0f,
                width.toFloat(),
                height.toFloat(),
                colors!!,
                null,
                Shader.TileMode.REPEAT
            )
            // Example: a 400 px wide view gives width 10 for the gradient paint and 5 for the
            // highlight; by integer division, views under 40 px give 0.
            strokePaint?.strokeWidth = (width / 40).toFloat()
            highlightPaint?.strokeWidth = (width / 80).toFloat()
            bounds = Rect(0, 0, width, height)
        }
        if (faceBitmap != null) canvas.drawBitmap(faceBitmap!!, null, bounds!!, null)
        OverlayHelper.drawClock(canvas, strokePaint, highlightPaint, 0, 0, width)
    }

    fun setArrColor(colorsIn: IntArray?) {
        colors = colorsIn
    }

    fun setFace(path: String?) {
        if (path == null) {
            faceBitmap = null
            return
        }

        val relativeFile = path.replace("file:///android_asset/", "")

        // A missing or unreadable asset yields null, which leaves faceBitmap null and ends the
        // method at the Canvas step.
        var committedBitmap = try {
            val stream = context.assets.open(relativeFile)
            val decoded = BitmapFactory.decodeStream(stream)
            stream.close()
            decoded
        } catch (e: IOException) {
            null
        }

        // A blank ARGB_8888 bitmap the size of the decoded image receives the masked result.
        faceBitmap = committedBitmap?.let { bitmap ->
            Bitmap.createBitmap(bitmap.width, bitmap.height, Bitmap.Config.ARGB_8888)
        }

        val canvas = Canvas(faceBitmap ?: return)

        // Fill with the gradient, then keep it only where the face image is opaque.
        strokePaint?.xfermode = null
        canvas.drawPaint(strokePaint!!)
        // DST_IN keeps the gradient already drawn, scaled by the image's alpha, so transparent
        // parts of the image become transparent.
        strokePaint?.xfermode = PorterDuffXfermode(PorterDuff.Mode.DST_IN)
        if (committedBitmap != null) canvas.drawBitmap(committedBitmap, 0f, 0f, strokePaint)

        // Reset so later onDraw calls draw with normal source-over blending.
        strokePaint?.xfermode = null
    }
}
