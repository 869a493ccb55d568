/*
 * Shows the home screen as a tab bar over a pager of child list fragments, and sends search, tab
 * and page selection to the right child. reloadContent adds tabs and calls createPagerAdapter in
 * the same order, so a tab's position equals its fragment's index in fragments. Videos, series and
 * categories appear only when the "url_endpoint" preference is non-empty; packages and favorites
 * are always added. Tab taps and pager page changes both end in selectPage. The shared fragments
 * list is null after onDestroyView or before the first rebuild, so callers check it first.
 */
package com.brivetor.gnullatu.player.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.viewpager2.widget.ViewPager2.OnPageChangeCallback
import app.listing.fragment.BaseListFragment
import app.listing.fragment.FragmentConfig
import app.listing.fragment.PageAdapter
import app.ui.binding.FragmentHomeBinding
import com.app.data.model.NMVideoModel
import com.google.android.material.tabs.TabLayout
import com.brivetor.gnullatu.player.R
import com.brivetor.gnullatu.player.ui.main.MainActivity
import app.listing.search.SearchListener
import app.ui.home.videos.ApiVideoListFragment as FragmentVideos
import app.ui.home.videos.PackageListFragment as FragmentPackages
import app.ui.home.videos.SeriesListFragment as FragmentChildTabSeries
import app.ui.home.videos.HomeVideosFragment as FragmentChildTabVideos
import app.ui.home.videos.CategoryListFragment as FragmentChildTabCategories

class FragmentHome : BaseListFragment<FragmentHomeBinding>(), View.OnClickListener {
	/**
	 * Owned list of child pages in pager order; it is rebuilt by createPagerAdapter and cleared
	 * and set to null when the view is destroyed.
	 */
	private var fragments: ArrayList<BaseListFragment<*>>? = ArrayList()
	private var favoritesFragment: FragmentVideos? = null
	private var packagesFragment: FragmentPackages? = null
	private var seriesFragment: BaseListFragment<*>? = null
	private var childVideosFragment: FragmentChildTabVideos? = null
	private var pageChangeCallback: OnPageChangeCallback? = null
	private var currentPosition = 0
	private var previousPosition = -1
	
	private lateinit var mainActivity: MainActivity
	
	/**
	 * Only the series page searches in place. On any other page the keyword goes to the activity's
	 * search screen. indexOf gives -1 when seriesFragment is null or not in the current list, and
	 * currentItem is never negative, so that case takes the else branch.
	 */
	override fun performSearch(keyword: String, forceLoad: Boolean) {
		val fm = fragments
		if (fm == null || fm.isEmpty()) {
			return
		}
		val currentIndex = viewBinding.viewPager.currentItem
		val serIndex = fm.indexOf(seriesFragment)
		if (currentIndex == serIndex) {
			seriesFragment?.performSearch(keyword, forceLoad)
		} else {
			searchHelper?.clear()
			mainActivity.showSearch(keyword)
		}
	}
	
