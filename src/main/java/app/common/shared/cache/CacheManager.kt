/*
 * put writes both memory and SharedPreferences; get prefers memory and otherwise parses the stored
 * JSON with the given Type.
 */
package app.common.shared.cache

import android.content.Context
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.lang.reflect.Type
import javax.inject.Inject
import javax.inject.Singleton

/**
 * Content kept for offline reads: in memory, and as JSON on the device.
 */
@Singleton
class CacheManager @Inject constructor(context: Context) {
    private val sp = context.getSharedPreferences("cache", Context.MODE_PRIVATE)
    private val memory = HashMap<String, Any>()
    private val gson = Gson()

    fun put(key: String, value: Any) {
        memory[key] = value
        sp.edit().putString(key, gson.toJson(value)).apply()
    }

    /**
     * A disk hit is parsed again on every call and is not put back in memory. The reified overload
     * passes a TypeToken, so a type such as List<T> keeps its element type.
     */
    @Suppress("UNCHECKED_CAST")
    fun <T> get(key: String, type: Type): T? = (memory[key] ?: sp.getString(key, null)?.let { gson.fromJson<T>(it, type) }) as T?

    inline fun <reified T> get(key: String): T? = get(key, object : TypeToken<T>() {}.type)

    /**
     * Only memory is cleared; the stored JSON stays readable through get.
     */
    fun release() = memory.clear()
}
