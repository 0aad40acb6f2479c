/*
 * Previews a border-light effect. The view fills in a backdrop or logo chosen by
 * item.styleLogo.style, then draws two border paths with a shared gradient paint. When a custom
 * bitmap exists, it stamps that bitmap along the paths instead of stroking them. setMyItem must
 * run before the first draw, because item is lateinit; it copies the item, loads the logo, builds
 * arrColor and customBitmap. The first onDraw takes the view size, places the logo and calls
 * updateLayout, which builds the paths, their measures and the gradient. paint is shared by all of
 * these, and both setMyItem and onDraw switch its style between FILL and STROKE.
 */
package com.dordavo.colors.borderlight.magicledlite.preview

import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PathMeasure
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.View
import tasks.DeferredTask
import androidx.core.content.ContextCompat
import app.overlay.AppState
import app.overlay.IconDrawer
import app.overlay.OverlayHelper
import app.overlay.WallpaperHelper
import render.RenderCalc
import colormap.ReplaceColorsMap
import com.dordavo.colors.borderlight.magicledlite.R
import com.dordavo.colors.borderlight.magicledlite.item.MyItem
import java.io.IOException

class Preview(context: Context?, attributeSet: AttributeSet?) :
    View(context, attributeSet) {
    /**
     * Zero until the first onDraw reads the laid-out size; onDraw and setMyItem treat zero as not
     * yet measured.
     */
    var viewWidth = UNSET_VALUE
    var viewHeight = UNSET_VALUE
    /**
     * Used for the gradient border, the logo backdrop square and logo text, so its style and text
     * settings change between calls.
     */
    lateinit var paint: Paint
    /**
     * Copied from paint at construction; updateLogoRect sets its stroke width and it is passed
     * only to drawClock.
     */
    lateinit var logoPaint: Paint
    /**
     * DST_IN keeps the layer's existing gradient only where the stamped bitmap has alpha.
     */
    lateinit var maskPaint: Paint
    /**
     * When non-null, onDraw stamps this bitmap along the border instead of stroking the paths.
     */
    var customBitmap: Bitmap? = null
    var logoBitmap: Bitmap? = null
    lateinit var firstPath: Path
    lateinit var secondPath: Path
    /**
     * Rebuilt by updateLayout whenever the paths are rebuilt, so their lengths match the current
     * size.
     */
    lateinit var firstPathMeasure: PathMeasure
    lateinit var secondPathMeasure: PathMeasure
    lateinit var layerRect: RectF
    lateinit var fullRect: Rect
    lateinit var logoRect: Rect
    lateinit var item: MyItem
    /**
     * Reused output arrays for getPosTan, filled at each stamp in onDraw.
     */
    lateinit var position: FloatArray
    lateinit var slope: FloatArray
    /**
     * The item colours plus the first colour repeated at the end; updateLayout reads it, and
     * setMyItem assigns it only when item.arrColor is non-null.
     */
    lateinit var arrColor: IntArray

    init {
        setBackgroundColor(Color.BLACK)
        paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            strokeCap = Paint.Cap.ROUND
            strokeJoin = Paint.Join.ROUND
            style = Paint.Style.STROKE
            color = Color.BLACK
            textAlign = Paint.Align.CENTER
        }
        logoPaint = Paint(paint)
        maskPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            xfermode = PorterDuffXfermode(PorterDuff.Mode.DST_IN)
        }
        firstPath = Path()
        secondPath = Path()
        layerRect = RectF()
        fullRect = Rect()
        logoRect = Rect()
        position = FloatArray(2)
        slope = FloatArray(2)
        // All drawing, including the per-stamp layers, is done in
        // software.
        setLayerType(LAYER_TYPE_SOFTWARE, null)
    }

    /**
     * Builds both border paths for the current size and re-measures them, then sets the gradient
     * on paint. Style 0 spans the whole view. Otherwise linearStyle picks the coordinates, all
     * within a square of side viewHeight. For example, 1 or 3 passes viewHeight, 0, 0, viewHeight.
     * Values outside 0 to 7 make no gradient call.
     */
    fun updateLayout() {
        OverlayHelper.buildBorderPath(viewWidth, viewHeight, firstPath, secondPath, item)
        firstPathMeasure = PathMeasure(firstPath, false)
        secondPathMeasure = PathMeasure(secondPath, false)
        if (item.style == 0) {
            OverlayHelper.setPaintGradient(0, 0, viewWidth, viewHeight, paint, item.style, arrColor)
        } else {
            when (item.linearStyle) {
                0, 2 -> OverlayHelper.setPaintGradient(0, 0, viewHeight, viewHeight, paint, item.style, arrColor)
                1, 3 -> OverlayHelper.setPaintGradient(viewHeight, 0, 0, viewHeight, paint, item.style, arrColor)
                4, 5 -> OverlayHelper.setPaintGradient(0, 0, 0, viewHeight, paint, item.style, arrColor)
                6, 7 -> OverlayHelper.setPaintGradient(0, 0, viewHeight, 0, paint, item.style, arrColor)
            }
        }
        invalidate()
    }

    /**
     * A negative xLogo or yLogo centres the square logo. For example, width 1080 and sizeLogo 200
     * give left 440 and right 640. Called from setMyItem while the width may still be 0, where
     * centring gives -100, so onDraw recomputes it on the first draw. The logo stroke width uses
     * integer division: 200 / 80 gives 2.
     */
    fun updateLogoRect() {
        var left = item.xLogo
        var top = item.yLogo
        if (left < 0) left = (viewWidth - item.sizeLogo) / 2
        if (top < 0) top = (viewHeight - item.sizeLogo) / 2
        logoRect.set(left, top, item.sizeLogo + left, item.sizeLogo + top)
        logoPaint.strokeWidth = (item.sizeLogo / 80).toFloat()
    }

    @SuppressLint("DrawAllocation", "ObsoleteSdkInt")
    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // Runs only while the width is still unknown, and takes the size from the view itself; if
        // the view is 0 wide it repeats on later draws.
        if (viewWidth == 0) {
            viewWidth = width
            viewHeight = height
            fullRect.set(0, 0, viewWidth, viewHeight)
            updateLogoRect()
            updateLayout()
        }
        // Style values not listed here draw no backdrop, leaving the black background set in init.
        val logoStyle = item.styleLogo.style
        when (logoStyle) {
            // The logo square is filled with the gradient, the bitmap is drawn over it, and the
            // clock is drawn on top.
            1 -> {
                canvas.drawColor(AppState.defaultColor)
                logoBitmap?.let {
                    if (paint.style != Paint.Style.FILL) {
                        paint.style = Paint.Style.FILL
                    }
                    canvas.drawRect(logoRect, paint)
                    canvas.drawBitmap(it, null, logoRect, Paint())
                }
                // Temporary width for the clock; it is replaced by the border stroke at the end of
                // onDraw.
                paint.strokeWidth = (item.sizeLogo / 30).toFloat()
                OverlayHelper.drawClock(canvas, paint, logoPaint, logoRect.left, logoRect.top, item.sizeLogo)
            }
            3 -> {
                canvas.drawColor(AppState.defaultColor)
                logoBitmap?.let { bitmap ->
                    logoRect?.let { rect ->
                        if (paint.style != Paint.Style.FILL) {
                            paint.style = Paint.Style.FILL
                        }
                        canvas.drawRect(logoRect, paint)
                        canvas.drawBitmap(bitmap, null, rect, Paint())
                    }
                }
            }
            // Text logo. Text size and typeface come from setMyItem. With CENTER alignment, x is
            // the horizontal middle of the text. Subtracting half of ascent plus descent centres
            // it vertically: height 400, ascent -30 and descent 8 give 200 + 11 = 211. An explicit
            // xLogo or yLogo moves the rotation pivot to the text's centre.
            4, 5 -> {
                if (paint.style != Paint.Style.FILL) paint.style = Paint.Style.FILL
                val data = item.styleLogo.data!!
                canvas.drawColor(AppState.defaultColor)
                canvas.save()
                var pivotX = width / 2
                val baselineY = ((height / 2).toFloat() - (paint.descent() + paint.ascent()) / 2.0f).toInt()
                var pivotY = height / 2
                val bound = Rect().apply {
                    paint.getTextBounds(data, 0, data.length, this)
                }
                var x: Int
                var y: Int

                if (item.xLogo != -1) {
                    x = item.xLogo
                    pivotX = bound.width() / 2 + x
                } else {
                    x = pivotX
                }

                if (item.yLogo != -1) {
                    y = item.yLogo
                    pivotY = bound.height() / 2 + y
                } else {
                    y = baselineY
                }
                // Rotates by styleLogo.value degrees; save and restore keep the rotation off the
                // border drawn afterwards.
                canvas.rotate(item.styleLogo.value.toFloat(), pivotX.toFloat(), pivotY.toFloat())
                canvas.drawText(data, x.toFloat(), y.toFloat(), paint)
                canvas.restore()
            }
            6 -> {
                canvas.drawColor(AppState.defaultColor)
                logoBitmap?.let {
                    if (paint.style != Paint.Style.FILL) {
                        paint.style = Paint.Style.FILL
                    }
                    canvas.drawRect(logoRect, paint)
                    canvas.drawBitmap(it, null, logoRect, Paint())
                }
            }
            // The full-view bitmap comes from the background DeferredTask; until it is set the
            // default colour shows.
            7 -> {
                if (logoBitmap != null)
                    canvas.drawBitmap(logoBitmap!!, null, fullRect, null)
                else canvas.drawColor(AppState.defaultColor)
            }
            // Writes the default colour into the item before filling the view with it.
            8 -> {
                item.styleLogo.color = AppState.defaultColor
                canvas.drawColor(item.styleLogo.color)
            }
        }
        // The stroke was doubled in setMyItem, so this is twice the item's original width.
        paint.strokeWidth = item.stroke!!
        // Without a custom bitmap, the paths are stroked directly with the gradient and drawing
        // ends here.
        if (customBitmap == null) {
            if (paint.style != Paint.Style.STROKE) {
                paint.style = Paint.Style.STROKE
            }
            canvas.drawPath(firstPath!!, paint!!)
            canvas.drawPath(secondPath!!, paint!!)
            return
        }
        // Stamp the custom bitmap along each border path, masked by the gradient paint.
        var firstDistance = item.stroke!! / 2.0f
        while (firstDistance < firstPathMeasure.length) {
            firstPathMeasure.getPosTan(firstDistance, this.position, this.slope)
            layerRect.set(
                (this.position[0] - (item.stroke!! / 2.0f) + 1.0f).toInt().toFloat(),
                (this.position[1] - (item.stroke!! / 2.0f) + 1.0f).toInt().toFloat(),
                RenderCalc.scale(item, 2.0f, position[0], 1.0f).toInt().toFloat(),
                RenderCalc.scale(item, 2.0f, position[1], 1.0f).toInt().toFloat()
            )

            // saveLayer isolates the stamp, so DST_IN trims only the gradient rectangle just drawn
            // and leaves the rest of the canvas alone.
            canvas.saveLayer(layerRect, paint!!)
            canvas.drawRect(layerRect, paint!!)
            canvas.drawBitmap(customBitmap!!, null, layerRect, maskPaint!!)
            canvas.restore()
            firstDistance += item.stroke!! * 2.0f
        }
        // Same stamping along the second path, with its own distance counter.
        var secondDistance = item.stroke!! / 2.0f
        while (secondDistance < secondPathMeasure.length) {
            this.secondPathMeasure.getPosTan(secondDistance, this.position, this.slope)
            layerRect.set(
                (this.position[0] - (item.stroke!! / 2.0f) + 1.0f).toInt().toFloat(),
                (this.position[1] - (item.stroke!! / 2.0f) + 1.0f).toInt().toFloat(),
                RenderCalc.scale(item, 2.0f, position[0], 1.0f).toInt().toFloat(),
                RenderCalc.scale(item, 2.0f, position[1], 1.0f).toInt().toFloat()
            )

            canvas.saveLayer(layerRect, paint!!)
            canvas.drawRect(layerRect, paint!!)
            canvas.drawBitmap(customBitmap!!, null, layerRect, maskPaint!!)
            canvas.restore()
            secondDistance += item.stroke!! * 2.0f
        }
    }

    /**
     * myItem must be non-null. It is copied through MyItem with the preview size and screen width,
     * so the caller's object is not changed by the stroke doubling.
     */
    fun setMyItem(myItem: MyItem?) {
        val dimen = resources.getDimension(R.dimen.size_preview)
        val screenWidth = resources.displayMetrics.widthPixels.toFloat()
        item = MyItem(myItem!!, dimen, screenWidth)
        item.stroke = item.stroke!! * 2
        // Style 1 treats data as an asset path, and the decoded bitmap then goes through the fill,
        // combine and colour-mask steps.
        if (item.styleLogo.style == 1) {
            logoBitmap =
                if (item.styleLogo.data != null) {
                    try {
                        val inputStream = context.assets.open(item.styleLogo.data!!)
                        val bitmap = BitmapFactory.decodeStream(inputStream)
                        inputStream.close()
                        bitmap
                    } catch (e: IOException) {
                        null
                    }
                } else {
                    null
                }
            logoBitmap =
                OverlayHelper.toColorMask(
                    OverlayHelper.combineBitmaps(
                        OverlayHelper.fillWithColor(
                            logoBitmap!!.copy(
                                Bitmap.Config.ARGB_8888,
                                false
                            )
                        )!!,
                        logoBitmap!!
                    )
                )
            updateLogoRect()
        } else {
            // Style 3 decodes a file and swaps colours. Pixel value 0 becomes the default colour,
            // and a second fixed value becomes 0.
            if (item.styleLogo.style == 3) {
                logoBitmap = BitmapFactory.decodeFile(item.styleLogo.data)
                val rectReplaceColors: ArrayList<ReplaceColorsMap> =
                    arrayListOf(ReplaceColorsMap(0, AppState.defaultColor),
                        ReplaceColorsMap(-3355444, 0))
                logoBitmap = logoBitmap?.let { WallpaperHelper.replaceColors(it, rectReplaceColors) }
                updateLogoRect()
            } else if (item.styleLogo.style != 4 && item.styleLogo.style != 5) {
                if (item.styleLogo.style == 6) {
                    // Style 6 renders the item icon to a bitmap, then runs it through the same
                    // fill, combine and mask chain as style 1.
                    logoBitmap = OverlayHelper.renderIcon(context, item.styleLogo.itemIcon!!, 700)
                    logoBitmap =
                        OverlayHelper.toColorMask(
                            OverlayHelper.combineBitmaps(
                                OverlayHelper.fillWithColor(
                                    logoBitmap!!.copy(Bitmap.Config.ARGB_8888, true))!!,
                                logoBitmap!!))
                    updateLogoRect()
                } else if (item.styleLogo.style == 7 && ContextCompat.checkSelfPermission(context,
                        "android.permission.READ_EXTERNAL_STORAGE") == PackageManager.PERMISSION_GRANTED) {
                    // Style 7 loads on another thread only when storage reading is granted.
                    Thread(DeferredTask(this@Preview)).start()
                } else if (item.styleLogo.style == 7) {
                    // Without the storage permission nothing is loaded and the default colour shows.
                    logoBitmap = null
                }
            } else {
                // Text styles keep no bitmap. styleLogo.color is used as the text size, and the
                // font is loaded from assets when one is named, otherwise the default.
                logoBitmap = null
                paint!!.textSize = item.styleLogo.color.toFloat()
                if (item.styleLogo.font != null) {
                    paint!!.typeface =
                        Typeface.createFromAsset(this.context.assets, item.styleLogo.font)
                } else {
                    paint!!.typeface = null
                }
            }
        }
        // Example: colours [A, B, C] become [A, B, C, A].
        val joinArray = item.arrColor
        if (joinArray != null) {
            // One extra slot repeats the first color so the gradient wraps around.
            arrColor = IntArray(joinArray.size + 1)
            var index1 = 0
            var index2 = 0
            while (index2 < joinArray.size) {
                arrColor[index1] = joinArray[index2]
                index2++
                index1++
            }
            arrColor[index1] = joinArray[0]
        }
        // Icon stamps become a square bitmap one stroke wide with the drawable one pixel smaller.
        // A stroke of 12 gives a 12x12 bitmap holding an 11x11 drawable. paint switches to FILL
        // because stamps are filled rectangles.
        customBitmap =
            if (item.itemIcon != null) {
                paint!!.style = Paint.Style.FILL
                val drawable = IconDrawer.createDrawable(context, item.itemIcon!!, item.stroke.toInt())
                if (drawable != null) {
                    val width = item.stroke!!.toInt()
                    val realSize = width - 1
                    drawable.setBounds(0, 0, realSize, realSize)
                    Bitmap.createBitmap(width, width, Bitmap.Config.ARGB_8888).apply {
                        drawable.draw(Canvas(this))
                    }
                } else null
            } else {
                // A custom round image file is used only with storage permission. If decoding
                // returns null, paint goes back to STROKE and the plain border is drawn.
                if (item.cusRound != null && item.cusRound!!.length != 0
                    && ContextCompat.checkSelfPermission(context, "android.permission.READ_EXTERNAL_STORAGE") == PackageManager.PERMISSION_GRANTED
                ) {
                    paint!!.style = Paint.Style.FILL
                    BitmapFactory.decodeFile(item.cusRound).apply {
                        if (this == null) {
                            paint!!.style = Paint.Style.STROKE
                        }
                    }
                } else {
                    paint!!.style = Paint.Style.STROKE
                    null
                }
            }
        // Once the size is known the layout is rebuilt now; before that the first onDraw does it.
        if (viewWidth != 0) updateLayout()
    }

    companion object {
        /**
         * Zero marks an unknown size; onDraw compares against the literal 0, not this name.
         */
        const val UNSET_VALUE = 0
    }
}
