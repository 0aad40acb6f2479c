package ads

/** The purchase helper under the name the screens use. */
typealias BillingUtilsIAP = app.ads.BillingManager
