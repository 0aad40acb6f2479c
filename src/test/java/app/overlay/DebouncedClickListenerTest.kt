/*
 * Checks that two DebouncedClickListener instances on different views share one debounce clock. A
 * click on either view within 500 ms of an accepted click is dropped.
 */
package app.overlay

import android.app.Application
import android.view.View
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
class DebouncedClickListenerTest {
    @Test
    fun clickWithinTheIntervalOnAnyViewIsDropped() {
        val context = RuntimeEnvironment.getApplication()
        val clicks = mutableListOf<View>()
        val first = View(context).apply { setOnClickListener(DebouncedClickListener(500) { clicks += it }) }
        val second = View(context).apply { setOnClickListener(DebouncedClickListener(500) { clicks += it }) }
        // Starting a second in lets the first click pass the 500 ms check.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1))

        first.performClick()
        second.performClick()
        assertEquals(listOf(first), clicks)

        // Exactly 500 ms later the click passes, so reaching the bound counts as the interval
        // having elapsed.
        ShadowSystemClock.advanceBy(Duration.ofMillis(500))
        second.performClick()
        assertEquals(listOf(first, second), clicks)
    }
}
