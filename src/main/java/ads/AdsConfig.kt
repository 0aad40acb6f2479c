package ads

/**
 * The one switch that turns ads off: app-open ads (AppOpenManager) and native ads (NativeAdHelper)
 * read it. Ads are off for a premium user (BillingManager.premium, read from the stored flag at
 * start and set by a purchase).
 */
object AdsConfig {
    val adsDisabled get() = app.ads.BillingManager.premium
}
