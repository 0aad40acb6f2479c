/*
 * A colour-choosing dialog with two pages; onCreateDialog builds one of them into contentContainer
 * from the arguments. selectedColor is the state both pages share: the wheel, hex field, palette
 * and shades each write it as the user picks. The positive and neutral buttons get their listeners
 * in onStart, after the dialog exists. A second tap on the palette colour already chosen reports
 * it through notifyColorSelected and closes the dialog.
 */
package app.colorpicker

import adapters.ClickHandler
import android.app.Dialog
import android.content.DialogInterface
import android.graphics.Color
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.GridView
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.SeekBar
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.core.graphics.ColorUtils
import androidx.fragment.app.DialogFragment
import com.dordavo.colors.borderlight.magicledlite.R
import com.jaredrummler.android.colorpicker.ColorPanelView
import com.jaredrummler.android.colorpicker.ColorPickerView
import java.util.Locale

/**
 * The colour picker dialog. Its arguments choose the first page (dialogType 0 custom, 1 presets),
 * the colour, the presets, whether alpha, the other page and colour shades are offered, the item
 * shape and the titles. The custom page has the colour wheel, old and new colour panels and hex
 * input; the presets page has the palette, the shades of the chosen colour and the transparency bar.
 * The chosen colour goes to colorListener with the dialog's id.
 */
class ColorPickerFragment : DialogFragment(), ColorPaletteAdapter.Host {

    /**
     * If left null, a chosen colour is reported to no one.
     */
    var colorListener: ColorCallback? = null

    @JvmField var selectedColor = Color.BLACK
    /**
     * 0 shows the custom page; any other value shows the presets page.
     */
    @JvmField var tabIndex = 0
    /**
     * 0 for either title means the picker's default button text is used.
     */
    @JvmField var presetsTitleRes = 0
    @JvmField var customTitleRes = 0
    /**
     * The dialog's view; the page built in onCreateDialog is its only child.
     */
    @JvmField var contentContainer: FrameLayout? = null
    @JvmField var colorPanelView: ColorPanelView? = null
    /**
     * These views, like colorPanelView, stay null until their own page is built.
     */
    var colorInput: EditText? = null
    var paletteAdapter: ColorPaletteAdapter? = null
    var shadesLayout: LinearLayout? = null
    var transparencyText: TextView? = null

    private var pickerView: ColorPickerView? = null
    private var presets = PRESET_COLORS
    private var dialogId = 0
    private var showAlpha = true
    /**
     * 0 gives square palette and shade items; any other value gives circles.
     */
    private var colorShape = 1

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val args = requireArguments()
        dialogId = args.getInt("id")
        selectedColor = args.getInt("color", Color.BLACK)
        presets = args.getIntArray("presets") ?: PRESET_COLORS
        showAlpha = args.getBoolean("alpha")
        colorShape = args.getInt("colorShape", 1)
        presetsTitleRes = args.getInt("presetsButtonText")
        customTitleRes = args.getInt("customButtonText")
        tabIndex = args.getInt("dialogType")
        // -0x1000000 is 0xFF000000, so alpha is forced to full: 0x00123456 becomes 0xFF123456.
        if (!showAlpha) selectedColor = selectedColor or -0x1000000

