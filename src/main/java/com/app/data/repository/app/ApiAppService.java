package com.app.data.repository.app;

import com.app.data.model.UpdateModel;

import h.a.f_2;
import p.c.GET;
import p.c.Query;

public interface ApiAppService {

    /**
     * The path already holds a query string, so id_app is appended after getPackage.
     */
    @GET("api.php?getPackage")
    f_2<UpdateModel> getAppUpdateModel(@Query("id_app") String id_app);
}
