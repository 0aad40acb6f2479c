/*
 * Edits the shared theme's animation, stroke size, side corner radii and screen style, and shows
 * the matching sub-panel for notch, hole or infinity screens. The init block seeds each bar from
 * the theme and wires up its listener. Bar listeners call onBarChanged, which maps the position
 * back onto the theme by bar id, and the style view calls onStyleSelected. Sub-panels are built
 * when first selected and then kept, so later style switches only toggle layout visibility.
 */
package app.borderlight.panel

import android.annotation.SuppressLint
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.LinearLayout
import android.widget.ScrollView
import com.dordavo.colors.borderlight.magicledlite.R
import com.dordavo.colors.borderlight.magicledlite.custom.CustomSeekBar
import com.dordavo.colors.borderlight.magicledlite.custom.ViewStyleScreen
import com.dordavo.colors.borderlight.magicledlite.item.MyItem
import com.dordavo.colors.borderlight.magicledlite.preview.MyPreviewEdit
import tasks.DeferredTask

class ShapeStyleFragment(
    var view: View,
    item: MyItem?,
    previewEdit: MyPreviewEdit?
) : EditorPanel(view, item, previewEdit), ViewStyleScreen.StyleListener {

    lateinit var scrollView: ScrollView
    var notchStyleFragment: NotchStyleFragment? = null
    var holeSettingsFragment: HoleSettingsFragment? = null
    var infinityFragment: InfinityFragment? = null
    lateinit var llNotch: LinearLayout
    lateinit var llHole: LinearLayout
    lateinit var llInfinity: LinearLayout
    /**
     * Set only at the end of init. onStyleSelected checks it, so no DeferredTask is posted while
     * construction is still running.
     */
    var initialized = false

    init {
        (n as View).let {
            scrollView = it.findViewById(R.id.sv)
            it.findViewById<CustomSeekBar>(R.id.sb_anim).apply {
                // The stored anim counts tenths of the 0–100 bar, so anim 5 shows as 50.
                value = theme!!.anim * 10
                setMax(100)
                valueResult = PreviewSeekListener(this@ShapeStyleFragment)
            }
            it.findViewById<CustomSeekBar>(R.id.sb_size).apply {
                // Stroke is shown as a percent of the max_stroke dimension, and onBarChanged
                // scales it back the same way.
                value = (100f * theme!!.stroke / this@ShapeStyleFragment.view.resources.getDimension(
                                R.dimen.max_stroke)
                    ).toInt()
                valueResult = SizeBarListener(this@ShapeStyleFragment)
            }

            // One seventh of the screen width in pixels, truncated before the float conversion:
            // 1080 px gives 154f, so an rTop of 77 shows as 50.
            val wSideCorner =
                (it.resources.displayMetrics.widthPixels / 7).toFloat()
            it.findViewById<CustomSeekBar>(R.id.sb_r_top).apply {
                value = (100 * theme!!.rTop / wSideCorner).toInt()
                valueResult = RTopBarListener(this@ShapeStyleFragment)
            }
            it.findViewById<CustomSeekBar>(R.id.sb_r_bottom).apply {
                // Unlike the top bar, this bar keeps its default value when theme is null.
                theme?.let { item -> value = (100 * item.rBot / wSideCorner).toInt() }
                valueResult = RBottomBarListener(this@ShapeStyleFragment)
            }
            // These are looked up before the style view gets this listener and its style, so the
            // lateinit layouts are already set if onStyleSelected runs from there.
            llNotch = it.findViewById(R.id.ll_notch)
            llHole = it.findViewById(R.id.ll_hole)
            llInfinity = it.findViewById(R.id.ll_infinity)

            it.findViewById<ViewStyleScreen>(R.id.view_style_screen).apply {
                setStyleResult(this@ShapeStyleFragment)
                setStyle(theme?.typeScreen!!)
            }
        }
        initialized = true
    }

    /**
     * Shared by all bar listeners: the bar's id decides which theme field the position updates.
     */
    fun onBarChanged(view: View?, pos: Int) {
        when (view?.id) {
            R.id.sb_anim -> {
                when {
                    // Position 1 is tested first and turns the animation off. Positions 0 and 2–9
                    // fall through to anim 1.
                    pos == 1 -> theme?.anim = 0
                    // Bar positions from 10 map back to tenths, e.g. 55 gives anim 5.
                    pos >= 10 -> theme?.anim = pos / 10
                    pos < 10 -> theme?.anim = 1
                }
            }

            R.id.sb_r_top, R.id.sb_r_bottom -> {
                // Matches the init block's width / 7, which also divides as integers before the
                // float conversion, so bar values and radii stay consistent.
                val wSideCorner =
                    (n as View?)?.resources?.displayMetrics?.widthPixels!! / 7
                var r = wSideCorner.toFloat() * pos / 100
                // Radii below one pixel are snapped to 0.
                if (r < 1f) r = 0f
                theme?.let {
                    // Both bars share this branch, so the id is tested again to choose rTop or
                    // rBot.
                    if (view?.id == R.id.sb_r_top) it.rTop = r
                    else it.rBot = r
                }
                preview?.refresh()
            }

            R.id.sb_size -> {
                val strokeMax = (n as View?)?.resources?.getDimension(R.dimen.max_stroke)
                var r = strokeMax!! * pos / 100
                // Stroke never goes below 5. If max_stroke resolved to 20, pos 10 would give 2,
                // which is then raised to 5.
                if (r < 5f) r = 5f
                theme?.stroke = r
                preview?.refresh()
            }
        }
    }

    @SuppressLint("WrongConstant")
    override fun onStyleSelected(style: Int) {
        theme?.typeScreen = style
        // 200: plain screen, 201: notch, 202: hole, 203: infinity
        when (style) {
            200 -> {
                llNotch.visibility = View.GONE
                llHole.visibility = View.GONE
                llInfinity.visibility = View.GONE
            }

            201 -> {
                llHole.visibility = View.GONE
                llInfinity.visibility = View.GONE
                // Built once, on first selection, with the same view, theme and preview, and
                // reused on later selections.
                if (notchStyleFragment == null) notchStyleFragment =
                    NotchStyleFragment(n as View?, theme, preview)
                llNotch.visibility = View.VISIBLE
            }

            202 -> {
                llNotch.visibility = View.GONE
                llInfinity.visibility = View.GONE
                if (holeSettingsFragment == null) holeSettingsFragment =
                    HoleSettingsFragment(n as View?, theme, preview)
                llHole.visibility = View.VISIBLE
            }

            203 -> {
                llNotch.visibility = View.GONE
                llHole.visibility = View.GONE
                if (infinityFragment == null) infinityFragment =
                    InfinityFragment(n as View?, theme, preview)
                llInfinity.visibility = View.VISIBLE
            }
        }
        preview?.refresh()
        // Once construction is done, each style change also posts a DeferredTask to the main
        // thread, to run 100 ms later.
        if (initialized) Handler(Looper.getMainLooper()).postDelayed(DeferredTask(this), 100)
    }
}
