/*
 * Every ApiService call goes through a dynamic proxy that fetches the Retrofit service for the
 * current endpoint from ApiConfig's cache. One repository instance therefore follows endpoint
 * changes. resolveUrl and updateMovieView wrap plain values as text/plain request bodies.
 */
package com.app.data.repository

import app.data.local.PreferenceStore
import com.app.core.config.ApiConfig
import com.app.data.model.BaseModel
import com.app.data.model.LinkModel
import com.app.domain.entity.AppResult
import core.model.BaseResponse
import io.reactivex.Observable
import okhttp3.MediaType
import okhttp3.RequestBody
import java.lang.reflect.Proxy
import javax.inject.Inject

/**
 * ApiService at the current package's endpoint (setting "url_endpoint"), read on every call.
 */
class ApiRepository @Inject constructor(prefs: PreferenceStore) : BaseResponse, ApiService by endpoint(prefs) {

    fun resolveUrl(link: LinkModel): Observable<AppResult<LinkModel>> =
        resolveUrl(text(link.lan), text(link.linkPlay), text(link.linkDownload))

    fun updateMovieView(id: Long): Observable<AppResult<BaseModel>> = updateMovieView(text(id.toString()), text("1"))

    /**
     * A null value becomes an empty body, so a link without a language still sends a value.
     */
    private fun text(value: String?) = RequestBody.create(MediaType.parse("text/plain"), value ?: "")
}

/**
 * args is null when the method takes no parameters, hence the empty array.
 */
private fun endpoint(prefs: PreferenceStore) = Proxy.newProxyInstance(ApiService::class.java.classLoader, arrayOf(ApiService::class.java)) { _, method, args ->
    method.invoke(ApiConfig.create(prefs["url_endpoint", String::class], ApiService::class.java), *(args ?: emptyArray()))
} as ApiService
