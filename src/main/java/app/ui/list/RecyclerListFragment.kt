/*
 * A base fragment that shows a list loaded through a view model in a RecyclerView, with swipe
 * refresh, optional scroll paging, an optional toolbar with search, an empty-state view and
 * optional ad rows. initViews wires the views, then calls setupData (which assigns viewModel),
 * observeViewModel and setupRecyclerView in that order. onFirstLoad calls fetchData, which either
 * shows nothing when offline without offline data or asks the view model to load. The view model's
 * response state drives the progress indicators through handleResponseState. Its results either
 * replace the list via handleResultState and showItems, or, for load-more tasks, are appended via
 * handleSuccessResult. items, the adapter and the RecyclerView paging fields (currentPage,
 * allowLoadMore, startAddingPage) are the state these paths share.
 */
package app.ui.list

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import app.ui.base.ItemAdapter
import app.listing.fragment.BaseListFragment
import com.brivetor.gnullatu.player.base.util.NetworkUtil as ConnectionChecker
import app.listing.search.SearchListener
import app.ui.binding.ActionBarBinding
import app.ui.binding.FragmentRecyclerViewBinding
import app.viewmodel.BaseViewModel
import com.app.domain.entity.AppResponse
import com.app.domain.entity.AppResult
import com.brivetor.gnullatu.player.R
import com.brivetor.gnullatu.player.libs.view.AppRecyclerView
import com.brivetor.gnullatu.player.ui.main.MainActivity
import core.model.BaseResponse
import com.app.core.utils.UrlValidator
import java.util.ArrayList

/**
 * T is the row type the adapter shows and AR the response type the view model is parameterised by;
 * subclasses supply the adapter, the view model and the RecyclerView setup.
 */
abstract class RecyclerListFragment<T, AR : BaseResponse?> : BaseListFragment<FragmentRecyclerViewBinding>(), AppRecyclerView.OnLoadMoreListener {
    lateinit var viewModel: BaseViewModel<T, AR>

    private var adapter: ItemAdapter<T>? = null
    /**
     * pagingEnabled, refreshEnabled and keepEmptyView are overwritten from config in restoreState;
     * initViews reads them once, so later changes do not rewire the views.
     */
    var pagingEnabled: Boolean = false
    var hasToolbar: Boolean = false
    var refreshEnabled: Boolean = true
    lateinit var mainActivity: MainActivity
        private set
    var keepEmptyView: Boolean = false
        private set
    /**
     * This is the same list instance that showItems passes to createAdapter, so rows appended here
     * appear after notifyDataSetChanged.
     */
    var items: ArrayList<T>? = null
        private set
    /**
     * When non-null, notifyItemAt shifts positions by one.
     */
    private var headerView: View? = null

    abstract fun createAdapter(datas: ArrayList<T>): ItemAdapter<T>
    abstract fun setupData()

    /**
     * Returning null adds no ad row; position is the list size before the add, which is the index
     * the row will take.
     */
    open fun createAdPlaceholder(position: Int): T? = null

    abstract fun setupRecyclerView()

    open fun getEmptyMessageRes(): Int {
        return R.string.title_no_data
    }

    /**
     * Both dragging and settling count as scrolling.
     */
    fun isScrolling(): Boolean {
        return binding!!.recyclerView.getScrollState() != RecyclerView.SCROLL_STATE_IDLE
    }

    open fun getAdapter(): ItemAdapter<T>? {
        return adapter
    }

    open fun setAdapter(adapter: ItemAdapter<T>?) {
        this.adapter = adapter
    }

    open fun refreshAdapter() {
        getAdapter()?.let {
            it.notifyDataSetChanged()
            if (!keepEmptyView) {
                updateEmptyState()
            }
        }
    }

    /**
     * index is a position in items; with a header, index 3 notifies adapter position 4.
     */
    open fun notifyItemAt(index: Int) {
        getAdapter()?.let {
            var realIndex = index
            // The header occupies the first adapter position
            if (headerView != null) {
                realIndex += 1
            }
            it.notifyItemChanged(realIndex)
        }
    }

