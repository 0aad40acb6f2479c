/*
 * Connects once to Play Billing when built. It then fetches the fullpremium product in the
 * background and re-delivers any purchases already owned. Everything the store reports goes to
 * MultiCallback.handlePurchases. startPurchase can open the purchase sheet only after the product
 * details have arrived. The client, premium flag, price text and busy flag live in the companion,
 * so every instance shares them and the newest instance's client replaces an earlier one.
 */
package app.ads

import android.app.Activity
import android.content.Context
import android.util.Log
import android.widget.Toast
import app.overlay.PrefsManager
import app.ui.MultiCallback
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.PendingPurchasesParams
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.QueryProductDetailsParams
import com.android.billingclient.api.QueryPurchasesParams

/**
 * The purchase helper on Play Billing: buys the one-time product fullpremium, reports its price,
 * and hands every purchase to MultiCallback.handlePurchases, which sets the premium flag.
 */
class BillingManager(context: Context) {
    @JvmField val store: PrefsManager = PrefsManager.get(context)
    private var productDetails: ProductDetails? = null

    companion object {
        const val PRODUCT_ID = "fullpremium"

        /**
         * Null until the first BillingManager is built; endConnection closes it but leaves it set.
         */
        @JvmField var billingClient: BillingClient? = null
        @JvmField var premium = false
        /**
         * Empty until the product details arrive, and it stays empty if the product is not found.
         */
        @JvmField var priceText: CharSequence = ""
        /**
         * True from a launched purchase sheet until the store answers the purchase listener; set
         * false again at once if the sheet fails to open.
         */
        @JvmField var isBillingBusy = false
    }

    init {
        // Copied before connecting, so a stored purchase turns ads off without waiting for the
        // store.
        premium = store.isPremium
        val callback = MultiCallback(this, context.applicationContext)
        val client = BillingClient.newBuilder(context.applicationContext)
            .setListener { result, purchases ->
                isBillingBusy = false
                callback.handlePurchases(result, purchases)
            }
            .enablePendingPurchases(PendingPurchasesParams.newBuilder().enableOneTimeProducts().build())
            .build()
        billingClient = client
        client.startConnection(object : BillingClientStateListener {
            override fun onBillingSetupFinished(result: BillingResult) {
                // After a failed setup neither the product nor owned purchases are asked for, so
                // startPurchase keeps showing its toast.
                if (result.responseCode != BillingClient.BillingResponseCode.OK) return
                queryProduct(client)
                // Purchases made earlier, or on another device, restore the premium flag.
                client.queryPurchasesAsync(
                    QueryPurchasesParams.newBuilder().setProductType(BillingClient.ProductType.INAPP).build()
                ) { r, list -> if (list.isNotEmpty()) callback.handlePurchases(r, list) }
            }

            override fun onBillingServiceDisconnected() {
                Log.i("BillingTag", "billing service disconnected")
            }
        })
    }

    private fun queryProduct(client: BillingClient) {
        val product = QueryProductDetailsParams.Product.newBuilder()
            .setProductId(PRODUCT_ID).setProductType(BillingClient.ProductType.INAPP).build()
        // The response code is not checked; an empty list leaves productDetails null and the price
        // unchanged.
        client.queryProductDetailsAsync(
            QueryProductDetailsParams.newBuilder().setProductList(listOf(product)).build()
        ) { _, list ->
            productDetails = list.firstOrNull()
            productDetails?.oneTimePurchaseOfferDetails?.let { priceText = it.formattedPrice }
        }
    }

    /** Opens the store's purchase sheet for fullpremium; without a store there is nothing to buy. */
    fun startPurchase(activity: Activity) {
        val client = billingClient
        val details = productDetails
        if (client == null || !client.isReady || details == null) {
            Toast.makeText(activity, "Purchase is not available right now", Toast.LENGTH_SHORT).show()
            return
        }
        // Set before launching, so the flag is already up when the purchase listener can fire; the
        // next line lowers it if the sheet could not open.
        isBillingBusy = true
        val params = BillingFlowParams.ProductDetailsParams.newBuilder().setProductDetails(details).build()
        val result = client.launchBillingFlow(activity, BillingFlowParams.newBuilder().setProductDetailsParamsList(listOf(params)).build())
        if (result.responseCode != BillingClient.BillingResponseCode.OK) isBillingBusy = false
    }

    fun endConnection() {
        billingClient?.endConnection()
    }
}
