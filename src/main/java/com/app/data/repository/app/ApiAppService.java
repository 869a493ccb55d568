/*
 * Retrofit endpoint that fetches an UpdateModel from api.php?getPackage with id_app appended,
 * without the AppResult wrapper.
 */
package com.app.data.repository.app;

import com.app.data.model.UpdateModel;

import io.reactivex.Observable;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface ApiAppService {

    @GET("api.php?getPackage")
    Observable<UpdateModel> getAppUpdateModel(@Query("id_app") String id_app);
}
