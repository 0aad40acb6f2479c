package app.ads

import android.util.Log
import com.android.billingclient.api.AcknowledgePurchaseResponseListener
import com.android.billingclient.api.BillingResult

/** Logs the store's answer to a purchase acknowledgement. */
object AcknowledgeListener : AcknowledgePurchaseResponseListener {
    override fun onAcknowledgePurchaseResponse(result: BillingResult) {
        Log.i("BillingTag", "acknowledged: ${result.responseCode}")
    }
}