    /**
     * Offline without offline data, the spinners stop and showItems(null) clears the list so the
     * empty state appears. Otherwise the list config is enabled only while connected, and the
     * current search keyword is passed on so a reload keeps the search.
     */
    open fun fetchData(refresh: Boolean, showDialog: Boolean) {
        prepareLoad(refresh, showDialog)
        //Has no data to show in this state
        if (!ConnectionChecker.isConnected(mainActivity) && config?.isOfflineData != true) {
            binding!!.refreshLayout.isRefreshing = false
            setLoading(false)
            showItems(null)
        } else {
            viewModel.getListConfig()?.let {
                it.isEnabled = ConnectionChecker.isConnected(mainActivity)
            }
            viewModel.loadData(refresh, showDialog, keyword)
        }
    }

    /**
     * Called by swipe-to-refresh; it is ignored while a full load or a load-more page is showing
     * its indicator, so a refresh does not overlap them.
     */
    fun refreshData() {
        //WE are loading something
        if (binding!!.progressbarList.getVisibility() == View.VISIBLE) {
            //Simple hide the freshing layout
            binding!!.refreshLayout.isRefreshing = false
            //Dont allowed to refresh
            return
        }
        // if pagingEnabled and scroll to loadmore mode
        if (pagingEnabled && binding!!.footerView.root.getVisibility() == View.VISIBLE) {
            //Simple hide the freshing layout
            binding!!.refreshLayout.isRefreshing = false
            //Dont allowed to refresh
            return
        }
        // refresh true resets paging in prepareLoad. showDialog false keeps the current list
        // visible under the swipe spinner.
        fetchData(true, false)
    }

    /**
     * The progress bar shown here is the indicator refreshData and consumesSearchBack read as
     * loading in progress.
     */
    fun prepareLoad(refresh: Boolean, showDialog: Boolean) {
        if (refresh) {
            binding!!.recyclerView.resetPaging(false)
        }
        if (showDialog) {
            binding!!.recyclerView.setVisibility(View.GONE)
            setLoading(true)
        }
    }

    open fun getHeaderView(): View? {
        return headerView
    }

    /**
     * While loading, the footer appears only for load-more tasks that were not started by the
     * swipe spinner; any other state ends the progress bar, the spinner and, for load-more tasks,
     * the footer.
     */
    open fun handleResponseState(response: AppResponse) {
        var isLoadMoreTask = viewModel.isLoadMoreTask()
        // Process Response
        if (response.getState() == AppResponse.STATE_LOADING) {
            if (!binding!!.refreshLayout.isRefreshing && isLoadMoreTask) {
                // Show a progress bar
                onLoadMoreStart()
            }
        } else {
            setLoading(false)
            binding!!.refreshLayout.isRefreshing = false
            if (isLoadMoreTask) {
                onLoadComplete()
            }
        }
    }

