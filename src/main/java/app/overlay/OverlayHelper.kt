/*
 * Gathers stateless helpers for an on-screen border overlay: checking the draw-over-apps
 * permission and starting DrawService, drawing analog clock hands from the current time, building
 * the border Path for several screen shapes, setting solid or gradient shaders on a Paint, and
 * rendering, recolouring, merging and saving bitmaps. The helpers hold no state of their own.
 * Callers pass in the Canvas, Paint and Path objects, which are changed in place. The colour
 * helpers read AppState.defaultColor, and startOverlayService calls checkOverlayPermission before
 * WallpaperHelper.requestUsageAccess.
 */
package app.overlay

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.graphics.Shader
import android.graphics.SweepGradient
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.Settings
import android.widget.Toast
import com.dordavo.colors.borderlight.magicledlite.icon.item.ItemIcon
import com.dordavo.colors.borderlight.magicledlite.item.MyItem
import com.dordavo.colors.borderlight.magicledlite.service.DrawService
import dialogs.PermissionDialog
import geometry.ArcMath
import java.io.FileOutputStream
import java.io.IOException
import java.util.Calendar
import kotlin.math.atan
import kotlin.math.cos
import kotlin.math.sin
import kotlin.math.tan

object OverlayHelper {

    /**
     * Returns true only when a non-null context already holds the overlay permission; a null
     * context returns false without a dialog. Otherwise the dialog, whose action opens this
     * package's overlay settings page, is shown only when showDialog is set. False is returned
     * either way, so a caller must check again after the user comes back from settings.
     */
    fun checkOverlayPermission(context: Context?, showDialog: Boolean): Boolean {
        if (context != null) {
            if (Settings.canDrawOverlays(context)) {
                return true
            }
            val permissionDialog = PermissionDialog(
                context,
                "Required permission to draw over other apps! Please provide them from settings."
            ) {
                context.startActivity(
                    Intent(
                        "android.settings.action.MANAGE_OVERLAY_PERMISSION",
                        Uri.parse("package:${context.packageName}")
                    )
                )
            }
            if (showDialog) {
                permissionDialog.show()
            }
        }
        return false
    }

    fun drawClock(canvas: Canvas, handPaint: Paint?, secondHandPaint: Paint?, left: Int, top: Int, size: Int) {
        // The second hand is always drawn gray, overwriting any colour the caller set on
        // secondHandPaint.
        secondHandPaint?.color = Color.GRAY

        val calendar = Calendar.getInstance()
        // HOUR_OF_DAY counts from midnight, so
        // hour runs 0..23.
        val hour = calendar.get(Calendar.HOUR_OF_DAY)
        val minute = calendar.get(Calendar.MINUTE)
        val milli = calendar.get(Calendar.SECOND) * 1000 + calendar.get(Calendar.MILLISECOND)

        val sizeFloat = size.toFloat()
        // Centre of the dial in canvas pixels; size / 2 is integer division, so size 101 at left
        // 10 gives x 60.
        val halfSize = (size / 2) + left
        val halfTop = (size / 2) + top

        // The hand is 30% of the size long. Its angle is 6 degrees per second including
        // milliseconds, minus 90 so that zero points up on the y-down canvas; 15000 ms gives 0
        // degrees, pointing right.
        val millisecondPivotX = (sizeFloat * 3.0f) / 10.0f
        val millisecondPivotY = (milli.toFloat() * 6.0f) / 1000.0f - 90.0f
        canvas.drawLine(
            halfSize.toFloat(),
            halfTop.toFloat(),
            halfSize.toFloat() + (cos(Math.toRadians(millisecondPivotY.toDouble())) * millisecondPivotX).toFloat(),
            halfTop.toFloat() + (millisecondPivotX * sin(Math.toRadians(millisecondPivotY.toDouble()))).toFloat(),
            secondHandPaint!!
        )

        val minutePivotX = (sizeFloat * 2.7f) / 10.0f
        // The minute hand is 27% of the size and moves in whole 6-degree steps with no seconds
        // fraction; minute 0 gives -90 degrees, straight up.
        val minutePivotY = (minute * 6 - 90).toDouble()
        canvas.drawLine(
            halfSize.toFloat(),
            halfTop.toFloat(),
            halfSize.toFloat() + (cos(Math.toRadians(minutePivotY)) * minutePivotX).toFloat(),
            halfTop.toFloat() + (minutePivotX * sin(Math.toRadians(minutePivotY))).toFloat(),
            handPaint!!
        )

        // The hour hand is 21% of the size and turns half a degree per minute since midnight,
        // using integer division. 15:30 gives (900 + 30) / 2 - 90 = 375 degrees, which cos and sin
        // treat like 15, halfway between 3 and 4.
        val hourPivotX = Math.toRadians((((hour * 60) + minute) / 2 - 90).toDouble())
        val hourPivotY = (sizeFloat * 2.1f) / 10.0f
        canvas.drawLine(
            halfSize.toFloat(),
            halfTop.toFloat(),
            halfSize.toFloat() + (cos(hourPivotX) * hourPivotY).toFloat(),
            halfTop.toFloat() + (hourPivotY * sin(hourPivotX)).toFloat(),
            handPaint
        )
    }

