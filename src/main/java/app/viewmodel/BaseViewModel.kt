/*
 * Drives paged list loading. load builds a cache key from the class name and the input's JSON, may
 * first show the cached first page, then runs the subclass's loadData through the use case's
 * disposables and posts the outcome. resultData carries each AppResult and responseLiveData its
 * loading, success or error state. Subclasses supply loadData and may replace getInput and
 * onResult. attachConfig and setDataListener only affect loads started after them.
 */
package app.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.listing.data.DataListener
import app.listing.fragment.FragmentConfig
import app.usecase.FavoriteUseCase
import app.usecase.PageUseCase
import app.usecase.load
import com.app.data.model.NMVideoModel
import com.app.domain.base.VideoInput
import com.app.domain.entity.AppResponse
import com.app.domain.entity.AppResult
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import io.reactivex.Observable
import java.lang.reflect.ParameterizedType

/**
 * Loads pages of T through R. Without network (config not enabled) the cached first page is
 * posted as a failed result, unless the list's data is on the device (offlineData); a cached
 * first page also goes to the data listener before a load.
 */
abstract class BaseViewModel<T, R>(
    protected val pageUseCase: PageUseCase<T, R>,
    protected val favorites: FavoriteUseCase? = null
) : ViewModel() {
    val responseLiveData = MutableLiveData<AppResponse>()
    val videoLiveData = MutableLiveData<NMVideoModel>()
    private val resultData = MutableLiveData<AppResult<T>>()
    private val input = VideoPageInput()
    private var config: FragmentConfig? = null
    private var dataListener: DataListener<T>? = null
    private var loadMoreTask = false
    /**
     * Walks up the class chain to the BaseViewModel supertype to find the concrete T, then builds
     * the AppResult<T> type Gson uses for cache reads and copies. For DetailCatViewModel it skips
     * PagedVideoViewModel<ApiRepository> and takes NMVideoModel from BaseViewModel<NMVideoModel,
     * R>. If no superclass names T, first throws.
     */
    private val resultType = generateSequence<Class<*>>(javaClass) { it.superclass }.map { it.genericSuperclass }
        .filterIsInstance<ParameterizedType>().first { it.rawType == BaseViewModel::class.java }
        .let { TypeToken.getParameterized(AppResult::class.java, it.actualTypeArguments[0]).type }

    open fun getInput(): VideoInput = input

    abstract fun loadData(repository: R, input: VideoInput): Observable<AppResult<T>>

    open fun onResult(result: AppResult<T>) {}

    fun getResultData() = resultData

    fun getListConfig() = config

    fun attachConfig(config: FragmentConfig?) {
        this.config = config
        if ((config?.itemsPerPage ?: 0) > 0) getInput().pageSize = config!!.itemsPerPage
    }

    fun setDataListener(listener: DataListener<T>?) {
        dataListener = listener
    }

    fun isLoadMoreTask() = loadMoreTask

    fun hasMoreData(result: AppResult<T>, offset: Int): Boolean {
        val size = getInput().pageSize
        val maxPage = config?.maxPage ?: 0
        // A page counts as full when it has at least pageSize items, and a positive maxPage must
        // also exceed the next page index. With pageSize 20 and maxPage 3, offset 20 is page 1,
        // and 1 + 1 < 3 gives true. Offset 40 gives 2 + 1 = 3, so false.
        return (result.datas?.size ?: 0) >= size && (maxPage <= 0 || offset / size + 1 < maxPage)
    }

    fun loadData(refresh: Boolean, isShowLoading: Boolean, keyword: String?) {
        loadMoreTask = false
        getInput().keyword = keyword
        load(0, isShowLoading, !refresh)
    }

    fun loadMore(total: Int) {
        loadMoreTask = true
        // The next page index comes from the count already shown by integer division: 45 items at
        // pageSize 20 gives page 2. loadMoreTask stays true until the next loadData call.
        load(total / getInput().pageSize, true, false)
    }

    private fun load(page: Int, showLoading: Boolean, readCache: Boolean) {
        val input = getInput()
        input.page = page
        // The JSON holds page, size, keyword and any subclass field such as seasonId, so each
        // query gets its own entry. Only page 0 is ever read or written.
        val key = javaClass.name + Gson().toJson(input)
        val cached = if (page == 0) pageUseCase.cache.get<AppResult<T>>(key, resultType) else null
        if (readCache && cached != null && config?.isAllowReadCache == true) {
            dataListener?.onDataLoaded(copy(cached).datas, 0, false, hasMoreData(cached, 0))
        }
        // Failures post status 0 with the message. When a cached first page exists, its items are
        // included, so the list still has data while the response reports an error.
        val fail = { msg: String? -> post(AppResult<T>(0, msg).apply { datas = cached?.let { copy(it).datas } }) }
        // With a null config, both checks are false, so the load always runs.
        if (config?.isEnabled == false && config?.isOfflineData != true) return fail(null)
        if (showLoading) responseLiveData.value = AppResponse.LOADING.INSTANCE
        // onResult runs before caching and posting, so subclass changes such as favorite flags
        // reach both the cache and the posted result.
        pageUseCase.disposables.load(loadData(pageUseCase.repository, input), {
            onResult(it)
            // Only a status 200 first page is cached. It is stored as a copy, a different object
            // from the one posted.
            if (page == 0 && it.isResultOnlineOk()) pageUseCase.cache.put(key, copy(it))
            post(it)
        }) { fail(it.message) }
    }

    private fun copy(result: AppResult<T>): AppResult<T> = Gson().run { fromJson(toJson(result), resultType) }

    private fun post(result: AppResult<T>) {
        resultData.value = result
        responseLiveData.value = if (result.isResultOnlineOk()) AppResponse.SUCCESS.INSTANCE
        else AppResponse.ERROR.INSTANCE.apply { msg = result.msg }
    }

    fun setFavorite(model: NMVideoModel, favorite: Boolean) {
        favorites?.setFavorite(model, favorite)
        videoLiveData.value = model
    }

    fun applyFavorites(list: List<NMVideoModel>?) {
        favorites?.applyFavorites(list)
    }

    /**
     * Returns the index of the first video with this id and sets its favorite flag in place.
     * Returns -1 for a null list or when nothing matches.
     */
    fun indexOfVideo(list: List<NMVideoModel>?, id: Long, favorite: Boolean): Int {
        val index = list?.indexOfFirst { it.id == id } ?: -1
        if (index >= 0) list!![index].isFavorite = favorite
        return index
    }

    override fun onCleared() {
        pageUseCase.onDestroy()
    }
}