        contentContainer = FrameLayout(requireActivity())
        contentContainer!!.addView(if (tabIndex == 0) createCustomView() else createPresetsView())
        val selectRes = args.getInt("selectedButtonText")
        val builder = AlertDialog.Builder(requireActivity())
            .setView(contentContainer)
            .setPositiveButton(if (selectRes == 0) R.string.cpv_select else selectRes, null)
        val titleRes = args.getInt("dialogTitle")
        if (titleRes != 0) builder.setTitle(titleRes)
        // The other page is offered on the neutral button when allowed.
        if (tabIndex == 0 && args.getBoolean("allowPresets")) {
            builder.setNeutralButton(if (presetsTitleRes == 0) R.string.cpv_presets else presetsTitleRes, null)
        } else if (tabIndex == 1 && args.getBoolean("allowCustom")) {
            builder.setNeutralButton(if (customTitleRes == 0) R.string.cpv_custom else customTitleRes, null)
        }
        return builder.create()
    }

    override fun onStart() {
        super.onStart()
        val dialog = dialog as AlertDialog
        // Set here rather than on the builder, so that a tap does not close the dialog by itself.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(ClickHandler(this, dialog))
        // The neutral button exists only when the other page is allowed, hence the null-safe call.
        dialog.getButton(DialogInterface.BUTTON_NEUTRAL)?.setOnClickListener(PickerClickListener(this, 1))
    }

    fun notifyColorSelected(color: Int) {
        colorListener?.onColorChanged(dialogId, color)
    }

    /** The custom page: colour wheel, the old and new colours, and the colour as hex. */
    fun createCustomView(): View {
        val view = LayoutInflater.from(requireActivity()).inflate(R.layout.cpv_dialog_color_picker, null)
        // Read again from the arguments, so the old panel shows the caller's colour even when
        // selectedColor already has its alpha forced.
        val initialColor = requireArguments().getInt("color", selectedColor)
        pickerView = view.findViewById(R.id.cpv_color_picker_view)
        colorPanelView = view.findViewById(R.id.cpv_color_panel_new)
        colorInput = view.findViewById(R.id.cpv_hex)
        val oldPanel = view.findViewById<ColorPanelView>(R.id.cpv_color_panel_old)
        oldPanel.color = initialColor
        // The old colour is picked again by tapping it.
        oldPanel.setOnClickListener { pickerView!!.setColor(initialColor, true) }
        pickerView!!.setAlphaSliderVisible(showAlpha)
        // The wheel has no listener yet, so this reports nothing; the new panel and hex field are
        // filled by hand below.
        pickerView!!.setColor(selectedColor, true)
        colorPanelView!!.color = selectedColor
        colorPanelView!!.setOnClickListener(PickerClickListener(this, 0))
        showHex(selectedColor)
        if (!showAlpha) colorInput!!.filters = arrayOf(android.text.InputFilter.LengthFilter(6))
        pickerView!!.setOnColorChangedListener { color ->
            selectedColor = color
            colorPanelView?.color = color
            // While the hex field has focus the user is typing in it, so it is not overwritten
            // mid-edit.
            if (colorInput?.hasFocus() != true) showHex(color)
        }
        colorInput!!.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable) {
                // Only text typed while focused moves the wheel; text written by showHex is
                // ignored, which keeps the wheel and the field from feeding each other.
                if (colorInput?.hasFocus() != true) return
                val color = parseHex(s.toString()) ?: return
                // An equal colour is not set again, so a parse that lands on the wheel's colour
                // causes no further callback.
                if (color != pickerView!!.color) pickerView!!.setColor(color, true)
            }
        })
        colorInput!!.onFocusChangeListener = FocusKeyboardListener(this)
        view.setOnTouchListener(TouchListener(this))
        return view
    }

    /**
     * 0xFF2196F3 shows as FF2196F3 with alpha, and as 2196F3 without.
     */
    private fun showHex(color: Int) {
        colorInput?.setText(
            if (showAlpha) String.format(Locale.ENGLISH, "%08X", color)
            else String.format(Locale.ENGLISH, "%06X", color and 0xFFFFFF)
        )
    }

    /** RRGGBB or AARRGGBB; anything else is not a colour yet. */
    private fun parseHex(text: String): Int? {
        // Non-hex text gives null. 2196F3 becomes 0xFF2196F3; 802196F3 becomes 0x802196F3, since
        // toInt keeps the low 32 bits; five or seven digits give null.
        val value = text.toLongOrNull(16) ?: return null
        return when (text.length) {
            6 -> (value or 0xFF000000).toInt()
            8 -> value.toInt()
            else -> null
        }
    }

    /** The presets page: the palette, the shades of the chosen colour and the transparency bar. */
    fun createPresetsView(): View {
        val view = LayoutInflater.from(requireActivity()).inflate(R.layout.cpv_dialog_presets, null)
        shadesLayout = view.findViewById(R.id.shades_layout)
        transparencyText = view.findViewById(R.id.transparency_text)
        // The colour made opaque, so presets match it by RGB alone.
        val rgb = selectedColor or -0x1000000
        // Each preset takes the selected colour's alpha, so the palette's tiles share its
        // transparency.
        val palette = presets.map { Color.argb(Color.alpha(selectedColor), Color.red(it), Color.green(it), Color.blue(it)) }.toIntArray()
        // The starting tick: with the default presets, selectedColor 0x80F44336 gives rgb
        // 0xFFF44336 and index 0; no match gives -1.
        paletteAdapter = ColorPaletteAdapter(this, palette, presets.indexOfFirst { (it or -0x1000000) == rgb }, colorShape)
        view.findViewById<GridView>(R.id.gridView).adapter = paletteAdapter
        // Shades are shown unless the argument turns them off; hiding them also hides their
        // divider.
        if (requireArguments().getBoolean("showColorShades", true)) {
            createColorShades(selectedColor)
        } else {
            shadesLayout!!.visibility = View.GONE
            view.findViewById<View>(R.id.shades_divider).visibility = View.GONE
        }
        if (showAlpha) {
            val bar = view.findViewById<SeekBar>(R.id.transparency_seekbar)
            bar.max = 255
            // The bar counts transparency, not alpha: alpha 128 gives progress 127 and the text
            // 49%, by integer division 100 * 127 / 255.
            val transparency = 255 - Color.alpha(selectedColor)
            bar.progress = transparency
            transparencyText!!.text = String.format(Locale.ENGLISH, "%d%%", 100 * transparency / 255)
            bar.setOnSeekBarChangeListener(AlphaSeekBarListener(this))
        } else {
            view.findViewById<View>(R.id.transparency_layout).visibility = View.GONE
            view.findViewById<View>(R.id.transparency_title).visibility = View.GONE
        }
        return view
    }

    /** A palette colour was tapped: it becomes the colour, and its shades are shown. */
    override fun onColorSelected(color: Int) {
        // Palette colours carry the current alpha, so a second tap on the chosen one equals
        // selectedColor and confirms it.
        if (color == selectedColor) {
            notifyColorSelected(color)
            dismiss()
            return
        }
        selectedColor = color
        if (shadesLayout?.visibility == View.VISIBLE) createColorShades(color)
    }

    /** Lighter to darker shades of the colour; the one equal to the colour is ticked. */
    private fun createColorShades(color: Int) {
        val layout = shadesLayout ?: return
        // Old shade items are cleared first, so each call leaves exactly nine.
        layout.removeAllViews()
        val item = if (colorShape == 0) R.layout.cpv_color_item_square else R.layout.cpv_color_item_circle
        for (fraction in SHADES) {
            // Positive fractions blend toward white and negative ones toward black, by that
            // fraction. Black at 0.8 gives 0xCCCCCC, and 0f is the colour itself.
            val shade = if (fraction >= 0) ColorUtils.blendARGB(color, Color.WHITE, fraction)
            else ColorUtils.blendARGB(color, Color.BLACK, -fraction)
            val wrapper = LayoutInflater.from(requireActivity()).inflate(item, layout, false) as FrameLayout
            val panel = wrapper.findViewById<ColorPanelView>(R.id.cpv_color_panel_view)
            // The blend also mixes alpha, so the colour's own alpha is put back on each shade.
            panel.color = Color.argb(Color.alpha(color), Color.red(shade), Color.green(shade), Color.blue(shade))
            val chosen = fraction == 0f
            // The tag records whether this panel is the unblended colour.
            panel.tag = chosen
            if (chosen) wrapper.findViewById<ImageView>(R.id.cpv_color_image_view).setImageResource(R.drawable.cpv_preset_checked)
            panel.setOnClickListener(ClickHandler(this, panel))
            panel.setOnLongClickListener(ColorPanelLongClickListener(panel))
            layout.addView(wrapper)
        }
    }

    companion object {
        /**
         * Ordered lighter to darker; the middle 0f entry is the colour itself.
         */
        private val SHADES = floatArrayOf(0.8f, 0.6f, 0.4f, 0.2f, 0f, -0.2f, -0.4f, -0.6f, -0.8f)

        /**
         * The default palette: twenty opaque colours, used when the presets argument is absent.
         */
        @JvmField
        val PRESET_COLORS = intArrayOf(
            0xFFF44336.toInt(), 0xFFE91E63.toInt(), 0xFF9C27B0.toInt(), 0xFF673AB7.toInt(),
            0xFF3F51B5.toInt(), 0xFF2196F3.toInt(), 0xFF03A9F4.toInt(), 0xFF00BCD4.toInt(),
            0xFF009688.toInt(), 0xFF4CAF50.toInt(), 0xFF8BC34A.toInt(), 0xFFCDDC39.toInt(),
            0xFFFFEB3B.toInt(), 0xFFFFC107.toInt(), 0xFFFF9800.toInt(), 0xFFFF5722.toInt(),
            0xFF795548.toInt(), 0xFF9E9E9E.toInt(), 0xFF607D8B.toInt(), 0xFF000000.toInt()
        )
    }
}
