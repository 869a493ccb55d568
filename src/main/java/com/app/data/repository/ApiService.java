/*
 * Declares the Retrofit endpoints of the content API, each returning an RxJava Observable of
 * AppResult around one model type. Most list endpoints page with offset and limit query parameters
 * and come in pairs, where the second overload adds a q parameter to the same path. The two POST
 * endpoints are multipart, so the caller must build every part as a RequestBody. A request is sent
 * only when the returned Observable is subscribed.
 */
package com.app.data.repository;

import com.app.data.model.BaseModel;
import com.app.data.model.LinkModel;
import com.app.data.model.NMCategoryModel;
import com.app.data.model.NMEpisodeModel;
import com.app.data.model.NMHomeModel;
import com.app.data.model.NMSeasonModel;
import com.app.data.model.NMSeriesModel;
import com.app.data.model.NMVideoModel;
import com.app.domain.entity.AppResult;

import okhttp3.RequestBody;

import io.reactivex.Observable;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;

public interface ApiService {

    /**
     * The two overloads build the same URL apart from q; Retrofit leaves out a query parameter
     * whose value is null, so a null q sends the same request as the two-argument form.
     */
    @GET("getFeaturedMovies")
    Observable<AppResult<NMVideoModel>> getListFeaturedMovies(@Query("offset") int offset, @Query("limit") int limit);

    @GET("getFeaturedMovies")
    Observable<AppResult<NMVideoModel>> getListFeaturedMovies(@Query("offset") int offset, @Query("limit") int limit, @Query("q") String q);

    @GET("getRecentMovies")
    Observable<AppResult<NMVideoModel>> getListRecentMovies(@Query("offset") int offset, @Query("limit") int limit);

    @GET("getRecentMovies")
    Observable<AppResult<NMVideoModel>> getListRecentMovies(@Query("offset") int offset, @Query("limit") int limit, @Query("q") String q);

    /**
     * Paged like the movie lists, but the getNewIptvHome response is parsed as NMHomeModel items.
     */
    @GET("getNewIptvHome")
    Observable<AppResult<NMHomeModel>> getIpTvHome(@Query("offset") int offset, @Query("limit") int limit);

    @GET("getMovies")
    Observable<AppResult<NMVideoModel>> getListMovies(@Query("offset") int offset, @Query("limit") int limit);

    @GET("getMovies")
    Observable<AppResult<NMVideoModel>> getListMovies(@Query("offset") int offset, @Query("limit") int limit, @Query("q") String q);

    /**
     * Takes no offset or limit, so each call fetches the whole getGenres response at once.
     */
    @GET("getGenres")
    Observable<AppResult<NMCategoryModel>> getListGenres();

    /**
     * Uses the same getMovies path as getListMovies; only the added genre_id parameter tells the
     * two requests apart.
     */
    @GET("getMovies")
    Observable<AppResult<NMVideoModel>> getListMoviesOfGenre(@Query("offset") int offset, @Query("limit") int limit, @Query("genre_id") long genre_id);

    @GET("getMovies")
    Observable<AppResult<NMVideoModel>> getListMoviesOfGenre(@Query("offset") int offset, @Query("limit") int limit, @Query("genre_id") long genre_id, @Query("q") String q);

    @GET("getSeries")
    Observable<AppResult<NMSeriesModel>> getListSeries(@Query("offset") int offset, @Query("limit") int limit);

    @GET("getSeries")
    Observable<AppResult<NMSeriesModel>> getListSeries(@Query("offset") int offset, @Query("limit") int limit, @Query("q") String q);

    @GET("getSeasons")
    Observable<AppResult<NMSeasonModel>> getListSeasons(@Query("series_id") long series_id, @Query("offset") int offset, @Query("limit") int limit);

    @GET("getSeasons")
    Observable<AppResult<NMSeasonModel>> getListSeasons(@Query("series_id") long series_id, @Query("offset") int offset, @Query("limit") int limit, @Query("q") String q);

    @GET("getEpisodes")
    Observable<AppResult<NMEpisodeModel>> getListEpisodes(@Query("season_id") long season_id, @Query("offset") int offset, @Query("limit") int limit);

    @GET("getEpisodes")
    Observable<AppResult<NMEpisodeModel>> getListEpisodes(@Query("season_id") long season_id, @Query("offset") int offset, @Query("limit") int limit, @Query("q") String q);

    /**
     * Each argument becomes a named multipart part; the content type comes from how the caller
     * created each RequestBody.
     */
    @POST("resolveUrl")
    @Multipart
    Observable<AppResult<LinkModel>> resolveUrl(@Part("lan") RequestBody lan, @Part("link_play") RequestBody link_play, @Part("link_download") RequestBody link_download);

    /**
     * id and views go as multipart parts rather than query parameters, so numeric values must be
     * wrapped in a RequestBody first.
     */
    @POST("updateMovieView")
    @Multipart
    Observable<AppResult<BaseModel>> updateMovieView(@Part("id") RequestBody id, @Part("views") RequestBody views);
}