	/**
	 * The add order here must match the tab order in reloadContent. With search the indexes are
	 * videos 0, series 1, categories 2, packages 3, favorites 4. Without search they are packages
	 * 0, favorites 1.
	 */
	private fun createPagerAdapter(withSearch: Boolean): PageAdapter {
		this.fragments = ArrayList()
		val frm = this.fragments!!
		if (withSearch) {
			val args2 = Bundle()
			// Each child reads its settings from the "configure_model" argument; the preset
			// numbers are passed through unchanged.
			val config2 = FragmentConfig.Builder.presetFull(13).apply {
				setAlwaysUpdateWhenOnline(true)
				setCacheWhenNoData(true)
				setMaxPage(0)
			}.build()
			args2.putParcelable("configure_model", config2)
			// Created through the child fragment manager's factory with the activity's class
			// loader, then given its arguments before it is attached.
			val frg2 = childFragmentManager.fragmentFactory.instantiate(
					mainActivity.classLoader, FragmentChildTabVideos::class.java.name
			) as FragmentChildTabVideos
			frg2.arguments = args2
			frm.add(frg2)
			childVideosFragment = frg2
		
			val args3 = Bundle()
			val config3 = FragmentConfig.Builder.presetFull(14).apply {
				setAlwaysUpdateWhenOnline(true)
				setCacheWhenNoData(true)
				setMaxPage(0)
			}.build()
			args3.putParcelable("configure_model", config3)
			val frg3 = childFragmentManager.fragmentFactory.instantiate(
					mainActivity.classLoader, FragmentChildTabSeries::class.java.name
			) as FragmentChildTabSeries
			frg3.arguments = args3
			frm.add(frg3)
			seriesFragment = frg3
		
			val args4 = Bundle()
			val config4 = FragmentConfig.Builder.presetFull(3).apply {
				setAlwaysUpdateWhenOnline(true)
				setCacheWhenNoData(true)
				setMaxPage(0)
			}.build()
			args4.putParcelable("configure_model", config4)
			val frg4 = childFragmentManager.fragmentFactory.instantiate(
					mainActivity.classLoader, FragmentChildTabCategories::class.java.name
			) as FragmentChildTabCategories
			frg4.arguments = args4
			frm.add(frg4)
		}
		
		val args = Bundle()
		val config1 = FragmentConfig.Builder.presetNoLoadMore(16).apply {
			setCacheWhenNoData(false)
		}.build()
		args.putParcelable("configure_model", config1)
		val frg1 = childFragmentManager.fragmentFactory.instantiate(
				mainActivity.classLoader, FragmentPackages::class.java.name
		) as FragmentPackages
		frg1.arguments = args
		frm.add(frg1)
		packagesFragment = frg1
		
		val args5 = Bundle()
		val config5 = FragmentConfig.Builder.presetOffline(7).apply {
			setAllowRefresh(false)
			setAllowLoadMore(false)
		}.build()
		args5.putParcelable("configure_model", config5)
		val frg5 = childFragmentManager.fragmentFactory.instantiate(
				mainActivity.classLoader, FragmentVideos::class.java.name
		) as FragmentVideos
		frg5.arguments = args5
		frm.add(frg5)
		favoritesFragment = frg5
		return PageAdapter(mainActivity, frm)
	}
	
	/**
	 * This fragment's own config is set before the binding is inflated.
	 */
	override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentHomeBinding {
		setConfig(FragmentConfig.Builder.presetFull(1).apply {
			setAlwaysUpdateWhenOnline(true)
			setCacheWhenNoData(true)
			setMaxPage(0)
		}.build())
		return FragmentHomeBinding.inflate(inflater)
	}
	
	override fun onDestroyView() {
		// The adapter is detached and the callback removed before super.onDestroyView, while
		// viewBinding is still in use here.
		viewBinding.layoutEmptyState.animationView.cancelAnimation()
		viewBinding.viewPager.adapter = null
		pageChangeCallback?.let { viewBinding.viewPager.unregisterOnPageChangeCallback(it) }
		super.onDestroyView()
		// Setting the list to null makes performSearch, clearKeyword and the select methods return
		// early until reloadContent builds it again.
		fragments?.clear()
		fragments = null
	}
	
	/**
	 * Sends a favorite change to the favorites list and the home videos list; a child that was
	 * never created is skipped.
	 */
	fun sendModelToChildren(model: NMVideoModel) {
		favoritesFragment?.onItemFavoriteChanged(model)
		childVideosFragment?.updateFavorite(model)
	}
	
	/**
	 * Both input paths call this. A tab tap calls it with usePager true, which moves the pager.
	 * The pager callback then calls it again with usePager false and selects the tab that is
	 * already selected, which only reaches the empty onTabReselected.
	 */
	fun selectPage(position: Int, usePager: Boolean = false) {
		searchHelper?.clear()
		val fm = fragments
		val size = fm?.size ?: 0
		// A negative position, or no pages at all, leaves the selection unchanged.
		if (position < 0 || size <= 0) {
			return
		}
		
		viewBinding.appBar.setExpanded(true)
		
		// 清除上一个的搜索关键字
		if (previousPosition in 0..<size) {
			fm?.get(previousPosition)?.clearKeyword()
		}
		if (usePager) {
			viewBinding.viewPager.currentItem = position
		} else {
			viewBinding.tabLayout.selectTab(viewBinding.tabLayout.getTabAt(position))
		}
		// After the page is shown, the target page loads its data if needed and becomes the
		// current position.
		previousPosition = currentPosition
		fm?.get(position)?.loadIfNeeded()
		currentPosition = position
	}
	
