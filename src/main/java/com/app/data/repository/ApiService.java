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

import h.a.f_2;
import p.c.GET;
import p.c.Multipart;
import p.c.POST;
import p.c.Part;
import p.c.Query;

/**
 * Each listing call pages with offset and limit; the overloads that add q send the same endpoint
 * with an extra search term.
 */
public interface ApiService {

    @GET("getFeaturedMovies")
    f_2<AppResult<NMVideoModel>> getListFeaturedMovies(@Query("offset") int offset, @Query("limit") int limit);

    @GET("getFeaturedMovies")
    f_2<AppResult<NMVideoModel>> getListFeaturedMovies(@Query("offset") int offset, @Query("limit") int limit, @Query("q") String q);

    @GET("getRecentMovies")
    f_2<AppResult<NMVideoModel>> getListRecentMovies(@Query("offset") int offset, @Query("limit") int limit);

    @GET("getRecentMovies")
    f_2<AppResult<NMVideoModel>> getListRecentMovies(@Query("offset") int offset, @Query("limit") int limit, @Query("q") String q);

    /**
     * This method name differs from its path; the request goes to getNewIptvHome.
     */
    @GET("getNewIptvHome")
    f_2<AppResult<NMHomeModel>> getIpTvHome(@Query("offset") int offset, @Query("limit") int limit);

    @GET("getMovies")
    f_2<AppResult<NMVideoModel>> getListMovies(@Query("offset") int offset, @Query("limit") int limit);

    @GET("getMovies")
    f_2<AppResult<NMVideoModel>> getListMovies(@Query("offset") int offset, @Query("limit") int limit, @Query("q") String q);

    @GET("getGenres")
    f_2<AppResult<NMCategoryModel>> getListGenres();

    /**
     * Uses the same getMovies path as getListMovies, narrowed by genre_id.
     */
    @GET("getMovies")
    f_2<AppResult<NMVideoModel>> getListMoviesOfGenre(@Query("offset") int offset, @Query("limit") int limit, @Query("genre_id") long genre_id);

    @GET("getMovies")
    f_2<AppResult<NMVideoModel>> getListMoviesOfGenre(@Query("offset") int offset, @Query("limit") int limit, @Query("genre_id") long genre_id, @Query("q") String q);

    @GET("getSeries")
    f_2<AppResult<NMSeriesModel>> getListSeries(@Query("offset") int offset, @Query("limit") int limit);

    @GET("getSeries")
    f_2<AppResult<NMSeriesModel>> getListSeries(@Query("offset") int offset, @Query("limit") int limit, @Query("q") String q);

    /**
     * Seasons are listed per series_id and episodes per season_id, each paged like the other
     * lists.
     */
    @GET("getSeasons")
    f_2<AppResult<NMSeasonModel>> getListSeasons(@Query("series_id") long series_id, @Query("offset") int offset, @Query("limit") int limit);

    @GET("getSeasons")
    f_2<AppResult<NMSeasonModel>> getListSeasons(@Query("series_id") long series_id, @Query("offset") int offset, @Query("limit") int limit, @Query("q") String q);

    @GET("getEpisodes")
    f_2<AppResult<NMEpisodeModel>> getListEpisodes(@Query("season_id") long season_id, @Query("offset") int offset, @Query("limit") int limit);

    @GET("getEpisodes")
    f_2<AppResult<NMEpisodeModel>> getListEpisodes(@Query("season_id") long season_id, @Query("offset") int offset, @Query("limit") int limit, @Query("q") String q);

    /**
     * Multipart form: every field must be wrapped as a RequestBody by the caller, not passed as a
     * plain string.
     */
    @POST("resolveUrl")
    @Multipart
    f_2<AppResult<LinkModel>> resolveUrl(@Part("lan") RequestBody lan, @Part("link_play") RequestBody link_play, @Part("link_download") RequestBody link_download);

    /**
     * Both id and views go as multipart parts, so numbers must be converted to a RequestBody
     * first.
     */
    @POST("updateMovieView")
    @Multipart
    f_2<AppResult<BaseModel>> updateMovieView(@Part("id") RequestBody id, @Part("views") RequestBody views);
}
