/*
 * Robolectric tests of the home screen's ads and premium state. One test reads the native ad bound
 * into the home banner and clicks its close button, expecting navigation to the premium screen.
 * The other hands a completed purchase straight to MultiCallback and, after a pause and resume,
 * expects the premium button and banner to be gone. Each test starts the app afresh through
 * launchApp, and clearClickTime runs after each one so its click state does not reach the next
 * test.
 */
package com.dordavo.colors.borderlight.magicledlite.ui

import android.widget.TextView
import app.ui.MultiCallback
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import android.view.View
import com.dordavo.colors.borderlight.magicledlite.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The home screen's ads and premium state. */
@RunWith(RobolectricTestRunner::class)
class HomeAdsTest {
    @After
    fun tearDown() = clearClickTime()


    @Test
    fun homeBannerShowsTheNativeAdAndItsCloseButtonOpensPremium() {
        val activity = launchApp().get()
        val banner = (currentScreen(activity) as HomeScreen).binding.home.bannerViewHome
        val headline = banner.admobNativeContainer.findViewById<TextView>(R.id.ad_headline)
        // The expected headline is "Test ad " followed by the home native unit id, which ties the
        // shown ad to that unit.
        assertEquals("Test ad " + activity.getString(R.string.ad_mob_native_id_home), headline.text.toString())

        banner.btnCloseAd.performClick()
        idle(1)
        assertEquals(R.id.premiumFragment, navController(activity).currentDestination?.id)
    }

    @Test
    fun purchaseHidesTheHomePremiumButtonAndBanner() {
        val controller = launchApp()
        val activity = controller.get()
        val purchase = Purchase("""{"productId":"fullpremium","purchaseState":0,"acknowledged":true,"purchaseToken":"t"}""", "")
        val ok = BillingResult.newBuilder().setResponseCode(BillingClient.BillingResponseCode.OK).build()
        MultiCallback(activity.billingUtilsIAP, activity).handlePurchases(ok, listOf(purchase))
        // Back from the store's sheet, the home screen drops its premium button and banner.
        controller.pause().resume()
        idle(1)
        val home = (currentScreen(activity) as HomeScreen).binding.home
        assertEquals(View.GONE, home.premiumBtn.visibility)
        // A null parent means the banner was detached from the layout, not merely hidden.
        assertNull(home.bannerViewHome.root.parent)
    }
}
