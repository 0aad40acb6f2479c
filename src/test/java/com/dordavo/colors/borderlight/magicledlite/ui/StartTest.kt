/*
 * Launches MainActivity from the package's launch intent and follows its nav host's current
 * destination. On the first run the splash fills its progress bar and shows "Let's Start". Tapping
 * that reaches home, selects homeNav and writes funsol_is_first_time as false. A second launch in
 * the same test reads that stored flag and lands on home by itself. settle() keeps the main looper
 * running because the step between splash and home may finish from a background coroutine.
 */
package com.dordavo.colors.borderlight.magicledlite.ui

import android.os.Looper
import android.widget.ProgressBar
import android.widget.TextView
import androidx.navigation.fragment.NavHostFragment
import com.dordavo.colors.borderlight.magicledlite.R
import com.google.android.material.bottomnavigation.BottomNavigationView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class StartTest {
    /**
     * A getter, so each use reads the current test's application.
     */
    private val app get() = RuntimeEnvironment.getApplication()

    @Test
    fun firstLaunchAsksToStartThenGoesHomeAndLaterLaunchesGoHomeByThemselves() {
        val first = launch()
        assertEquals(R.id.splashActivity, destination(first))
        val label = first.findViewById<TextView>(R.id.start)
        assertEquals("Let's Start", label.text.toString())
        val bar = first.findViewById<ProgressBar>(R.id.progressBar)
        // After launch() idles 5 s, the splash's progress bar stands at its max.
        assertEquals(bar.max, bar.progress) // the splash's progress ran to its end

        label.performClick()
        settle { destination(first) == R.id.home_screen }
        assertEquals(R.id.home_screen, destination(first))
        assertEquals(R.id.homeNav, first.findViewById<BottomNavigationView>(R.id.bottomView).selectedItemId)
        // The flag defaults to true when absent, so reading false proves the app wrote it.
        assertFalse(app.getSharedPreferences("funsol_pre", 0).getBoolean("funsol_is_first_time", true))

        assertEquals(R.id.home_screen, destination(launch()))
    }

    /** The interstitial is shown from a background coroutine, or at once when one is held: runs the main looper at least once, until [done] or 5 s. */
    private fun settle(done: () -> Boolean) {
        // Deadline 5 s from now by the real wall clock, since background work runs in real time.
        val end = System.currentTimeMillis() + 5000
        // A do-while, so the looper is idled at least once even when done() is already true.
        do {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(20)
        } while (!done() && System.currentTimeMillis() < end)
    }

    private fun launch(): MainActivity {
        val intent = app.packageManager.getLaunchIntentForPackage(app.packageName)
        val activity = Robolectric.buildActivity(MainActivity::class.java, intent).setup().get()
        // Runs 5 s of main-looper time so the splash's timed steps complete before the test looks.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5))
        return activity
    }

    /**
     * The nav controller's current destination id, or null when it has none.
     */
    private fun destination(activity: MainActivity) =
        (activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment)
            .navController.currentDestination?.id
}
