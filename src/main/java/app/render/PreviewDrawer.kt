/*
 * Draws one frame of the live preview onto the editor's surface, then queues itself again on the
 * editor's drawHandler about 16 ms later, which forms a frame loop. Each frame first paints a
 * background chosen by the item's logo style: stored text or the current time, a logo bitmap, a
 * clock drawn by OverlayHelper, a solid color or a full-canvas image. It then draws the border
 * along two paths, either as pattern-bitmap tiles stepped along firstMeasure and secondMeasure or
 * as two plain stroked paths. All sizes, rects, paints, paths and scratch arrays live on the
 * editor, and the first frame that gets a usable canvas initializes its sizes.
 */
package app.render

import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.util.Log
import app.overlay.AppState
import app.overlay.OverlayHelper
import com.dordavo.colors.borderlight.magicledlite.preview.MyPreviewEdit
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class PreviewDrawer(val editor: MyPreviewEdit) : Runnable {

    override fun run() {

        // A color array of exactly one entry stops the loop, because returning here skips the
        // postDelayed below and so no later frame runs; a null array keeps the loop going.
        if (editor.arrColor != null && editor.arrColor!!.size == 1) {
            return
        }
        // Queuing the next run before drawing means it is queued even on frames where no canvas
        // can be locked.
        editor.drawHandler!!.postDelayed(this, 16)
        editor.updateFrame()
        editor.setBackgroundColor(Color.TRANSPARENT)
        val holder = editor.holder
        // lockCanvas can return null while the surface is not ready; that frame is then skipped,
        // but the loop continues.
        val canvas = holder.lockCanvas()
        Log.i("TAG", "draw: " + editor.item?.rTop)
        if (canvas != null) {
            // A width of 0 means the sizes are not known yet, so the first usable canvas fixes
            // them and the logo location and paths are computed from them once.
            if (editor.canvasWidth == 0) {

                editor.canvasWidth = canvas.width
                editor.canvasHeight = canvas.height
                editor.canvasRect!!.set(0, 0, editor.canvasWidth, editor.canvasHeight)
                editor.setLocationLogo(false)
                editor.setupPaths()
            }
            val style = editor.item!!.styleLogo.style
            when (style) {
                4, 5 -> {
                    if (editor.paint!!.style != Paint.Style.FILL) {
                        editor.paint!!.style = Paint.Style.FILL
                    }
                    // Style 4 shows the stored text and style 5 shows the current time;
                    // uppercasing turns a lowercase am/pm marker into AM/PM, so an afternoon time
                    // reads like "03:07:09 PM".
                    val mtime = if (style == 4) {
                        editor.item!!.styleLogo.data
                    } else {
                        val dateFormat: SimpleDateFormat =
                            SimpleDateFormat("hh:mm:ss a", Locale.getDefault())
                        dateFormat.format(Date()).uppercase(Locale.ROOT)
                    }
                    canvas.drawColor(AppState.defaultColor)
                    // The save/restore pair keeps the rotation to the text only, so the border
                    // drawn later is not rotated.
                    canvas.save()
                    // Rotation pivot; the text itself is drawn from textX / textBaseline
                    var centerHorizontal: Int = editor.width / 2
                    // ascent is negative, so subtracting half of descent+ascent moves the baseline
                    // down to center the glyphs; for example, height 400, ascent -30 and descent 8
                    // give 200 + 11 = 211.
                    var textBaseline: Int =
                        ((editor.height / 2).toFloat() - (editor.paint!!.descent() + editor.paint!!.ascent()) / 2.0f).toInt()
                    var centerVertical: Int = editor.height / 2

                    val rect = Rect()
                    editor.paint!!.getTextBounds(mtime!!, 0, mtime.length, rect)
                    val textX: Int
                    // -1 means no position is set; a set xLogo becomes the x passed to drawText
                    // and moves the pivot to the middle of the measured text, so xLogo 100 with a
                    // width of 80 gives a pivot at 140.
                    if (editor.item!!.xLogo != -1) {
                        textX = editor.item!!.xLogo
                        centerHorizontal = textX + rect.width() / 2
                    } else {
                        textX = centerHorizontal
                    }
                    // A set yLogo is used directly as the baseline, and the pivot sits half the
                    // text height below it.
                    if (editor.item!!.yLogo != -1) {
                        textBaseline = editor.item!!.yLogo
                        centerVertical = textBaseline + rect.height() / 2
                    }

                    // Rotates by styleLogo.value degrees around the pivot chosen above.
                    canvas.rotate(
                        (editor.item!!.styleLogo.value).toFloat(),
                        centerHorizontal.toFloat(), centerVertical.toFloat()
                    )
                    canvas.drawText(
                        mtime,
                        textX.toFloat(),
                        textBaseline.toFloat(),
                        editor.paint!!
                    )
                    canvas.restore()
                }
                // Styles 3 and 6 fill logoRect with the main paint and then stretch the whole
                // bitmap into the same rect; without a bitmap only the background is drawn.
                3, 6 -> {
                    canvas.drawColor(AppState.defaultColor)
                    if (editor.imageBitmap != null) {
                        if (editor.paint!!.style != Paint.Style.FILL) {
                            editor.paint!!.style = Paint.Style.FILL
                        }
                        editor.imageBitmap?.let { canvas.drawRect(editor.logoRect!!, editor.paint!!) }
                        editor.imageBitmap?.let {
                            canvas.drawBitmap(
                                it,
                                null, editor.logoRect!!, Paint()
                            )
                        }
                    }
                }
                // Style 1 draws the same logo block as styles 3 and 6, then a clock anchored at
                // the top-left corner of logoRect.
                1 -> {
                    canvas.drawColor(AppState.defaultColor)
                    if (editor.imageBitmap != null) {
                        if (editor.paint!!.style != Paint.Style.FILL) {
                            editor.paint!!.style = Paint.Style.FILL
                        }
                        editor.imageBitmap?.let { canvas.drawRect(editor.logoRect!!, editor.paint!!) }
                        editor.imageBitmap?.let {
                            canvas.drawBitmap(
                                it,
                                null, editor.logoRect!!, Paint()
                            )
                        }
                    }
                    // The clock's line width scales with logo size, so sizeLogo 90 gives 3; the
                    // border step below sets the width again.
                    editor.paint!!.strokeWidth = (editor.item!!.sizeLogo / 30).toFloat()
                    OverlayHelper
                        .drawClock(
                            canvas,
                            editor.paint,
                            editor.secondaryPaint,
                            editor.logoRect!!.left,
                            editor.logoRect!!.top,
                            editor.item!!.sizeLogo
                        )
                }
                // Style 8 fills the canvas with the item's own color instead of the default one.
                8 -> {
                    canvas.drawColor(editor.item!!.styleLogo.color)
                }
                // Style 7 stretches the bitmap over the whole canvas and falls back to the default
                // color when none is loaded; any style value not listed draws no background.
                7 -> {
                    if (editor.imageBitmap != null) {
                        editor.imageBitmap?.let {
                            canvas.drawBitmap(
                                it,
                                null,
                                editor.canvasRect!!,
                                null
                            )
                        }
                    } else {
                        canvas.drawColor(AppState.defaultColor)
                    }
                }
            }

            // The border always uses item.stroke as its width, whichever style branch ran above.
            editor.paint!!.strokeWidth = editor.item!!.stroke
            if (editor.patternBitmap != null) {
                run {
                    // Tiles start half a stroke into the path and advance two strokes each step,
                    // so stroke 10 places tiles at 5, 25, 45 and onward until the path length is
                    // reached.
                    var distance = editor.item!!.stroke / 2.0f
                    while (distance < editor.firstMeasure!!.length) {
                        // getPosTan fills the editor's shared position and slope arrays for this
                        // distance; only position is used to place the tile.
                        editor.firstMeasure!!.getPosTan(distance, editor.position, editor.slope)
                        // The tile's top-left corner sits half a stroke up and left of the point
                        // plus one pixel, truncated to whole pixels; the opposite corner comes
                        // from PathMath.scaledValue.
                        editor.patternRect!!.set(
                            (editor.position[0] - editor.item!!.stroke / 2.0f + 1.0f).toInt()
                                .toFloat(), (
                                    editor.position[1] - editor.item!!.stroke / 2.0f + 1.0f
                                    ).toInt().toFloat(),
                            PathMath
                                .scaledValue(
                                    editor.item,
                                    2.0f,
                                    editor.position[0],
                                    1.0f
                                ).toInt().toFloat(), PathMath
                                .scaledValue(
                                    editor.item,
                                    2.0f,
                                    editor.position[1],
                                    1.0f
                                ).toInt().toFloat()
                        )
                        // Each tile gets its own layer bounded by patternRect, so bitmapPaint
                        // combines the bitmap with just this tile's rectangle before restore
                        // composites the layer back.
                        canvas.saveLayer(editor.patternRect, editor.paint)
                        canvas.drawRect(editor.patternRect!!, editor.paint!!)
                        canvas.drawBitmap(editor.patternBitmap!!, null, editor.patternRect!!, editor.bitmapPaint)
                        canvas.restore()
                        distance += editor.item!!.stroke * 2.0f
                    }
                }
                // This is the same tiling along the second path, with the distance restarting at
                // half a stroke.
                run {
                    var distance = editor.item!!.stroke / 2.0f
                    while (distance < editor.secondMeasure!!.length) {
                        editor.secondMeasure!!.getPosTan(distance, editor.position, editor.slope)
                        editor.patternRect!!.set(
                            (editor.position[0] - editor.item!!.stroke / 2.0f + 1.0f).toInt()
                                .toFloat(), (
                                    editor.position[1] - editor.item!!.stroke / 2.0f + 1.0f
                                    ).toInt().toFloat(),
                            PathMath
                                .scaledValue(
                                    editor.item,
                                    2.0f,
                                    editor.position[0],
                                    1.0f
                                ).toInt().toFloat(), PathMath
                                .scaledValue(
                                    editor.item,
                                    2.0f,
                                    editor.position[1],
                                    1.0f
                                ).toInt().toFloat()
                        )
                        canvas.saveLayer(editor.patternRect, editor.paint)
                        canvas.drawRect(editor.patternRect!!, editor.paint!!)
                        canvas.drawBitmap(editor.patternBitmap!!, null, editor.patternRect!!, editor.bitmapPaint)
                        canvas.restore()
                        distance += editor.item!!.stroke * 2.0f
                    }
                }
            } else {
                // Without a pattern bitmap both paths are stroked as plain lines; the check avoids
                // setting the style again when it is already STROKE.
                if (editor.paint!!.style != Paint.Style.STROKE) {
                    editor.paint!!.style = Paint.Style.STROKE
                }
                canvas.drawPath(editor.firstPath!!, editor.paint!!)
                canvas.drawPath(editor.secondPath!!, editor.paint!!)
            }
            // Posting only inside the null check keeps every unlock paired with a successful lock.
            holder.unlockCanvasAndPost(canvas)
        }
        // The view is invalidated on every run, including frames skipped because no canvas was
        // available.
        editor.invalidate()
    }
}
