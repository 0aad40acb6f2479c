/*
 * Wraps one private SharedPreferences file holding app settings and the premium flag, and lazily
 * creates a shared instance. Every write uses apply(), so it returns before the change reaches
 * disk, while later reads already see it.
 */
package app.overlay

import android.content.Context
import android.content.SharedPreferences

class PrefsManager(mContext: Context) {

    var prefs: SharedPreferences = mContext.getSharedPreferences("LEPrefUtils", 0)
    val borderValueKey: String = "magicalBorderValue"

    val isPremium: Boolean
        get() = prefs.getBoolean("funsol_premium", false)

    /**
     * The listener runs after apply(), so a listener that reads isPremium already gets the new
     * value. When no listener is set, nothing further happens.
     */
    fun setPremium(premium: Boolean) {
        prefs.edit().putBoolean("funsol_premium", premium).apply()
        ThemeStore.drawLiveListener?.invoke()
    }

    fun getInt(key: String, defaultValue: Int): Int {
        return prefs.getInt(key, defaultValue)
    }

    fun putInt(key: String, value: Int) {
        prefs.edit().putInt(key, value).apply()
    }

    fun putString(key: String, value: String) {
        prefs.edit().putString(key, value).apply()
    }

    // The same writes under the names other callers use.
    fun putInt2(key: String, value: Int) = putInt(key, value)
    fun saveInt(key: String, value: Int) = putInt(key, value)
    fun putString2(key: String, value: String) = putString(key, value)
    fun edit(key: String, value: String) = putString(key, value)

    fun setBorderValue(value: String) {
        prefs.edit().putString(borderValueKey, value).apply()
    }

    fun setMagicalBorderFromDrive(value: String) {
        prefs.edit().putString("magical_border_from_drive", value).apply()
    }

    companion object {
        var instance: PrefsManager? = null

        @Synchronized
        fun getInstance(context: Context): PrefsManager {
            if (instance == null) {
                instance = PrefsManager(context)
            }
            return instance!!
        }

        fun get(context: Context): PrefsManager = getInstance(context)
    }
}
