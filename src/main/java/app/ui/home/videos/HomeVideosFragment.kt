/*
 * Builds the home videos tab: genre chips, an auto-sliding editor's-choice pager with dot
 * indicators, and horizontal sections for featured videos, newest videos and series. initViews
 * wires the refresh layout, pager callback and child fragment stack, then setupViewModel
 * subscribes to HomeVM. onFirstLoad calls loadHome, and results flow through handleResponse for
 * the loading indicators and through handleHomeResult into bindHomeModel, which tears down and
 * rebuilds every section. The bound NMHomeModel in homeModel is shared by the auto-slide runnable,
 * favorite updates and chip selection. Picking a genre other than "All" hides the scroll page and
 * shows a genre list fragment in childContainer.
 */
package app.ui.home.videos

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager2.widget.ViewPager2.OnPageChangeCallback
import app.ui.base.ItemAdapter
import app.ui.base.listener.ItemClickListener
import app.listing.data.DataListener
import app.ui.listener.FavoriteListener
import app.listing.fragment.BaseListFragment
import app.listing.fragment.FragmentConfig
import app.listing.fragment.FragmentStack
import app.listing.fragment.openFragment
import app.ui.home.videos.ApiVideoListFragment as FragmentVideos
import app.ui.adapter.EditorChoiceAdapter
import app.ui.adapter.SeriesAdapter
import app.ui.adapter.VideoAdapter
import app.ui.binding.ChildTabVideosBinding as FragmentChildTabVideosBinding
import app.ui.binding.HomeSectionBinding
import com.app.core.utils.log.Logger
import com.brivetor.gnullatu.player.base.util.NetworkUtil
import app.viewmodel.HomeVM
import com.app.data.model.NMCategoryModel
import com.app.data.model.NMHomeModel
import com.app.data.model.NMSeriesModel
import com.app.data.model.NMVideoModel
import com.app.domain.entity.AppResponse
import com.app.domain.entity.AppResult
import com.google.android.material.chip.Chip
import com.google.android.material.chip.ChipGroup
import com.brivetor.gnullatu.player.R
import com.brivetor.gnullatu.player.libs.view.AppRecyclerView
import com.brivetor.gnullatu.player.ui.main.MainActivity
import java.net.HttpURLConnection

class HomeVideosFragment : BaseListFragment<FragmentChildTabVideosBinding>() {
    /**
     * Opens the tapped video through the host activity; the featured, newest and editor's-choice
     * adapters all use this one listener.
     */
    private val videoClickListener = object : ItemClickListener<NMVideoModel> {
        override fun onItemClick(model: NMVideoModel) {
            requireMainActivity().showEntity(model)
        }
    }
    /**
     * Forwards favorite toggles to the view model; only the adapters built by createVideoAdapter
     * get this listener, so editor's-choice items cannot toggle favorites.
     */
    private val videoFavoriteListener = object : FavoriteListener {
        override fun onFavoriteChanged(model: NMVideoModel, isFavorite: Boolean) {
            viewModel.setFavorite(model, isFavorite)
        }
    }
    /**
     * Main-thread handler that runs the editor's-choice auto-slide loop; bindHomeModel and
     * onDestroyView clear it so an old loop never keeps running next to a new one.
     */
    private val handler: Handler = Handler(Looper.getMainLooper())
    /**
     * Assigned in initViews; every method that reads it, including requireMainActivity, must run
     * after initViews.
     */
    private lateinit var context: MainActivity
    private var featuredRecycler: AppRecyclerView? = null
    private var newestRecycler: AppRecyclerView? = null
    private var seriesRecycler: AppRecyclerView? = null
    private var featuredAdapter: VideoAdapter? = null
    private var newestAdapter: VideoAdapter? = null
    private var seriesAdapter: SeriesAdapter? = null
    private var pageChangeListener: OnPageChangeCallback? = null
    private var homeModel: NMHomeModel? = null
    private lateinit var viewModel: HomeVM
    /**
     * Card width for the horizontal sections, computed in initViews and passed to every video and
     * series adapter.
     */
    private var cardWidth = 0

    /**
     * Teardown order: stop the animation, drop pending slides and unregister the pager callback
     * while viewBinding is still usable, then flag the view destroyed so a slide runnable already
     * running returns early.
     */
    override fun onDestroyView() {
        viewBinding.layoutEmptyState.animationView.cancelAnimation()
        handler.removeCallbacksAndMessages(null)
        pageChangeListener?.let {
            viewBinding.viewPagerEditor.unregisterOnPageChangeCallback(it)
            pageChangeListener = null
        }
        super.onDestroyView()
        setViewDestroyed(true)
        // Releases the bound model through its onDestroy and drops the reference so a later bind
        // starts clean.
        homeModel?.onDestroy()
        homeModel = null
    }

