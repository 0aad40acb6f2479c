/*
 * Holds the hole editor panel, where sliders and step buttons change the hole's x/y position,
 * radius and height on the item and then ask the preview to redraw. Setup binds every control and
 * picks the shape radio button from the item's hole type. It then copies the preview size into the
 * slider ranges and positions. If the preview width is still 0, that copy is put off 100 ms
 * through LayoutWaitTask.
 */
package app.borderlight.panel

import adapters.ClickForwarder
import android.annotation.SuppressLint
import android.os.CountDownTimer
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.RadioGroup
import android.widget.TextView
import app.colorpicker.TouchListener
import com.dordavo.colors.borderlight.magicledlite.R
import com.dordavo.colors.borderlight.magicledlite.custom.CustomSeekBar
import com.dordavo.colors.borderlight.magicledlite.custom.MyRadioButton
import com.dordavo.colors.borderlight.magicledlite.item.MyItem
import com.dordavo.colors.borderlight.magicledlite.preview.MyPreviewEdit

/** Phần cài đặt hole của viền. */
class HoleSettingsFragment(view: View?, item: MyItem?, edit: MyPreviewEdit?) :
    EditorPanel(view, item, edit) {

    private val root: View get() = n as View
    private val holeItem: MyItem? get() = theme
    private val previewEdit: MyPreviewEdit? get() = preview

    lateinit var posLeftSeek: CustomSeekBar
    lateinit var posTopSeek: CustomSeekBar
    lateinit var posLeftText: TextView
    lateinit var posTopText: TextView
    lateinit var radiusSeek: CustomSeekBar
    var heightSeek: CustomSeekBar? = null

    init {
        posLeftSeek = root.findViewById(R.id.sb_hole_pos_left)
        posLeftSeek.setValueResult(PosLeftListener(this))

        posTopSeek = root.findViewById(R.id.sb_hole_pos_top)
        posTopSeek.setValueResult(PosTopListener(this))

        posLeftText = root.findViewById(R.id.tv_pos_left)
        posTopText = root.findViewById(R.id.tv_pos_top)

        bindRepeatButton(root.findViewById(R.id.im_down_left))
        bindRepeatButton(root.findViewById(R.id.im_down_top))
        bindRepeatButton(root.findViewById(R.id.im_up_left))
        bindRepeatButton(root.findViewById(R.id.im_up_top))

        radiusSeek = root.findViewById(R.id.sb_hole_radius)
        radiusSeek.setValueResult(RadiusListener(this))

        heightSeek = root.findViewById(R.id.sb_hole_height)
        heightSeek?.setValueResult(HeightListener(this))

        root.findViewById<RadioGroup>(R.id.rg_hole).setOnCheckedChangeListener(PanelRadioListener(this))

        // The circle button is checked only when isHoleType() is true; a null item falls to the
        // round button.
        if (holeItem?.isHoleType() == true) {
            root.findViewById<MyRadioButton>(R.id.rb_circle).isChecked = true
        } else {
            root.findViewById<MyRadioButton>(R.id.rb_round).isChecked = true
        }

        // Preview chưa có kích thước: hoãn việc đồng bộ qua LayoutWaitTask
        if (previewEdit?.getW() == 0) {
            val handler = Handler(Looper.getMainLooper())
            handler.postDelayed(LayoutWaitTask(this, handler), 100L)
        } else {
            syncSeekBars()
        }
    }

    fun onSeekValueChanged(seekBar: View?, pos: Int) {
        when (seekBar?.id) {
            R.id.sb_hole_height -> {
                // Maps the slider position to a height of 10 plus pos percent of a tenth of the
                // preview height: with H = 500, H / 10 = 50, so pos 100 gives 10 + 100 * 50 / 100
                // = 60.
                holeItem?.let { it.sethC(10.0f + (pos.toFloat() * (previewEdit!!.getH() / 10)) / 100.0f) }
            }
            R.id.sb_hole_pos_left -> {
                holeItem?.setxC(pos)
                updateLabels()
            }
            R.id.sb_hole_pos_top -> {
                holeItem?.setyC(pos)
                updateLabels()
            }
            R.id.sb_hole_radius -> {
                // The radius uses a quarter of the preview width instead: with W = 400, W / 4 =
                // 100, so pos 50 gives 10 + 50 * 100 / 100 = 60.
                holeItem?.let { it.setwC(10.0f + (pos.toFloat() * (previewEdit!!.getW() / 4)) / 100.0f) }
            }
        }
        // Runs for every slider change, including ids not matched above.
        previewEdit?.updateHole()
    }

    fun syncSeekBars() {
        // Position sliders span 0 to the preview width and height, the same bounds onClick clamps
        // to.
        posLeftSeek.setMax(previewEdit!!.getW())
        posTopSeek.setMax(previewEdit!!.getH())
        // Inverts the radius and height formulas to get slider positions. If H is under 10, H / 10 is 0.
        radiusSeek.setValue((((holeItem!!.wC - 10.0f) * 100.0f) / (previewEdit!!.getW() / 4)).toInt())
        // With hC = 60 and H = 500, the position is (50 * 100) / 50 = 100, matching the forward
        // mapping in onSeekValueChanged.
        heightSeek!!.setValue((((holeItem!!.gethC() - 10.0f) * 100.0f) / (previewEdit!!.getH() / 10)).toInt())
        updateLabels()
    }

    @SuppressLint("SetTextI18n")
    fun updateLabels() {
        // Moves the position sliders as well as the labels, so steps made by the buttons show on
        // the sliders too.
        posLeftSeek.setValue(holeItem!!.getxC())
        posTopSeek.setValue(holeItem!!.getyC())
        posLeftText.text = "${holeItem?.getxC()}"
        posTopText.text = "${holeItem?.getyC()}"
    }

    fun onClick(v: View?) {
        var x = holeItem!!.getxC()
        var y = holeItem!!.getyC()
        when (v?.id) {
            R.id.im_down_left -> x -= 1
            R.id.im_down_top -> y -= 1
            R.id.im_up_left -> x += 1
            R.id.im_up_top -> y += 1
        }
        val pe = previewEdit
        // Keeps the point inside the preview: x = -1 becomes 0, and with W = 400 an x of 401
        // becomes 400.
        if (x < 0) x = 0 else if (x > pe!!.getW()) x = pe.getW()
        if (y < 0) y = 0 else if (y > previewEdit!!.getH()) y = previewEdit!!.getH()
        holeItem?.setxC(x)
        holeItem?.setyC(y)
        updateLabels()
        previewEdit?.updateHole()
    }

    @SuppressLint("ClickableViewAccessibility")
    fun bindRepeatButton(button: View?) {
        // The timer has a Long.MAX_VALUE total and a 50 ms interval, and each tick applies the
        // one-pixel step picked by this button's id.
        val timer = object : ValuePanel.RepeatCounter(Long.MAX_VALUE, 50L) {
            override fun onTick(millisUntilFinished: Long) = onClick(button)
            override fun onFinish() {}
        }
        button?.setOnClickListener(ClickForwarder(this))
        button?.setOnTouchListener(TouchListener(timer))
    }
}
