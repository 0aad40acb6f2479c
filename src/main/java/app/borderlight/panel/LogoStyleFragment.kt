/*
 * Drives the logo's X, Y and size seekbars and opens setup screens for clock, photo and text
 * logos. Each setup icon builds an intent for its activity, sometimes sharing the current logo
 * through AppState.currentLogo, and launches it through the caller's launcher. Bar changes write
 * into theme and ask the preview to relocate the logo. An X or Y of -1 means centered: the center
 * buttons set it, and updateSeekBars shows it as (extent - size) / 2. init needs non-null preview
 * and theme.
 */
package app.borderlight.panel

import android.content.Intent
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import app.overlay.AppState
import com.dordavo.colors.borderlight.magicledlite.R
import com.dordavo.colors.borderlight.magicledlite.custom.CustomSeekBar
import com.dordavo.colors.borderlight.magicledlite.item.MyItem
import com.dordavo.colors.borderlight.magicledlite.preview.MyPreviewEdit
import com.dordavo.colors.borderlight.magicledlite.ui.SetupClockActivity
import com.dordavo.colors.borderlight.magicledlite.ui.SetupPhotoActivity
import com.dordavo.colors.borderlight.magicledlite.ui.SetupTextActivity

class LogoStyleFragment(
    view: View?,
    item: MyItem?,
    edit: MyPreviewEdit?,
    var launcher: ActivityResultLauncher<Intent>
) : EditorPanel(view, item, edit) {

    /**
     * Kept as fields because updateSeekBars rewrites their values after a center reset.
     */
    var xSeekBar: CustomSeekBar? = null
    var ySeekBar: CustomSeekBar? = null

    init {
        n?.findViewById<View>(R.id.im_clock)?.setOnClickListener { openLogoSetup(it) }
        n?.findViewById<View>(R.id.im_photo)?.setOnClickListener { openLogoSetup(it) }
        n?.findViewById<View>(R.id.im_text)?.setOnClickListener { openLogoSetup(it) }
        n?.findViewById<View>(R.id.tv_center_x)?.setOnClickListener { onClick(it) }
        n?.findViewById<View>(R.id.tv_center_y)?.setOnClickListener { onClick(it) }

        // SeekBar X/Y
        xSeekBar = n?.findViewById<View>(R.id.sb_x) as CustomSeekBar
        xSeekBar?.setValueResult { v, progress ->
            onSeekChanged(v, progress)
        }
        ySeekBar = n?.findViewById<View>(R.id.sb_y) as CustomSeekBar
        ySeekBar?.setValueResult { v, progress ->
            onSeekChanged(v, progress)
        }

        // SeekBar Size
        val sizeSeekBar = (n?.findViewById<View>(R.id.sb_size_logo) as CustomSeekBar).apply {
            // Progress below 50 is stored as 50, so sizeLogo never drops under 50; for example,
            // progress 30 stores 50.
            setValueResult { v, progress ->
                if (progress < 50) {
                    onSeekChanged(v, 50)
                } else {
                    onSeekChanged(v, progress)
                }
            }
            // Size and X range up to the preview width, Y up to its height. preview and theme must be
            // non-null here or the !! throws.
            max = preview?.w!!
            value = theme?.sizeLogo!!
        }

        xSeekBar?.max = preview?.w!!
        ySeekBar?.max = preview?.h!!

        // Runs after the maxima are set, so initial positions are applied to bars that already
        // have their ranges.
        updateSeekBars()
    }

    fun openLogoSetup(v: View) {
        // A view with any other id yields null, and nothing is launched.
        val intent = when(v.id) {
            R.id.im_clock -> {
                // The clock setup receives the logo through AppState.currentLogo rather than as an
                // extra, along with the colors and the clock index.
                AppState.currentLogo = theme?.styleLogo
                Intent(n?.context, SetupClockActivity::class.java).apply {
                    putExtra("data_intent", preview?.arrColor)
                    putExtra("index", theme?.styleLogo?.clockIndex)
                }
            }
            R.id.im_photo -> {
                // The photo setup gets only the photo index; AppState is left untouched.
                Intent(n?.context, SetupPhotoActivity::class.java).apply {
                    putExtra("index", theme?.styleLogo?.photoIndex)
                }
            }
            R.id.im_text -> {
                Intent(n?.context, SetupTextActivity::class.java).apply {
                    putExtra("data_intent", preview?.arrColor)
                    // The current logo is shared and the "styleLogo" marker extra is added only
                    // when the logo style is 4.
                    if (theme?.styleLogo?.style == 4) {
                        AppState.currentLogo = theme?.styleLogo
                        putExtra("data_intent_2", "styleLogo")
                    }
                }
            }
            else -> null
        }
        
        intent?.let {
            launcher.launch(it, null)
        }
    }

    fun onSeekChanged(v: View?, progress: Int) {
        // The preview is relocated even when the id matches none of the three bars.
        when (v?.id) {
            R.id.sb_x -> theme?.setxLogo(progress)
            R.id.sb_y -> theme?.setyLogo(progress)
            R.id.sb_size_logo -> {
                theme?.sizeLogo = progress
            }
        }
        preview?.setLocationLogo(true)
    }

    /**
     * A stored -1 is shown as the centered offset. For example, a width of 1080 and a size of 200
     * give (1080 - 200) / 2 = 440. A null theme reaches the else branch, where the !! throws.
     */
    fun updateSeekBars() {
        val item = theme
        
        // Update X-seekbar
        if (item != null && item.getxLogo() == -1) {
            xSeekBar!!.value = (preview?.w!! - item.sizeLogo!!) / 2
        } else {
            xSeekBar!!.value = item?.getxLogo()!!
        }
        
        // Update Y-seekbar
        if (item != null && item.getyLogo() == -1) {
            ySeekBar!!.value = (preview?.h!! - item.sizeLogo!!) / 2
        } else {
            ySeekBar!!.value = item?.getyLogo()!!
        }
    }

    fun onClick(v: View) {
        // Every view other than tv_center_x resets Y, so only these two views should be wired
        // here.
        if (v.id == R.id.tv_center_x) {
            theme?.setxLogo(-1)
        } else {
            theme?.setyLogo(-1)
        }
        updateSeekBars()
        preview?.setLocationLogo(true)
    }

}