    override fun createBinding(
        inflater: LayoutInflater,
        viewGroup: ViewGroup?
    ): FragmentChildTabVideosBinding {
        return FragmentChildTabVideosBinding.inflate(inflater)
    }

    override fun initViews() {
        context = requireActivity() as MainActivity
        viewBinding.refreshLayout.setOnRefreshListener { this.onRefreshRequested() }
        viewBinding.refreshLayout.setColorSchemeColors(
            ContextCompat.getColor(
                context,
                R.color.colorAccent
            )
        )
        viewBinding.refreshLayout.setEnabled(true)
        viewBinding.layoutEmptyState.animationView.setAnimation(R.raw.empty_effect)
        // Recolors each dot in layoutPage so only the one at the selected position is active;
        // setupPageIndicators adds one dot per page in order, so child index equals page index.
        pageChangeListener = object : OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                try {
                    val indicatorCount = viewBinding.layoutPage.childCount
                    if (indicatorCount > 0) {
                        for (i in 0 until indicatorCount) {
                            val drawableRes =
                                if (i == position) R.drawable.circle_page_active else R.drawable.circle_page_inactive
                            viewBinding.layoutPage.getChildAt(i)
                                .setBackgroundResource(drawableRes)
                        }
                    }
                } catch (ex: Exception) {
                    ex.printStackTrace()
                }
            }
        }
        // The callback is kept in pageChangeListener so onDestroyView can unregister this same
        // instance.
        viewBinding.viewPagerEditor.registerOnPageChangeCallback(
            pageChangeListener!!
        )
        // TouchBlocker consumes every touch on imgTouchChild.
        viewBinding.imgTouchChild.setOnTouchListener(TouchBlocker)
        // The child fragment stack is restored from savedArguments before any genre opens, so
        // openCategory can find an existing genre fragment with peek.
        setFragmentStack(
            FragmentStack(
                context,
                childFragmentManager
            )
        )
        fragmentStack?.restore(savedArguments)
        val gap = context.resources.getDimensionPixelOffset(R.dimen.small_margin)
        // Fits two and a half cards across the screen with three gaps; for example screenWidth
        // 1080 and gap 16 give (1080 - 48) / 2.5 = 412.8, truncated to 412 px.
        cardWidth = ((context.screenWidth - gap * 3.0f) / 2.5f).toInt()
        setupViewModel()
    }

    private fun setupViewModel() {
        // The view model comes from the activity's appComponent used as the factory, scoped to
        // this fragment.
        viewModel = ViewModelProvider(this, context.appComponent).get(
            HomeVM::class.java
        )
        viewModel.attachConfig(config)
        viewModel.responseLiveData
            .observe(this, Observer { appResponse: AppResponse ->
                handleResponse(
                    appResponse
                )
            })
        // Home results go to handleHomeResult; the data listener below also posts cached results
        // into this same LiveData.
        viewModel.getResultData()
            .observe(this, Observer { appResult: AppResult<NMHomeModel> ->
                handleHomeResult(
                    appResult
                )
            })
        // Updated videos are passed on to the activity.
        viewModel.videoLiveData
            .observe(this, Observer { nMVideoModel: NMVideoModel ->
                requireMainActivity().notifyVideoUpdated(
                    nMVideoModel
                )
            })
        // Runs when the view model delivers data, before the result is shown.
        viewModel.setDataListener(object : DataListener<NMHomeModel> {
            override fun onDataLoaded(
                list: java.util.ArrayList<NMHomeModel>?,
                page: Int,
                isOnline: Boolean,
                hasMore: Boolean
            ) {
                if (list != null) {
                    // Only the first model in the list is used; its featured and newest videos get
                    // their favorite flags applied before any adapter reads them.
                    list.firstOrNull()?.let {
                        viewModel.applyFavorites(it.featuredMovies)
                        viewModel.applyFavorites(it.newestMovies)
                    }
                }
                // A call that reports isOnline as false while the device is online is posted as a 204
                // "read from cache" result, so cached content shows while the online load goes on.
                if (!isOnline && NetworkUtil.isConnected(requireMainActivity())) {
                    val appResult = AppResult<NMHomeModel>(
                        HttpURLConnection.HTTP_NO_CONTENT, "read from cache"
                    )
                    appResult.datas = list
                    viewModel.getResultData().value = appResult
                }
            }
        })
    }

    /**
     * forceLoad false hides the page and shows the full progress bar for the first load.
     */
    override fun onFirstLoad() {
        super.onFirstLoad()
        loadHome(false, true)
    }

    /**
     * forceLoad true comes from pull-to-refresh and keeps the page visible with the refresh
     * spinner as the only indicator. When the package pref is invalid and the config does not use
     * offline data, nothing is requested and bindHomeModel(null) shows the "add package" empty
     * state.
     */
    private fun loadHome(forceLoad: Boolean, isRefresh: Boolean) {
        if (!forceLoad) {
            viewBinding.scrollView.visibility = View.GONE
            setLoading(true)
        }
        val isPackageValid = context.prefs.isValid
        val isCachedFirst = config?.isOfflineData ?: false
        if (!isPackageValid && !isCachedFirst) {
            viewBinding.refreshLayout.isRefreshing = false
            setLoading(false)
            bindHomeModel(null)
            return
        }
        // The list config is enabled only while the device is connected.
        viewModel.getListConfig()?.setEnabled(NetworkUtil.isConnected(context))
        viewModel.loadData(forceLoad, isRefresh, this.keyword)
    }

    /**
     * Ignores a pull-to-refresh while the progress bar shows and clears its spinner, so a second
     * load never starts on top of the first.
     */
    private fun onRefreshRequested() {
        if (viewBinding.progressbar.visibility == View.VISIBLE) {
            viewBinding.refreshLayout.isRefreshing = false
        } else {
            loadHome(true, false)
        }
    }

    /**
     * Redraws a video whose favorite state changed elsewhere: indexOfVideo locates it in the bound
     * featured and newest lists, and a negative index means not found, so no row is touched. A
     * missing newest adapter only skips the newest section.
     */
    fun updateFavorite(model: NMVideoModel) {
        try {
            if (featuredAdapter != null) {
                val index = viewModel.indexOfVideo(
                    homeModel?.featuredMovies, model.id,
                    model.isFavorite
                )
                if (index >= 0) featuredAdapter?.notifyItemChanged(index)
            }
            if (newestAdapter == null) return
            val index = viewModel.indexOfVideo(
                homeModel?.newestMovies, model.id,
                model.isFavorite
            )
            if (index >= 0) newestAdapter?.notifyItemChanged(index)
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    private fun handleResponse(appResponse: AppResponse) {
        // Any state other than loading ends loading. Loading shows the progress bar only when the
        // refresh spinner is not already showing, so two indicators never show at once.
        if (appResponse.state != AppResponse.STATE_LOADING) {
            setLoading(false)
            viewBinding.refreshLayout.isRefreshing = false
        } else if (!viewBinding.refreshLayout.isRefreshing) {
            setLoading(true)
        }
    }

    private fun handleHomeResult(appResult: AppResult<NMHomeModel>) {
        try {
            // Logs the message, status and item count of every home result.
            Logger.debug(
                "IPTV",
                "=========>processHome msg=" + appResult.msg + "==>status=" + appResult.status + "==>size=" + (appResult.datas?.size)
            )
            // For a result that is not an online success, cache or offline configs still bind
            // whatever first model the result carries, and a null model there leads to
            // bindHomeModel's empty state; other configs show "no data".
            if (!appResult.isResultOnlineOk()) {
                if (config!!.isCacheWhenNoData || config!!.isOfflineData) {
                    bindHomeModel(appResult.firstModel())
                } else {
                    val msg = getString(R.string.title_no_data)
                    showEmptyState(msg)
                }
            } else {
                bindHomeModel(appResult.firstModel())
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    /**
     * Clears the slide loop, adapters, sections, dots and chips before rebuilding, so binding
     * again never duplicates views. Sections are added to contentLayout in call order: genres,
     * editor's choice, featured, newest, then series.
     */
    private fun bindHomeModel(nMHomeModel: NMHomeModel?) {
        handler.removeCallbacksAndMessages(null)
        clearAdapters()
        viewBinding.contentLayout.removeAllViews()
        viewBinding.layoutPage.removeAllViews()
        viewBinding.chipGroupGenre.removeAllViews()
        viewBinding.scrollView.visibility = View.VISIBLE
        // The stored endpoint is passed to every adapter as the host for item URLs.
        val endpoint = context.prefs["url_endpoint", String::class]
        // The previous model is released before the new one replaces it.
        homeModel?.onDestroy()
        homeModel = nMHomeModel
        if (nMHomeModel == null) {
            val isValid = context.prefs.isValid
            val message = getString(if (isValid) R.string.title_no_data else R.string.info_add_package)
            showEmptyState(message)
            return
        }
        showGenres(nMHomeModel.genres)
        showEditorChoices(nMHomeModel.editorChoices, endpoint)
        // The second argument is the list type that "See more" hands to showListFragment; an empty
        // section leaves its recycler null.
        featuredRecycler = addHorizontalSection(
            R.string.title_featured_video,
            5, nMHomeModel.featuredMovies
        ) { data ->
            val adapter = createVideoAdapter(data, endpoint)
            featuredAdapter = adapter
            adapter
        }
        newestRecycler = addHorizontalSection(
            R.string.title_new_release,
            4, nMHomeModel.newestMovies
        ) { data ->
            val adapter = createVideoAdapter(data, endpoint)
            newestAdapter = adapter
            adapter
        }
        // Series items open through the activity like videos, but get no favorite listener.
        seriesRecycler = addHorizontalSection(
            R.string.title_trending_series,
            9, nMHomeModel.series
        ) { data ->
            val adapter = SeriesAdapter(
                requireMainActivity(),
                data, urlHost = endpoint,
                columnWidth = cardWidth
            )
            seriesAdapter = adapter
            adapter.setItemClickListener(object : ItemClickListener<NMSeriesModel> {
                override fun onItemClick(model: NMSeriesModel) {
                    requireMainActivity().showEntity(model)
                }
            })
            adapter
        }
    }

    /**
     * Returns the activity cached in initViews.
     */
    private fun requireMainActivity(): MainActivity {
        return context
    }

    /**
     * Adds a titled horizontal list to contentLayout and returns its RecyclerView. It returns null
     * and adds nothing when data is null or empty. "See more" appears only above 12 items and
     * opens the full list for listType.
     */
    fun <T> addHorizontalSection(
        titleRes: Int,
        listType: Int,
        data: ArrayList<T>?,
        adapterFactory: (ArrayList<T>) -> ItemAdapter<T>
    ): AppRecyclerView? {
        // A null list counts as size 0, so both null and empty return before any view is inflated.
        val size = if (data != null) data.size else 0
        if (size == 0) return null
        val itemBinding: HomeSectionBinding = DataBindingUtil.inflate(
            layoutInflater,
            R.layout.item_home_horizontal_list, viewBinding.contentLayout, false
        )
        itemBinding.titleView.setText(titleRes)
        itemBinding.horizontalRecyclerView.setUpRecyclerViewAsHorizontalList()
        val params = LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        // The section is added to contentLayout before its adapter is attached.
        viewBinding.contentLayout.addView(itemBinding.root, params)
        itemBinding.btnSeeMore.setVisibility(if (size > 12) View.VISIBLE else View.GONE)
        itemBinding.btnSeeMore.setOnClickListener { v: View? ->
            requireMainActivity().showListFragment(
                titleRes, listType
            )
        }
        // data is non-null here because size 0 returned early; the factory may also store its
        // adapter in a field, as bindHomeModel does.
        val adapter = adapterFactory.invoke(data!!)
        itemBinding.horizontalRecyclerView.adapter = adapter
        return itemBinding.horizontalRecyclerView
    }

    /**
     * Detaches adapters from the three section recyclers and the editor's-choice pager, so rebuilt
     * sections start without the old lists.
     */
    fun clearAdapters() {
        if (featuredRecycler != null) {
            featuredRecycler!!.setAdapter(null)
        }
        if (newestRecycler != null) {
            newestRecycler!!.setAdapter(null)
        }
        viewBinding.viewPagerEditor.adapter = null
        if (seriesRecycler != null) {
            seriesRecycler!!.setAdapter(null)
        }
    }

    /**
     * Both video sections share one click listener and one favorite listener and use cardWidth for
     * their cards.
     */
    private fun createVideoAdapter(
        data: ArrayList<NMVideoModel>, endpoint: String
    ): VideoAdapter {
        val adapter =
            VideoAdapter(context, data, urlHost = endpoint, columnWidth = cardWidth)
        adapter.setItemClickListener(videoClickListener)
        adapter.setFavoriteListener(videoFavoriteListener)
        return adapter
    }

    private fun setupPageIndicators(count: Int) {
        // Dots and the slide loop are only set up for two or more pages, so a single editor's
        // choice never auto-slides.
        if (count > 1) {
            val pagerHeight = resources.getDimensionPixelOffset(R.dimen.height_pager)
            val indicatorMargin = resources.getDimensionPixelOffset(R.dimen.small_margin)
            for (i in 0 until count) {
                val dot = View(context)
                val params = LinearLayout.LayoutParams(pagerHeight, pagerHeight)
                dot.layoutParams = params
                // The first dot starts active to match the pager's first page; each dot is a
                // square pagerHeight wide, spaced by small_margin except the first.
                val drawableRes =
                    if (i == 0) R.drawable.circle_page_active else R.drawable.circle_page_inactive
                dot.setBackgroundResource(drawableRes)
                params.leftMargin = if (i > 0) indicatorMargin else 0
                viewBinding.layoutPage.addView(dot)
            }
            scheduleAutoSlide()
        }
    }

    /**
     * Chips are not checkable; selection lives in category.isSelected and is drawn by styleChip.
     * Tapping an already selected category does nothing. The first chip, which showGenres makes
     * "All", gets size_img_small padding and starts styled as selected whatever its isSelected
     * value, while the others get dialog_margin padding.
     */
    private fun addGenreChip(category: NMCategoryModel, isFirst: Boolean) {
        val chip = Chip(context)
        chip.isCloseIconVisible = false
        chip.isCheckedIconVisible = false
        chip.isChipIconVisible = false
        chip.setEnsureMinTouchTargetSize(false)
        chip.isCheckable = false
        chip.text = category.name
        chip.chipStrokeWidth = context.resources.getDimensionPixelOffset(
            R.dimen.divider
        ).toFloat()
        chip.typeface = ResourcesCompat.getFont(
            context,
            R.font.ft_app_medium
        )
        chip.setTextSize(
            TypedValue.COMPLEX_UNIT_PX, context.resources
                .getDimensionPixelOffset(R.dimen.text_size_body).toFloat()
        )
        val paddingRes = if (isFirst) R.dimen.size_img_small else R.dimen.dialog_margin
        val padding = context.resources.getDimensionPixelOffset(paddingRes)
        chip.chipEndPadding = padding.toFloat()
        chip.chipStartPadding = padding.toFloat()
        val params = ChipGroup.LayoutParams(
            ChipGroup.LayoutParams.WRAP_CONTENT,
            ChipGroup.LayoutParams.WRAP_CONTENT
        )
        viewBinding.chipGroupGenre.addView(chip, params)
        chip.setOnClickListener { v: View? ->
            if (!category.isSelected) {
                category.isSelected = true
                updateChipSelection(chip)
                onCategoryChanged(category)
            }
        }
        styleChip(chip, isFirst)
    }

    /**
     * Every 10 seconds advances the pager one page and wraps to 0 past the last editor's choice,
     * then posts itself again; the loop ends only when the handler is cleared. Example: 3 choices
     * on page 2 gives next 3, which is not below 3, so it goes to page 0.
     */
    private fun scheduleAutoSlide() {
        handler.postDelayed(Runnable {
            try {
                if (isViewDestroyed) return@Runnable
                var total = 0
                if (homeModel != null && homeModel!!.editorChoices != null) {
                    total = homeModel!!.editorChoices.size
                }
                var next = viewBinding.viewPagerEditor.currentItem + 1
                if (next >= total) {
                    next = 0
                }
                viewBinding.viewPagerEditor.currentItem = next
                scheduleAutoSlide()
            } catch (ex: Exception) {
                ex.printStackTrace()
            }
        }, 10000)
    }

    private fun showGenres(data: ArrayList<NMCategoryModel>?) {
        // A null list counts as zero genres and hides the genre row.
        val count = if (data != null) data.size else 0
        if (count > 0) {
            viewBinding.layoutTotalCats.visibility = View.VISIBLE
            // The synthetic "All" entry (id -1) goes into the model's own list at index 0, once,
            // even when the same model is bound again. That keeps genres[i] aligned with chip i,
            // which updateChipSelection relies on.
            val allCategory = NMCategoryModel(-1, context.getString(R.string.title_all))
            if (data?.firstOrNull()?.id != -1L) data?.add(0, allCategory)
            // Index 0 is always the "All" entry after the insert above, so it is the one chip
            // treated as first.
            data?.forEachIndexed { index, category ->
                val isFirst = index == 0
                addGenreChip(category, isFirst)
            }
        } else {
            viewBinding.layoutTotalCats.visibility = View.GONE
        }
    }

    /**
     * Restyles every chip and writes the selection back into homeModel.genres by position; an
     * error on one chip is printed and the loop goes on with the rest.
     */
    private fun updateChipSelection(selected: Chip) {
        val childCount = viewBinding.chipGroupGenre.childCount
        for (i in 0 until childCount) {
            try {
                val chip = viewBinding.chipGroupGenre.getChildAt(i) as Chip
                styleChip(chip, chip == selected)
                homeModel?.genres?.get(i)?.isSelected = chip == selected
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Id -1 is the "All" entry: it shows the refresh layout and scroll page and hides
     * childContainer, while any other genre does the reverse and opens that genre's list.
     */
    private fun onCategoryChanged(category: NMCategoryModel) {
        viewBinding.refreshLayout.visibility = (if (category.id == -1L) View.VISIBLE else View.GONE)
        viewBinding.scrollView.visibility = (if (category.id == -1L) View.VISIBLE else View.GONE)
        viewBinding.childContainer.visibility = (if (category.id == -1L) View.GONE else View.VISIBLE)
        if (category.id != -1L) {
            openCategory(category)
        }
    }

    /**
     * The first genre picked creates an ApiVideoListFragment in layout_child_container, with a
     * config that always updates when online and a max page of 0. Later picks reuse the fragment
     * on top of the stack, giving it the new category and then reloading it.
     */
    private fun openCategory(category: NMCategoryModel) {
        var f = fragmentStack?.peek()
        if (f == null) {
            val bundle = Bundle()
            val settings = FragmentConfig.Builder.factory.create(6)
            settings.setAlwaysUpdateWhenOnline(true)
            settings.setMaxPage(0)
            bundle.putParcelable("configure_model", settings.build())
            bundle.putParcelable("model", category)
            fragmentStack?.openFragment(
                "TAG_FRAGMENT_DETAIL_GENRE",
                R.id.layout_child_container, FragmentVideos::class.java.name, bundle = bundle
            )
        } else {
            if (f is FragmentVideos) {
                f.setCategory(category)
            }
            if (f is FragmentVideos) {
                f.reload()
            }
        }
    }

    /**
     * An empty or null list hides the editor's-choice block; otherwise the adapter is attached
     * before the indicators are built, and its items only open on click.
     */
    private fun showEditorChoices(data: ArrayList<NMVideoModel>?, endpoint: String?) {
        val count = if (data != null) data.size else 0
        if (count <= 0) {
            viewBinding.layoutEditorChoice.visibility = View.GONE
            return
        }
        viewBinding.layoutEditorChoice.visibility = View.VISIBLE
        val adapter: ItemAdapter<NMVideoModel> = EditorChoiceAdapter(context, data, endpoint)
        adapter.setItemClickListener(videoClickListener)
        viewBinding.viewPagerEditor.adapter = adapter
        setupPageIndicators(count)
    }

    /**
     * Shows the message in the empty-state layout and starts its animation.
     */
    private fun showEmptyState(message: String?) {
        viewBinding.layoutEmptyState.tvTitleEmpty.text = message
        viewBinding.layoutEmptyState.root.visibility = View.VISIBLE
        viewBinding.layoutEmptyState.animationView.playAnimation()
    }

    /**
     * Switches text, background and stroke colors together between the active and inactive chip
     * colors.
     */
    private fun styleChip(chip: Chip, isSelected: Boolean) {
        chip.setTextColor(
            ContextCompat.getColor(
                context,
                if (isSelected) R.color.chip_color_text_active else R.color.chip_color_text_inactive
            )
        )
        chip.chipBackgroundColor = ContextCompat.getColorStateList(
            context,
            if (isSelected) R.color.chip_color_bg_active else R.color.chip_color_bg_inactive
        )
        chip.chipStrokeColor = ContextCompat.getColorStateList(
            context,
            if (isSelected) R.color.chip_color_stroke_active else R.color.chip_color_stroke_inactive
        )
    }

    /**
     * Showing the loader also hides the empty state and stops its animation; hiding the loader
     * leaves the empty state as it is.
     */
    private fun setLoading(loading: Boolean) {
        viewBinding.progressbar.visibility = if (loading) View.VISIBLE else View.GONE
        if (loading) {
            viewBinding.layoutEmptyState.root.visibility = View.GONE
            viewBinding.layoutEmptyState.animationView.cancelAnimation()
        }
    }
}
