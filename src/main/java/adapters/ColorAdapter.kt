/*
 * Shows a list of color ints as round swatches and reports the tapped color through
 * ColorSelectListener. Each holder's swatch gets a ClickHandler that reads arrColor at the
 * holder's layout position, so the list and the bound rows must stay in the same order.
 */
package adapters

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.dordavo.colors.borderlight.magicledlite.R

class ColorAdapter(val arrColor: ArrayList<Int>, val listener: ColorSelectListener) :
    RecyclerView.Adapter<ColorAdapter.ColorViewHolder>() {

    interface ColorSelectListener {
        fun onColorSelected(color: Int)
    }

    inner class ColorViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        var colorView: View = view.findViewById(R.id.v_item_color)

        init {
            colorView.setOnClickListener(ClickHandler(this@ColorAdapter, this))
        }
    }

    override fun getItemCount(): Int {
        return arrColor.size
    }

    override fun onBindViewHolder(holder: ColorViewHolder, i: Int) {
        val colorView = holder.colorView
        val color = arrColor[i]
        // Each bind builds a new drawable: a 256-pixel oval with a 2-pixel gray outline, filled
        // with the color at position i.
        val gradientDrawable = GradientDrawable()
        gradientDrawable.setStroke(2, Color.GRAY)
        gradientDrawable.setShape(GradientDrawable.OVAL)
        gradientDrawable.setSize(256, 256)
        gradientDrawable.setColor(color)
        colorView.background = gradientDrawable
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, i: Int): ColorViewHolder {
        val view = LayoutInflater.from(viewGroup.context).inflate(R.layout.item_color, viewGroup, false)
        return ColorViewHolder(view)
    }
}
