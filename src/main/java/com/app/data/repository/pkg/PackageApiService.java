package com.app.data.repository.pkg;

import com.app.data.model.PackageModel;
import com.app.domain.entity.AppResult;

import p.c.GET;
import p.c.Query;

/**
 * Each argument is sent as the query parameter named in its annotation.
 */
public interface PackageApiService {

    @GET("getIptvApp")
    h.a.f_2<AppResult<PackageModel>> getIptvApp(@Query("sign") String signature, @Query("pkg") String packageName, @Query("platform") String platform);
}
