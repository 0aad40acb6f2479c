package ads

/**
 * The one switch that turns ads off: app-open ads (AppOpenManager) and native ads (NativeAdHelper)
 * read it. Held in memory only, so it is false again when the process restarts.
 */
object AdsConfig {
    var adsDisabled = false
}
