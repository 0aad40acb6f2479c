package adapters

import android.app.Application
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.overlay.ThemeStore
import com.dordavo.colors.borderlight.magicledlite.R
import com.dordavo.colors.borderlight.magicledlite.item.MyItem
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowSystemClock
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ThemeListAdapterTest {
    @Test
    fun bindsTileDefaultAndSavedThemeAndATapPutsAThemeInUse() {
        val context = RuntimeEnvironment.getApplication()
        val default = MyItem(8f, "", null, -1, intArrayOf(1, 2))
        val saved = MyItem(8f, "Mine", null, 4, intArrayOf(3, 4))
        val used = mutableListOf<Int>()
        val adapter = ThemeListAdapter(arrayListOf(null, default, saved), false, 0, object : ThemeListAdapter.ThemeActionListener {
            override fun onMenuClick(position: Int, anchor: View, ic_use: Boolean, isDefault: Boolean) {}
            override fun onUseChanged(position: Int, isdefault: Boolean) { used += position }
        })
        val list = RecyclerView(context).apply {
            layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
            this.adapter = adapter
        }
        FrameLayout(context).addView(list)
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 400)

        assertEquals(listOf(1, 0, 0), (0..2).map { adapter.getItemViewType(it) })
        assertEquals(R.id.root, list.findViewHolderForAdapterPosition(0)!!.itemView.id)
        val defaultView = list.findViewHolderForAdapterPosition(1)!!.itemView
        assertEquals(View.VISIBLE, defaultView.findViewById<View>(R.id.default_tv).visibility)
        assertEquals(View.GONE, defaultView.findViewById<View>(R.id.tv_item_name).visibility)
        val savedView = list.findViewHolderForAdapterPosition(2)!!.itemView
        assertEquals("Mine", savedView.findViewById<TextView>(R.id.tv_item_name).text.toString())
        assertEquals(View.VISIBLE, savedView.findViewById<View>(R.id.im_item_more).visibility)

        ShadowSystemClock.advanceBy(Duration.ofSeconds(1))
        savedView.findViewById<View>(R.id.item_preview).performClick()
        assertEquals(4, ThemeStore.getThemeUse(context).id)
        assertEquals(listOf(2), used)
    }
}
