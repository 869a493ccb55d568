package com.app.core.config

import android.content.Context
import android.content.pm.PackageManager
import app.data.local.PreferenceStore
import com.app.data.model.PackageModel
import com.app.data.model.UpdateModel
import com.app.data.repository.app.ApiAppService
import com.app.data.repository.pkg.PackageApiService
import com.app.domain.entity.AppResult
import com.brivetor.gnullatu.player.R
import core.model.BaseResponse
import io.reactivex.Observable
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import java.security.MessageDigest
import javax.inject.Inject

/**
 * The servers the app talks to: the update server (setting "update_server_url", else the
 * resource) and a package's own server for the package lookup.
 */
class ApiConfig @Inject constructor(private val context: Context, private val prefs: PreferenceStore) : BaseResponse {

    fun getAppUpdateModel(): Observable<UpdateModel> {
        val url = prefs["update_server_url", String::class].ifEmpty { context.getString(R.string.update_server_url) }
        return create(url, ApiAppService::class.java).getAppUpdateModel(context.packageName)
    }

    fun getIptvApp(url: String): Observable<AppResult<PackageModel>> =
        create(url, PackageApiService::class.java).getIptvApp(signature(), context.packageName, "android")

    /** SHA-1 of the app's signing certificate, or "" when there is none. */
    @Suppress("DEPRECATION")
    private fun signature(): String = try {
        val sig = context.packageManager.getPackageInfo(context.packageName, PackageManager.GET_SIGNATURES).signatures!![0]
        MessageDigest.getInstance("SHA-1").digest(sig.toByteArray()).joinToString("") { "%02X".format(it) }
    } catch (e: Exception) {
        ""
    }

    companion object {
        private val client = OkHttpClient()
        private val services = HashMap<String, Any>()

        /** A URL given without a scheme (as packages store it) is taken as http. */
        fun baseUrl(url: String) = (if (url.contains("://")) url else "http://$url").let { if (it.endsWith("/")) it else "$it/" }

        @JvmStatic
        @Synchronized
        fun <T : Any> create(url: String, service: Class<T>): T = service.cast(services.getOrPut(url + service.name) {
            Retrofit.Builder().baseUrl(baseUrl(url)).client(client)
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .build().create(service)
        })!!
    }
}
