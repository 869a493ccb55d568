package app.data.repository

import android.content.Context
import androidx.room.Room
import com.app.data.model.LinkModel
import com.app.data.model.NMVideoModel
import com.app.data.model.PackageModel
import com.app.data.repository.database.AppDatabase
import com.app.data.repository.database.model.LocalM3uModel
import com.app.data.repository.database.model.LocalPackageModel
import com.app.domain.entity.AppResult
import com.brivetor.gnullatu.player.model.LocalBundle
import core.model.BaseResponse
import java.net.HttpURLConnection
import java.util.concurrent.Callable
import javax.inject.Inject
import javax.inject.Singleton

/**
 * The packages and M3U entries kept on the device. Calls touch the database: run them off the main
 * thread (AsyncHelper.from).
 */
@Singleton
class VideoRepository @Inject constructor(private val context: Context) : BaseResponse {
    private var database: AppDatabase? = null

    @Synchronized
    private fun db() = database ?: Room.databaseBuilder(context, AppDatabase::class.java, "iptv.db").build().also { database = it }

    /** A page (from 0) of the entries of package catId, by name keyword and group. */
    fun getVideos(catId: Long, page: Int, pageSize: Int, keyword: String?, group: String?): AppResult<NMVideoModel> =
        result(db().getM3uMovieDao().getMovies(catId, keyword?.ifEmpty { null }, group?.ifEmpty { null }, pageSize, page * pageSize).map { toVideo(it) })

    fun getGroups(packageId: Long) = ArrayList(db().getM3uMovieDao().getGroups(packageId))

    fun getPackages(): AppResult<PackageModel> = result(db().getPackageDao().getAll().map { toPackage(it) })

    fun findPackage(uri: String): LocalPackageModel? = db().getPackageDao().findByUri(uri)

    /** Saves the package with its entries; returns the new package id. */
    fun saveBundle(bundle: LocalBundle): Long = db().runInTransaction(Callable {
        val id = db().getPackageDao().insert(bundle.localPackage)
        bundle.m3uList?.let { list ->
            list.forEach { it.bundleId = id }
            db().getM3uMovieDao().insertAll(list)
        }
        id
    })

    fun loadM3u(url: String) = M3uParser.download(url)

    /** Downloads the playlist again and replaces the package's entries; returns their count. */
    fun reloadPackage(id: Long, uri: String): Int {
        val list = loadM3u(uri)
        list.forEach { it.bundleId = id }
        db().runInTransaction(Runnable {
            db().getM3uMovieDao().deleteByBundle(id)
            db().getM3uMovieDao().insertAll(list)
        })
        return list.size
    }

    /** Deletes the package and its entries; returns the deleted package rows. */
    fun deletePackage(id: Long): Int = db().runInTransaction(Callable {
        db().getM3uMovieDao().deleteByBundle(id)
        db().getPackageDao().delete(id)
    })

    @Synchronized
    fun clear() {
        database?.close()
        database = null
    }

    private fun <T> result(list: List<T>) = AppResult<T>(HttpURLConnection.HTTP_OK, "OK").apply { datas = ArrayList(list) }

    private fun toVideo(m: LocalM3uModel) = NMVideoModel().apply {
        id = m.id
        name = m.name
        img = m.img
        genres = m.groupTitle
        createdAt = m.createdDate
        links = arrayListOf(LinkModel().apply {
            lan = "la"
            linkPlay = m.uri
            isLinkPlayOk = true
        })
    }

    private fun toPackage(m: LocalPackageModel) = PackageModel().apply {
        id = m.id
        name = m.name
        uri = m.uri
        apiKey = m.apiKey
        sha1 = m.sha1
        versionCode = m.versionCode
        isM3u = m.isM3u
    }
}
