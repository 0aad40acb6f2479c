/*
 * Robolectric tests of the settings, premium and permission screens, each launched on its
 * destination through launchApp. They drive real clicks and then check the LEPrefUtils
 * preferences, the night mode, the billing and ad flags, and the navigation destination. Two
 * pieces of state are global: the dark-mode test sets the default night mode back to
 * MODE_NIGHT_YES at its end, and clearClickTime runs after every test.
 */
package com.dordavo.colors.borderlight.magicledlite.ui

import android.app.AppOpsManager
import android.content.Context
import android.os.Process
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatDelegate
import androidx.appcompat.widget.PopupMenu
import app.ads.BillingManager
import app.ads.InterstitialHelper
import app.ui.MultiCallback
import ads.AdsConfig
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.dordavo.colors.borderlight.magicledlite.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowSettings
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class SettingsTest {
    @After
    fun tearDown() = clearClickTime()


    /**
     * The premium flag and the dark-mode choice are read back from this preferences file.
     */
    private fun stored(activity: MainActivity) = activity.getSharedPreferences("LEPrefUtils", Context.MODE_PRIVATE)

    @Test
    fun homeMenuHasTheSettingsEntry() {
        val activity = launchApp(screen = R.id.splashActivity).get()
        // The option menu is inflated into a PopupMenu that is never shown, only to look up its
        // entry.
        val menu = PopupMenu(activity, activity.window.decorView).apply { menuInflater.inflate(R.menu.option_menu, menu) }.menu
        assertNotNull(menu.findItem(R.id.settingScreen))
    }

    @Test
    fun darkModeRowStoresAndAppliesTheNightMode() {
        val activity = launchApp(screen = R.id.settingScreen).get()
        val settings = currentScreen(activity) as SettingScreen
        val wasDark = settings.binding.toggleButton.isChecked
        forgetOtherActivities(activity)
        settings.binding.darkModeRow.performClick()
        idle(1)
        // The expected mode is the opposite of the row's state at start, so the test holds
        // whichever mode the app began in.
        val expected = if (wasDark) AppCompatDelegate.MODE_NIGHT_NO else AppCompatDelegate.MODE_NIGHT_YES
        assertEquals(expected, stored(activity).getInt("DarkMode", -1))
        assertEquals(expected, AppCompatDelegate.getDefaultNightMode())
        // Back to the app's default, which later tests start from.
        forgetOtherActivities(null)
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES)
    }

    @Test
    fun purchaseHandedToTheListenerMakesThePremiumUser() {
        val activity = launchApp(screen = R.id.settingScreen).get()
        val card = (currentScreen(activity) as SettingScreen).binding.premiumCard
        assertEquals(View.VISIBLE, card.visibility)
        val purchase = Purchase("""{"productId":"fullpremium","purchaseState":0,"acknowledged":true,"purchaseToken":"t"}""", "")
        val ok = BillingResult.newBuilder().setResponseCode(BillingClient.BillingResponseCode.OK).build()
        // The purchase bypasses the store flow and goes straight to MultiCallback, after which
        // funsol_premium is stored and ads are disabled.
        MultiCallback(activity.billingUtilsIAP, activity).handlePurchases(ok, listOf(purchase))
        assertTrue(stored(activity).getBoolean("funsol_premium", false))
        assertTrue(AdsConfig.adsDisabled)

        // Navigating to settings again builds a fresh screen, which hides the premium card.
        navController(activity).navigate(R.id.settingScreen)
        idle(1)
        assertEquals(View.GONE, (currentScreen(activity) as SettingScreen).binding.premiumCard.visibility)
    }

    @Test
    fun unpaidStartStaysUnpaid() {
        val activity = launchApp(screen = R.id.premiumFragment).get()
        val premium = currentScreen(activity) as PremiumFragment
        // The price label holds only its prefix, and the buy button then toasts that purchase is
        // unavailable.
        assertEquals("Price: ", premium.binding.premiumrate.text.toString())

        premium.binding.premiumBtn.performClick()
        idle(1)
        assertEquals("Purchase is not available right now", ShadowToast.getTextOfLatestToast())
        assertFalse(stored(activity).getBoolean("funsol_premium", false))
        assertFalse(BillingManager.premium)
        // The failed purchase also leaves the premium screen for splashActivity.
        assertEquals(R.id.splashActivity, navController(activity).currentDestination?.id)
    }

    @Test
    fun premiumCloseShowsTheInterstitialThenGoesBack() {
        val activity = launchApp(screen = R.id.premiumFragment).get()
        // An interstitial is loaded before the close so that the close has an ad to show.
        InterstitialHelper.loadInterstitial(activity, activity.getString(R.string.app_interstitial_id))
        idle(1)
        (currentScreen(activity) as PremiumFragment).binding.premiumCancelBtn.performClick()
        // The timer shows the ad from a background coroutine; the screen is left once it is dismissed.
        val end = System.currentTimeMillis() + 5000
        // The loop polls for up to five seconds of real time, advancing the looper 100 ms and
        // sleeping 20 ms each turn so the background coroutine can post its work.
        while (navController(activity).currentDestination?.id != R.id.splashActivity && System.currentTimeMillis() < end) {
            idleFor(100)
            Thread.sleep(20)
        }
        assertEquals(R.id.splashActivity, navController(activity).currentDestination?.id)
        assertTrue(InterstitialHelper.lastShownTime != 0L)
        assertFalse(InterstitialHelper.isShowing)
    }

    @Test
    fun permissionsScreenShakesMissingRowsThenGoesHomeOnceGranted() {
        ShadowSettings.setCanDrawOverlays(false)
        val activity = launchApp(screen = R.id.settingScreen).get()
        val appOps = shadowOf(activity.getSystemService(Context.APP_OPS_SERVICE) as AppOpsManager)
        // Usage stats access is denied as well, so both rows start missing.
        appOps.setMode(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), activity.packageName, AppOpsManager.MODE_IGNORED)
        (currentScreen(activity) as SettingScreen).binding.permission.performClick()
        idle(1)
        val permissions = currentScreen(activity) as PermissionsFragment
        val row = permissions.binding.overlayNode as ViewGroup
        // The overlay row must span the whole window, and its label must have a nonzero width.
        assertEquals(activity.window.decorView.width, row.width)
        assertTrue(row.getChildAt(1).width > 0) // its label

        permissions.binding.done.performClick()
        // With both permissions missing, only the overlay row shakes.
        assertNotNull(permissions.binding.overlayNode.animation)
        assertNull(permissions.binding.usageAccessNode.animation)
        idle(1)

        ShadowSettings.setCanDrawOverlays(true)
        permissions.binding.done.performClick()
        // Once overlay is granted, the usage row shakes and the screen stays on permissions.
        assertNotNull(permissions.binding.usageAccessNode.animation)
        assertEquals(R.id.permissionsFragment, navController(activity).currentDestination?.id)
        idle(1)

        appOps.setMode(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), activity.packageName, AppOpsManager.MODE_ALLOWED)
        permissions.binding.done.performClick()
        // With both granted, done leaves for the home screen.
        assertEquals(R.id.home_screen, navController(activity).currentDestination?.id)
    }
}