    fun renderIcon(context: Context, icon: ItemIcon, size: Int): Bitmap {
        val iconDrawer = IconDrawer.createDrawable(context, icon, size)
        // The bounds end at size - 1, one pixel short of the size-by-size ARGB_8888 bitmap; for
        // size 64 that is 0..63.
        val bound = size - 1
        iconDrawer!!.setBounds(0, 0, bound, bound)
        val bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888)
        iconDrawer.draw(Canvas(bitmap))
        return bitmap
    }

    fun getExternalDataPath(context: Context): String {
        // From Android Q the app-specific external files directory is used, with a path built from
        // the package name when that directory is null. Older versions build the path under the
        // shared external storage root.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            val externalFilesDir = context.getExternalFilesDir(null)
            return externalFilesDir?.absolutePath ?: "/storage/emulated/0/Android/data/" + context.packageName
        }
        return "${Environment.getExternalStorageDirectory()}/Android/data/${context.packageName}"
    }

    fun combineBitmaps(bitmap: Bitmap, overlay: Bitmap): Bitmap {
        // The result takes the base bitmap's size and config. The overlay is drawn at the top-left
        // corner on top of it, so any part of the overlay beyond the base is clipped.
        val createBitmap = Bitmap.createBitmap(bitmap.width, bitmap.height, bitmap.config)
        val canvas = Canvas(createBitmap)
        canvas.drawBitmap(bitmap, Matrix(), null)
        canvas.drawBitmap(overlay, 0.0f, 0.0f, null)
        return createBitmap
    }

    fun fillWithColor(bitmap: Bitmap?): Bitmap? {
        if (bitmap == null) {
            return null
        }
        val width = bitmap.width
        val height = bitmap.height
        val pixels = IntArray(width * height)
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height)
        // Every pixel is overwritten, so the result keeps only the source's width and height,
        // filled with AppState.defaultColor.
        for (index in 0 until width * height) {
            pixels[index] = AppState.defaultColor
        }
        return Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888)
    }

    fun toColorMask(bitmap: Bitmap?): Bitmap? {
        if (bitmap == null) {
            return null
        }
        val width = bitmap.width
        val height = bitmap.height
        val pixels = IntArray(width * height)
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height)
        for (index in 0 until width * height) {
            // White pixels become transparent, everything else takes the default colour
            if (pixels[index] == Color.WHITE) {
                pixels[index] = 0
            } else {
                pixels[index] = AppState.defaultColor
            }
        }
        return Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888)
    }

    /**
     * Writes a quality-100 JPEG to filePath, which keeps no alpha channel and replaces any
     * existing file; a null bitmap writes nothing. Exceptions from opening, compressing or closing
     * are printed and swallowed, so the caller gets no sign of failure. Only a Throwable that is
     * not an Exception is rethrown, after the stream is closed.
     */
    fun saveBitmap(filePath: String, bitmap: Bitmap?) {
        if (bitmap != null) {
            try {
                val fileOutputStream = FileOutputStream(filePath)
                try {
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fileOutputStream)
                    try {
                        fileOutputStream.close()
                    } catch (e: IOException) {
                        e.printStackTrace()
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                    fileOutputStream.close()
                } catch (t: Throwable) {
                    try {
                        fileOutputStream.close()
                    } catch (closeError: IOException) {
                        closeError.printStackTrace()
                    }
                    throw t
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    fun setPaintGradient(
        startX: Int,
        startY: Int,
        endX: Int,
        endY: Int,
        paint: Paint?,
        gradientType: Int,
        colors: IntArray?
    ) {
        // A null or empty colour list falls back to a solid -1, which is opaque white, with no
        // shader.
        if (colors == null || colors.isEmpty()) {
            paint?.color = -1
            paint?.shader = null
        } else if (colors.size <= 1) {
            paint?.shader = null
            paint?.color = colors[0]
        } else if (gradientType == 0) {
            // Sweep around the centre, rotated by startX degrees
            val centerX = (endX / 2).toFloat()
            val centerY = (endY / 2).toFloat()
            val sweepGradient = SweepGradient(centerX, centerY, colors, null)
            val matrix = Matrix()
            // setRotate replaces the matrix's whole contents, so the applied matrix is the
            // rotation alone.
            sweepGradient.getLocalMatrix(matrix)
            matrix.setRotate(startX.toFloat(), centerX, centerY)
            sweepGradient.setLocalMatrix(matrix)
            paint?.shader = sweepGradient
        } else {
            // Any other type gives a linear gradient along the given line. The colours are spread
            // evenly (null positions) and repeat beyond its ends.
            paint?.shader = LinearGradient(
                startX.toFloat(),
                startY.toFloat(),
                endX.toFloat(),
                endY.toFloat(),
                colors,
                null,
                Shader.TileMode.REPEAT
            )
        }
    }

    /**
     * Resets path and holePath, then rebuilds them from myItem. Each outline is inset by half the
     * stroke width, so a stroke centred on it stays inside the view. typeScreen 201 cuts a rounded
     * trapezoid notch into the top edge, 203 cuts a notch or a U-shaped dip, and any other value
     * gives a plain rounded rectangle; 202 also adds a hole.
     */
    fun buildBorderPath(viewWidth: Int, viewHeight: Int, path: Path?, holePath: Path?, myItem: MyItem?) {
        if (viewWidth != 0 || myItem != null) {
            val halfStroke = myItem!!.stroke.toFloat() / 2.0f
            holePath?.reset()
            path?.reset()
            if (myItem.typeScreen != 201) {
                if (myItem.typeScreen != 203) {
                    // A hole type gives a circle of diameter wC centred at (xC, yC). Otherwise it
                    // is a wC by hC rectangle with top-left at (xC, yC) and corner radius hC / 2,
                    // so 200 by 40 becomes a pill with 20-pixel ends.
                    if (myItem.typeScreen == 202 && myItem.isHoleType) {
                        holePath?.addCircle(
                            myItem.xC.toFloat(),
                            myItem.yC.toFloat(),
                            myItem.wC.toFloat() / 2.0f,
                            Path.Direction.CW
                        )
                    } else if (myItem.typeScreen == 202 && !myItem.isHoleType) {
                        val cornerRadius = myItem.hC.toFloat() / 2.0f
                        holePath?.addRoundRect(
                            RectF(
                                myItem.xC.toFloat(),
                                myItem.yC.toFloat(),
                                myItem.xC + myItem.wC,
                                myItem.yC + myItem.hC
                            ),
                            floatArrayOf(cornerRadius, cornerRadius, cornerRadius, cornerRadius, cornerRadius, cornerRadius, cornerRadius, cornerRadius),
                            Path.Direction.CW
                        )
                    }
                    // The eight radii are x,y pairs for top-left, top-right, bottom-right and
                    // bottom-left, so rTop rounds both top corners and rBot both bottom ones.
                    path?.addRoundRect(
                        RectF(halfStroke, halfStroke, (viewWidth - 0).toFloat() - halfStroke, (viewHeight - 0).toFloat() - halfStroke),
                        floatArrayOf(myItem.rTop, myItem.rTop, myItem.rTop, myItem.rTop, myItem.rBot, myItem.rBot, myItem.rBot, myItem.rBot),
                        Path.Direction.CCW
                    )
                } else {
                    // The outline starts where the top-right corner arc begins and runs clockwise
                    // on screen through the four corners. The arc boxes are diameter-sized, so
                    // rTop and rBot act as radii. arcTo joins each arc to the previous point with
                    // a straight line, which draws the sides.
                    val right = viewWidth.toFloat() - halfStroke
                    val bottom = viewHeight.toFloat() - halfStroke
                    val topDiameter = myItem.rTop * 2.0f
                    val bottomDiameter = myItem.rBot * 2.0f
                    val infWidth = myItem.wInf
                    val infHeight = myItem.hInf
                    val infTopRadius = myItem.rTopInf
                    path?.moveTo(right - topDiameter, halfStroke)
                    path?.arcTo(RectF(right - topDiameter, halfStroke, right, halfStroke + topDiameter), -90.0f, 90.0f)
                    path?.arcTo(RectF(right - bottomDiameter, bottom - bottomDiameter, right, bottom), 0.0f, 90.0f)
                    path?.arcTo(RectF(halfStroke, bottom - bottomDiameter, halfStroke + bottomDiameter, bottom), 90.0f, 90.0f)
                    path?.arcTo(RectF(halfStroke, halfStroke, halfStroke + topDiameter, halfStroke + topDiameter), 180.0f, 90.0f)
                    // The infinity variant dips along the top: a corner arc in a box infTopRadius
                    // wide, then a half ellipse infWidth wide whose box starts at y = infHeight
                    // and which passes through its bottom, then a mirrored corner arc.
                    if (myItem.isInfinityType) {
                        path?.arcTo(RectF(((right - infWidth) / 2.0f) - infTopRadius, halfStroke, (right - infWidth) / 2.0f, infTopRadius + halfStroke), -90.0f, 90.0f)
                        path?.arcTo(RectF((right - infWidth) / 2.0f, infHeight, (right + infWidth) / 2.0f, infHeight + halfStroke + infWidth), -180.0f, -180.0f)
                        path?.arcTo(RectF((right + infWidth) / 2.0f, halfStroke, infTopRadius + ((right + infWidth) / 2.0f), infTopRadius + halfStroke), -180.0f, 90.0f)
                    } else {
                        // Otherwise three 45-degree arcs form the notch: a left arc of diameter
                        // twice infWidth, a small arc centred on the top edge bulging downward,
                        // and a mirrored right arc. For infWidth 10, notchDiameter is 20 and
                        // innerSize is about 8.28.
                        val notchDiameter = infWidth * 2.0f
                        val innerSize = ((Math.sqrt(2.0) - 1.0) * notchDiameter).toFloat()
                        path?.arcTo(RectF((viewWidth / 2).toFloat() - notchDiameter, halfStroke, (viewWidth / 2).toFloat(), notchDiameter + halfStroke), -90.0f, 45.0f)
                        path?.arcTo(
                            RectF(
                                ((viewWidth.toFloat() - innerSize) / 2.0f),
                                (-innerSize / 2.0f) + halfStroke,
                                ((viewWidth.toFloat() + innerSize) / 2.0f),
                                innerSize / 2.0f + halfStroke
                            ),
                            135.0f, -90.0f
                        )
                        path?.arcTo(RectF((viewWidth / 2).toFloat(), halfStroke, (viewWidth / 2).toFloat() + notchDiameter, notchDiameter + halfStroke), -135.0f, 45.0f)
                    }
                    // A straight line back to the starting point draws the rest of the top edge.
                    path?.lineTo(right - topDiameter, halfStroke)
                }
            } else {
                val right = viewWidth.toFloat() - halfStroke
                val bottom = viewHeight.toFloat() - halfStroke
                val topDiameter = myItem.rTop * 2.0f
                val bottomDiameter = myItem.rBot * 2.0f
                path?.moveTo(right - topDiameter, halfStroke)
                path?.arcTo(RectF(right - topDiameter, halfStroke, right, halfStroke + topDiameter), -90.0f, 90.0f)
                path?.arcTo(RectF(right - bottomDiameter, bottom - bottomDiameter, right, bottom), 0.0f, 90.0f)
                path?.arcTo(RectF(halfStroke, bottom - bottomDiameter, halfStroke + bottomDiameter, bottom), 90.0f, 90.0f)
                path?.arcTo(RectF(halfStroke, halfStroke, halfStroke + topDiameter, halfStroke + topDiameter), 180.0f, 90.0f)
                // The notch is a trapezoid hanging from the top edge. xTop is its width at the
                // top, xBot its width at the bottom, height its depth, and raTop and raBot the
                // fillet radii at its top and bottom corners.
                var xTop = myItem.xTop
                val raTop = myItem.raTop
                var xBot = myItem.xBot
                val raBot = myItem.raBot
                var height = myItem.height
                // These clamps make the depth at least raTop + raBot, the bottom width at least
                // one bottom diameter, and the top width at least the bottom width.
                val minHeight = raTop + raBot
                if (height < minHeight) {
                    height = minHeight
                }
                val bottomArcDiameter = raBot * 2.0f
                if (xBot < bottomArcDiameter) {
                    xBot = bottomArcDiameter
                }
                if (xTop < xBot) {
                    xTop = xBot
                }
                // This is the slope of each side, from the depth and half the width difference:
                // height 20, xTop 100 and xBot 60 give atan(40 / 40) = 45 degrees. When xTop
                // equals xBot with a positive height, the float division gives infinity, so the
                // sides are vertical at 90.
                val degrees = Math.toDegrees(atan((height * 2.0f / (xTop - xBot)).toDouble())).toFloat()
                // A fillet of radius r at a corner that turns by this angle touches the edge r *
                // tan(angle / 2) from the corner, about 0.414 r at 45 degrees; these offsets shift
                // the fillet centres by that much.
                val topOffset = (raTop * tan(Math.toRadians((degrees / 2.0f).toDouble()))).toFloat()
                val bottomOffset = (tan(Math.toRadians((degrees / 2.0f).toDouble())) * raBot).toFloat()
                path?.arcTo(
                    RectF(
                        ((right - xTop) / 2.0f) - topOffset - raTop + halfStroke,
                        halfStroke,
                        ((right - xTop) / 2.0f) - topOffset + raTop + halfStroke,
                        (2.0f * raTop) + halfStroke
                    ),
                    -90.0f,
                    degrees
                )
                // The bottom fillets sit in boxes ending at y = height + halfStroke. The left
                // centre comes from ArcMath.centerOffset, and both arcs sweep with negative
                // angles, counter-clockwise on screen.
                val bottomArcTop = (height + halfStroke) - (2.0f * raBot)
                val bottomLeftCenter = ArcMath.centerOffset(right, xBot, 2.0f, bottomOffset)
                path?.arcTo(
                    RectF(bottomLeftCenter - raBot + halfStroke, bottomArcTop, bottomLeftCenter + raBot + halfStroke, height + halfStroke),
                    90.0f + degrees,
                    -degrees
                )
                path?.arcTo(
                    RectF(((xBot + right) / 2.0f) - bottomOffset - raBot, bottomArcTop, ((xBot + right) / 2.0f) - bottomOffset + raBot, height + halfStroke),
                    90.0f,
                    -degrees
                )
                // The top-right fillet mirrors the top-left one and brings the outline back onto
                // the top edge.
                path?.arcTo(
                    RectF(((right + xTop) / 2.0f) + topOffset - raTop, halfStroke, ((right + xTop) / 2.0f) + topOffset + raTop, (2.0f * raTop) + halfStroke),
                    -90.0f - degrees,
                    degrees
                )
                path?.lineTo(right - topDiameter, halfStroke)
            }
        }
    }

    /**
     * From Android S this only shows WallpaperHelper's permission dialog and starts nothing. On
     * older versions DrawService starts only once the overlay permission (asked for with a dialog)
     * and then usage access are granted. A missing one calls the callback with false; success
     * never calls it. Any Exception is shown as a toast of its text.
     */
    fun startOverlayService(context: Context, callback: ((Boolean) -> Unit)?) {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                WallpaperHelper.showPermissionDialog(context)
            } else if (checkOverlayPermission(context, true)) {
                if (WallpaperHelper.requestUsageAccess(context)) {
                    context.startService(Intent(context, DrawService::class.java))
                } else {
                    callback?.invoke(false)
                }
            } else {
                callback?.invoke(false)
            }
        } catch (e: IllegalStateException) {
            Toast.makeText(context, e.toString(), Toast.LENGTH_SHORT).show()
        } catch (e: RuntimeException) {
            Toast.makeText(context, e.toString(), Toast.LENGTH_SHORT).show()
        } catch (e: Exception) {
            Toast.makeText(context, e.toString(), Toast.LENGTH_SHORT).show()
        }
    }

    fun nextColor(): Int = randomHexColor()

    /** A dialog action that opens the overlay-permission settings. */
    class OpenOverlaySettings(private val context: Context) : () -> Unit {
        override fun invoke() = WallpaperHelper.openOverlaySettings(context)
    }

    // Random colour from six shuffled hex digits with a fixed 0x90 alpha
    fun randomHexColor(): Int {
        // The six digits come from one shuffled list of sixteen, so no digit repeats in a colour:
        // #90FFFFFF can never occur.
        val list = "ABCDEF0123456789".toMutableList()
        list.shuffle()
        return android.graphics.Color.parseColor("#90" + list.subList(0, 6).joinToString(""))
    }
}
