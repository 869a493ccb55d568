/*
 * Wraps the app_prefs SharedPreferences with typed reads chosen by KClass and writes chosen by the
 * value's runtime type. It also holds the current package as JSON next to its endpoint, a consent
 * flag, and keys ending in "_click".
 */
package app.data.local

import android.content.Context
import com.app.data.model.PackageModel
import com.google.gson.Gson
import javax.inject.Inject
import javax.inject.Singleton
import kotlin.reflect.KClass

/**
 * App settings; an absent key reads as 0, false or "".
 */
@Singleton
class PreferenceStore @Inject constructor(context: Context) {
    private val sp = context.getSharedPreferences("app_prefs", Context.MODE_PRIVATE)

    /**
     * Types other than Int, Long, Boolean and Float read as String. A key stored under another
     * type makes SharedPreferences throw ClassCastException.
     */
    fun resolve(key: String, type: KClass<*>): Any = when (type) {
        Int::class -> sp.getInt(key, 0)
        Long::class -> sp.getLong(key, 0L)
        Boolean::class -> sp.getBoolean(key, false)
        Float::class -> sp.getFloat(key, 0f)
        else -> sp.getString(key, "") ?: ""
    }

    @Suppress("UNCHECKED_CAST")
    operator fun <T : Any> get(key: String, type: KClass<T>): T = resolve(key, type) as T

    inline fun <reified T : Any> get(key: String): T = get(key, T::class)

    /**
     * Values other than those four types are stored through toString, so a Double 1.5 is saved as
     * the string "1.5".
     */
    fun put(key: String, value: Any) = sp.edit().apply {
        when (value) {
            is Int -> putInt(key, value)
            is Long -> putLong(key, value)
            is Boolean -> putBoolean(key, value)
            is Float -> putFloat(key, value)
            else -> putString(key, value.toString())
        }
    }.apply()

    fun putString(key: String, value: String) = put(key, value)

    /** The package becomes the current one: its uri is the API endpoint. */
    fun save(pkg: PackageModel) {
        // A null uri is saved as "", which leaves hasPkg false.
        put("url_endpoint", pkg.uri ?: "")
        put("package", Gson().toJson(pkg))
    }

    fun savePackage(pkg: PackageModel) = save(pkg)

    /**
     * An empty string becomes null, for which Gson returns null instead of parsing.
     */
    fun getPackage(): PackageModel? = Gson().fromJson(get<String>("package").ifEmpty { null }, PackageModel::class.java)

    fun hasPkg() = get<String>("url_endpoint").isNotEmpty()

    fun hasData() = hasPkg()

    val isValid get() = hasPkg()

    fun isConsentShown() = get<Boolean>("consent_shown")

    fun setConsentShown(shown: Boolean) = put("consent_shown", shown)

    /** Ads start once the consent is shown (with the first package). */
    fun hasAds() = isConsentShown()

    fun isAdsEnabled() = hasAds()

    /** A new session counts the clicks between interstitials from 0. */
    fun init() = reset()

    /**
     * Removes every key ending in "_click" in one edit; all other settings stay.
     */
    fun reset() = sp.edit().apply { sp.all.keys.filter { it.endsWith("_click") }.forEach { remove(it) } }.apply()

    /**
     * Only the two package keys are removed; the consent and click keys stay.
     */
    fun clear() = sp.edit().remove("url_endpoint").remove("package").apply()
}