	/**
	 * Returns false when the empty state hides the pager or no pages exist. Otherwise it jumps to
	 * the favorites index, 4 with an endpoint URL and 1 without.
	 */
	fun selectFavoritesPage(): Boolean {
		// 首页不可见
		if (viewBinding.viewPager.visibility != View.VISIBLE) {
			return false
		}
		
		val frag = favoritesFragment
		val frag1 = fragments
		if (frag != null && frag1 != null) {
			// 获取视频列表所在Tab位置
			val index = frag1.indexOf(frag)
			viewBinding.viewPager.currentItem = index
			return true
		}
		return false
	}
	
	fun selectFirstPage() {
		// 首页在空状态下不可见
		if (viewBinding.viewPager.visibility == View.VISIBLE) {
			viewBinding.viewPager.currentItem = 0
		}
	}
	
	/**
	 * Same checks as selectFavoritesPage, aimed at the packages page: index 3 with an endpoint
	 * URL, 0 without.
	 */
	fun selectPackagesPage(): Boolean {
		// 首页不可见
		if (viewBinding.viewPager.visibility != View.VISIBLE) {
			return false
		}
		
		val frag = packagesFragment
		val frag1 = fragments
		if (frag != null && frag1 != null) {
			// 获取包列表所在Tab位置
			val index = frag1.indexOf(frag)
			viewBinding.viewPager.currentItem = index
			return true
		}
		return false
	}
	
	/**
	 * Only the series page keeps a keyword in this fragment, so no other page is cleared here.
	 */
	override fun clearKeyword() {
		val fm = fragments
		if (fm == null || fm.isEmpty()) {
			return
		}
		val currentIndex = viewBinding.viewPager.currentItem
		val serIndex = fm.indexOf(seriesFragment)
		if (currentIndex == serIndex) {
			seriesFragment?.clearKeyword()
		}
	}
	
	private fun setupSearchView() {
		// Opening the search shows the add and menu buttons; closing it hides them. A submitted
		// query goes through performSearch without forcing a load.
		initSearch(mainActivity, viewBinding.toolbarHome.searchView, R.string.title_search, false, object : SearchListener {
			
			override fun onSearchOpened() {
				viewBinding.toolbarHome.layoutRippleAdd.visibility = View.VISIBLE
				viewBinding.toolbarHome.layoutMenu.visibility = View.VISIBLE
			}
			
			override fun onSearchClosed() {
				viewBinding.toolbarHome.layoutRippleAdd.visibility = View.GONE
				viewBinding.toolbarHome.layoutMenu.visibility = View.GONE
			}
			
			override fun onQuerySubmit(keyword: String) {
				performSearch(keyword, false)
			}
		})
	}
	
	/**
	 * Clears the old tabs and pages and then builds both lists again, so their indexes stay
	 * paired.
	 */
	private fun reloadContent() {
		viewBinding.tabLayout.removeAllTabs()
		if (fragments != null) {
			viewBinding.viewPager.adapter = null
			fragments!!.clear()
			fragments = null
			favoritesFragment = null
			packagesFragment = null
		}
		
		// An empty endpoint URL hides the search view and leaves out the three online tabs. For
		// example, "" gives hasUrl false, so two tabs and two pages are built.
		val url: String = mainActivity.prefs.get("url_endpoint", String::class)
		val hasUrl = url.isNotEmpty()
		viewBinding.toolbarHome.searchView.visibility = if (hasUrl) View.VISIBLE else View.GONE
		if (hasUrl) {
			viewBinding.tabLayout.addTab(viewBinding.tabLayout.newTab().setText(R.string.title_home))
			viewBinding.tabLayout.addTab(viewBinding.tabLayout.newTab().setText(R.string.title_tv_series))
			viewBinding.tabLayout.addTab(viewBinding.tabLayout.newTab().setText(R.string.title_discover))
		}
		viewBinding.tabLayout.addTab(viewBinding.tabLayout.newTab().setText(R.string.title_packages))
		viewBinding.tabLayout.addTab(viewBinding.tabLayout.newTab().setText(R.string.title_favorites))
		
		currentPosition = 0
		
		// The !! below relies on createPagerAdapter having just assigned a new list.
		viewBinding.viewPager.adapter = createPagerAdapter(hasUrl)
		val frm = fragments!!
		// The limit equals the page count, so every page stays alive off screen.
		viewBinding.viewPager.offscreenPageLimit = frm.size
		// The first page is forced to load, since selecting the item it is already on may not fire
		// a page change.
		frm[currentPosition].setForceLoad(true)
		viewBinding.viewPager.currentItem = currentPosition
	}
	
