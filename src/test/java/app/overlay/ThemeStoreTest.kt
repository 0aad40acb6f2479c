/*
 * Saves a theme as the one in use and checks that it reads back unchanged through both
 * ThemeStore.getThemeUse and the context extension. The save must trigger exactly one change
 * notification.
 */
package app.overlay

import android.app.Application
import com.dordavo.colors.borderlight.magicledlite.item.MyItem
import com.google.gson.Gson
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ThemeStoreTest {
    @Test
    fun savedThemeComesBackAndBecomesTheThemeInUse() {
        val context = RuntimeEnvironment.getApplication()
        val theme = MyItem(12f, "Mine", null, 3, intArrayOf(1, 2, 3)).apply {
            typeScreen = 202; xC = 50; isHoleType = false; isReverse = true
        }
        var changed = 0
        ThemeStore.onThemeChanged = { changed++ }

        context.setThemeUse(theme)

        val back = ThemeStore.getThemeUse(context)
        // Comparing the Gson output checks every serialized field by content, the colour array
        // included.
        assertEquals(Gson().toJson(theme), Gson().toJson(back))
        assertEquals(3, context.getThemeUse().id)
        // One save fires onThemeChanged exactly once.
        assertEquals(1, changed)
    }
}
