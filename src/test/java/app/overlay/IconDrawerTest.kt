/*
 * Loads the real icon catalogue through IconLoadTask and passes its first icon to IconDrawer. The
 * resulting drawable must paint at least one visible pixel into a 48 × 48 bitmap.
 */
package app.overlay

import android.app.Application
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.os.Handler
import android.os.Looper
import com.dordavo.colors.borderlight.magicledlite.icon.item.ItemData
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import tasks.IconLoadTask

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class IconDrawerTest {
    @Test
    fun catalogueIconDrawsIntoANonEmptyBitmap() {
        val context = RuntimeEnvironment.getApplication()
        var groups: ArrayList<ItemData>? = null
        // run() is called on the test thread; its message waits on the main looper until the idle
        // below delivers it.
        IconLoadTask(context, Handler(Looper.getMainLooper()) {
            @Suppress("UNCHECKED_CAST")
            groups = it.obj as ArrayList<ItemData>
            true
        }).run()
        shadowOf(Looper.getMainLooper()).idle()

        // IconLoadTask sends an empty list when the catalogue cannot be read, and first() throws
        // on an empty list, so a missing catalogue also fails here.
        val icon = groups!!.first().icons!!.first()!!
        val drawable = IconDrawer.createDrawable(context, icon, 48)!!
        drawable.setBounds(0, 0, 48, 48)
        val bitmap = Bitmap.createBitmap(48, 48, Bitmap.Config.ARGB_8888)
        drawable.draw(Canvas(bitmap))
        val pixels = IntArray(48 * 48)
        bitmap.getPixels(pixels, 0, 48, 0, 0, 48, 48)
        assertTrue(pixels.any { Color.alpha(it) != 0 })
    }
}