    /**
     * hasMoreData gets 0 here because the list is replaced rather than extended. A failed result
     * still shows whatever data came back when config allows cached or offline data. Otherwise an
     * empty message falls back to a server-error text when connected and a lost-internet text when
     * not. Exceptions are printed and the view is left as it was.
     */
    open fun handleResultState(resultModel: AppResult<T>) {
        try {
            if (resultModel.isResultOnlineOk()) {
                // Has new data
                if (viewModel.hasMoreData(resultModel, 0)) {
                    showItems(resultModel.getDatas(), true)
                } else {
                    showItems(resultModel.getDatas(), false)
                }
            } else {
                if (config!!.isCacheWhenNoData || config!!.isOfflineData) {
                    showItems(resultModel!!.getDatas(), false) //Without handling OnLineDatas or OffLineDatas, we just show the latest and clear cache
                } else {
                    //Has error and must show error
                    val msg = resultModel.getMsg()

                    if (msg == null || msg.length <= 0) {
                        if (ConnectionChecker.isConnected(mainActivity!!)) {
                            showEmptyMessage(R.string.info_server_error)
                        } else {
                            showEmptyMessage(R.string.info_lose_internet)
                        }
                    } else {
                        showEmptyMessage(null, msg!!)
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Appends a load-more page. hasMoreData gets the current row count, ad rows included, before
     * the append. For example, with 20 rows shown and a full page returned, hasMoreData(result,
     * 20) decides whether currentPage goes from 2 to 3.
     */
    private fun handleSuccessResult(result: AppResult<T>) {
        try {
            // Has new data
            onLoadComplete()
            val loadedDatas = result.getDatas()
            val totalLoad = if (loadedDatas == null) 0 else loadedDatas!!.size
            val hasMore = viewModel.hasMoreData(result, items?.size ?: 0)

            binding!!.recyclerView.allowLoadMore = hasMore
            if (hasMore) {
                binding!!.recyclerView.currentPage++
            }
            if (totalLoad > 0) {
                // The ad row is added to the page before the append, so it lands at the page's
                // end.
                addAdRow(loadedDatas)
                items!!.addAll(loadedDatas!!)
                if (getAdapter() != null) {
                    getAdapter()?.notifyDataSetChanged()
                }
            }
            // Clearing this lets the RecyclerView request the next page.
            binding!!.recyclerView.startAddingPage = false
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    open fun showItems(datas: ArrayList<T>?, hasMore: Boolean = false) {
        if (isViewDestroyed) return
        // Only a new list gets an ad row; re-showing the current list would otherwise add a second
        // one.
        if (datas !== items) addAdRow(datas)
        //Kill old adapter
        binding!!.recyclerView.setAdapter(null)
        setAdapter(null)
        // In offline mode the old list is kept intact and only the reference is replaced.
        if (config!!.isOfflineData.not()) {
            if (items != null) {
                items!!.clear()
                items = null
            }
        }

        items = datas
        //Reset states of controls and show Items
        if ((items?.size ?: 0) > 0 || keepEmptyView && datas != null) {
            binding!!.recyclerView.setVisibility(View.VISIBLE)
            setAdapter(createAdapter(datas!!))

            if (getAdapter() != null) {
                binding!!.recyclerView.setAdapter(getAdapter())
            }

            if (pagingEnabled) {
                binding!!.recyclerView.allowLoadMore = hasMore
                if (hasMore) {
                    binding!!.recyclerView.currentPage++
                }
            }
        }
        // updateEmptyState shows the empty view when there is no adapter or it has zero rows.
        if (!keepEmptyView) {
            updateEmptyState()
        }
    }

    // One native ad row ends each page while ads are on and online.
    private fun addAdRow(datas: ArrayList<T>?) {
        // The ad row is appended in place, so the caller's list gains it.
        if (!datas.isNullOrEmpty() && mainActivity.prefs.isAdsEnabled() && ConnectionChecker.isConnected(mainActivity))
            createAdPlaceholder(datas.size)?.let { datas.add(it) }
    }

    /**
     * While this footer is visible, refreshData refuses to refresh.
     */
    override fun onLoadMoreStart() {

        //Start add Loading page
        binding!!.footerView.root.setVisibility(View.VISIBLE)
    }

    override fun onLoadComplete() {
        binding!!.footerView.root.setVisibility(View.GONE)
    }
    //setupData must assign viewModel first, else application will crash, be carefull

    open fun observeViewModel() {
        viewModel.attachConfig(config)

        viewModel.responseLiveData.observe(this) { response -> handleResponseState(response) }
        viewModel.getResultData().observe(this) { result ->
            if (viewModel.isLoadMoreTask()) {
                handleSuccessResult(result)
            } else {
                handleResultState(result)
            }
        }
    }

    /**
     * The toolbar is inflated without attaching so it can be added with explicit full-width layout
     * params. Submitting a search reloads through performSearch, and the title is hidden while the
     * search is open.
     */
    open fun setupToolbar() {
        val toolbarBinding = DataBindingUtil.inflate<ActionBarBinding>(layoutInflater, R.layout.item_action_bar_with_back, binding!!.layoutTop, false)
        toolbarBinding.toolbarTitle.setText(UrlValidator.format(getTitle()))

        toolbarBinding.backButton.setOnClickListener { handleBack(mainActivity!!) }

        val params = RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        binding!!.layoutTop.addView(toolbarBinding.root, params)
        binding!!.layoutTop.setVisibility(View.VISIBLE)

        initSearch(mainActivity!!, toolbarBinding.searchView, R.string.title_search, false, object : SearchListener {
            override fun onQuerySubmit(keyword: String) {
                super.onQuerySubmit(keyword)
                performSearch(keyword, false)
            }

            override fun onQueryChange(keyword: String) {
                super.onQueryChange(keyword)
            }

            override fun onSearchOpened() {
                toolbarBinding.toolbarTitle.setVisibility(View.GONE)
            }

            override fun onSearchClosed() {
                toolbarBinding.toolbarTitle.setVisibility(View.VISIBLE)
            }
        })
    }

    /**
     * setupData must run before observeViewModel, which reads viewModel. The load-more listener is
     * only registered when paging is enabled.
     */
    override fun initViews(){
        mainActivity = requireActivity() as MainActivity
        binding!!.refreshLayout.setOnRefreshListener(this::refreshData)
        binding!!.refreshLayout.setColorSchemeColors(ContextCompat.getColor(mainActivity!!, R.color.colorAccent))
        binding!!.refreshLayout.setEnabled(refreshEnabled)

        binding!!.layoutEmptyState.animationView.setAnimation(R.raw.empty_effect)

        if (hasToolbar) {
            setupToolbar()
        }
        if (pagingEnabled) {
            binding!!.recyclerView.onLoadMoreListener = this
        }

        setupData()
        observeViewModel()
        setupRecyclerView()
    }

    /**
     * Showing progress hides the empty state and stops its animation; hiding it does not bring the
     * empty state back, which updateEmptyState or showEmptyMessage do.
     */
    fun setLoading(loading: Boolean) {
        binding!!.progressbarList.setVisibility(if (loading) View.VISIBLE else View.GONE)
        if (loading) {
            binding!!.layoutEmptyState.animationView.cancelAnimation()
            binding!!.layoutEmptyState.root.setVisibility(View.GONE)
        }
    }

    /**
     * stringId takes precedence over str. With no adapter, the text goes into the empty view. With
     * an adapter, the list stays and the text is shown through mainActivity.showMessage instead.
     */
    fun showEmptyMessage(stringId: Int? = null, str: String = "") {
        binding!!.layoutEmptyState.tvTitleEmpty.setText(if (stringId != null) mainActivity!!.getString(stringId) else str)
        binding!!.layoutEmptyState.root.setVisibility(if (getAdapter() == null) View.VISIBLE else View.GONE)
        if (getAdapter() != null) {
            mainActivity!!.showMessage(stringId, str)
        }
    }

    fun updateEmptyState() {
        val adapter = getAdapter()
        val hasData = adapter != null && adapter.itemCount > 0
        binding!!.layoutEmptyState.root.setVisibility(if (hasData) View.GONE else View.VISIBLE)
        if (!hasData) {
            binding!!.layoutEmptyState.tvTitleEmpty.setText(getEmptyMessageRes())
            binding!!.layoutEmptyState.animationView.playAnimation()
        }
    }

    /**
     * Returns true while the full-screen progress bar is visible or the list is scrolling.
     */
    override fun consumesSearchBack(): Boolean {
        return binding!!.progressbarList.getVisibility() == View.VISIBLE || isScrolling()
    }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentRecyclerViewBinding {
        return FragmentRecyclerViewBinding.inflate(inflater)
    }

    /**
     * With no config, all three flags become false, including refreshEnabled despite its default
     * of true.
     */
    override fun restoreState(savedInstance: Bundle) {
        super.restoreState(savedInstance)
        hasToolbar = savedInstance.getBoolean("tool_bar", false)
        pagingEnabled = config?.isAllowLoadMore ?: false
        refreshEnabled = config?.isAllowRefresh ?: false
        keepEmptyView = config?.isShowWhenNoData ?: false
    }

    /**
     * isViewDestroyed is set first so a result arriving later makes showItems return early. In
     * offline mode the list and adapter are left in place.
     */
    override fun onDestroyView() {
        isViewDestroyed = true
        binding!!.layoutEmptyState.animationView.cancelAnimation()
        try {
            if (!config!!.isOfflineData){
                binding!!.refreshLayout.isRefreshing = false
                binding!!.refreshLayout.isEnabled = false
                binding!!.recyclerView.setAdapter(null)

                if (items != null) {
                    items!!.clear()
                    items = null
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        super.onDestroyView()
    }

    /**
     * Offline, the footer and spinner stop and startAddingPage is cleared so a later scroll can
     * retry. The offset passed to loadMore counts all rows, ad rows included.
     */
    override fun onLoadMore() {
        if (!ConnectionChecker.isConnected(mainActivity)) {
            onLoadComplete()//hide loadmore
            binding!!.refreshLayout.setRefreshing(false)
            mainActivity.showMessage(R.string.info_lose_internet)
            binding!!.recyclerView.startAddingPage = false
            return
        }
        var total = if (items == null) 0 else items!!.size
        viewModel.getListConfig()?.let {
            it.isEnabled = ConnectionChecker.isConnected(mainActivity)
        }
        viewModel.loadMore(total)
    }

    override fun onFirstLoad() {
        super.onFirstLoad()
        // First load keeps paging as it is and shows the full-screen progress bar instead of the
        // swipe spinner.
        fetchData(false, true)
    }
}
