/*
 * Lists every font file under the app's fonts asset folder, draws each row in its own typeface and
 * highlights the one whose path equals selectedFont. The paths are collected once in init. Taps go
 * through ClickHandler, which passes the path at the holder's position to onFontSelected.
 */
package adapters

import androidx.core.content.ContextCompat
import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.dordavo.colors.borderlight.magicledlite.R
import java.io.IOException

class FontAdapter(context: Context, val selectedFont: String?, val onFontSelected: (String) -> Unit) :
    RecyclerView.Adapter<FontAdapter.FontViewHolder>() {

    val fontPaths = ArrayList<String>()

    inner class FontViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        var textView: TextView = view.findViewById<View>(R.id.tv_item_fonts) as TextView

        init {
            textView.setOnClickListener(ClickHandler(this@FontAdapter, this))
        }
    }

    /**
     * Each asset name gets a fonts/ prefix, so the same string both opens the typeface through
     * createFromAsset and is compared with selectedFont. selectedFont must use that same form for
     * its row to be highlighted.
     */
    init {
        try {
            val list = context.assets.list("fonts")
            if (list != null && list.isNotEmpty()) {
                val iterator = list.iterator()
                while (iterator.hasNext()) {
                    fontPaths.add("fonts/" + iterator.next())
                }
            }
        } catch (unused: IOException) {
            // the list stays empty when the font assets can't be read
        }
    }

    override fun getItemCount(): Int {
        return fontPaths.size
    }

    override fun onBindViewHolder(holder: FontViewHolder, i: Int) {
        val selected = selectedFont
        // A null selectedFont leaves every row in the default colors.
        if (selected == null || selected != fontPaths[i]) {
            holder.itemView.backgroundTintList = ContextCompat.getColorStateList(holder.itemView.context, R.color.fonts_bg)
            holder.textView.setTextColor(holder.textView.context.getColor(R.color.textColor))
        } else {
            holder.itemView.backgroundTintList = ContextCompat.getColorStateList(holder.itemView.context, R.color.colorPrimary)
            holder.textView.setTextColor(Color.WHITE)
        }
        // The typeface is read from assets again on every bind.
        holder.textView.typeface = Typeface.createFromAsset(holder.textView.context.assets, fontPaths[i])
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, i: Int): FontViewHolder {
        val inflate = LayoutInflater.from(viewGroup.context).inflate(R.layout.item_fonts, viewGroup, false)
        return FontViewHolder(inflate)
    }
}
