/*
 * Declares one Retrofit GET call, getIptvApp, which sends the signature, package name and platform
 * as query parameters and returns the reply as an RxJava Observable.
 */
package com.app.data.repository.pkg;

import com.app.data.model.PackageModel;
import com.app.domain.entity.AppResult;

import retrofit2.http.GET;
import retrofit2.http.Query;

public interface PackageApiService {

    @GET("getIptvApp")
    io.reactivex.Observable<AppResult<PackageModel>> getIptvApp(@Query("sign") String signature, @Query("pkg") String packageName, @Query("platform") String platform);
}