	private fun setupTabLayout() {
		val tab = viewBinding.tabLayout
		// 设置标签文字颜色
		tab.setTabTextColors(
				ContextCompat.getColor(mainActivity, R.color.tab_text_normal_color),
				ContextCompat.getColor(mainActivity, R.color.tab_text_focus_color)
		)
		// 设置模式
		tab.tabMode = TabLayout.MODE_SCROLLABLE
		tab.tabGravity = TabLayout.GRAVITY_START
		// No ripple or elevation, so the tab bar blends with the app bar.
		tab.setTabRippleColor(null)
		tab.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
			override fun onTabUnselected(tab: TabLayout.Tab?) {
			}
			
			override fun onTabSelected(tab: TabLayout.Tab?) {
				// Tab position is used directly as the pager index.
				tab?.let { selectPage(it.position, true) }
			}
			
			override fun onTabReselected(tab: TabLayout.Tab?) {
			}
		})
		ViewCompat.setElevation(tab, 0.0f)
	}
	
	private fun setupPageChangeListener() {
		pageChangeCallback = object : OnPageChangeCallback() {
			override fun onPageSelected(position: Int) {
				super.onPageSelected(position)
				selectPage(position, false)
			}
		}
		// Swiping is turned off, so pages change only through tabs or the select methods.
		viewBinding.viewPager.isUserInputEnabled = false
		viewBinding.viewPager.registerOnPageChangeCallback(pageChangeCallback!!)
	}
	
	/**
	 * Stored data decides between the empty-state animation and the tabbed content. Content is
	 * rebuilt only in the has-data branch, and reloadContent may then hide the search view again
	 * when there is no endpoint URL.
	 */
	private fun updateEmptyState() {
		val hasData = mainActivity.prefs.hasData()
		viewBinding.viewPager.visibility = if (hasData) View.VISIBLE else View.GONE
		viewBinding.tabLayout.visibility = if (hasData) View.VISIBLE else View.GONE
		viewBinding.layoutEmptyState.root.visibility = if (hasData) View.GONE else View.VISIBLE
		viewBinding.toolbarHome.searchView.visibility = if (hasData) View.VISIBLE else View.GONE
		
		if (!hasData) {
			viewBinding.fabAdd.hide()
			viewBinding.layoutEmptyState.animationView.playAnimation()
		} else {
			viewBinding.fabAdd.show()
			viewBinding.layoutEmptyState.animationView.cancelAnimation()
			reloadContent()
		}
	}
	
	/**
	 * Assigns mainActivity first, because every later setup step and the other methods read this
	 * lateinit field.
	 */
	override fun initViews() {
		mainActivity = requireActivity() as MainActivity
		viewBinding.toolbarHome.btnMenu.setOnClickListener(this)
		viewBinding.toolbarHome.btnAdd.setOnClickListener(this)
		viewBinding.fabAdd.setOnClickListener(this)
		setupTabLayout()
		setupSearchView()
		setupPageChangeListener()
	}
	
	/**
	 * The empty state is evaluated only after the base first-load handling has run.
	 */
	override fun onFirstLoad() {
		super.onFirstLoad()
		updateEmptyState()
	}
	
	override fun onClick(v: View?) {
		when (v?.id) {
			R.id.btn_menu -> mainActivity.openDrawer()
			// The floating button and the toolbar add button both open the add-package flow.
			R.id.btn_float_add, R.id.btn_add -> mainActivity.showAddPackage()
		}
	}
}
