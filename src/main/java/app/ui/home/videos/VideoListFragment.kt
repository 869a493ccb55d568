/*
 * Shows the videos of one package in a three-column grid through an M3uViewModel, with a toolbar
 * that holds a title, a search and a group filter. A reload without a search keyword first asks
 * the view model for the package's groups. The groups observer then builds the filter entries,
 * shows or hides the filter and loads the videos. Every other fetch loads the videos directly.
 * Each loaded page has favorites applied before showItems displays it. Choosing a filter entry
 * writes the group name into M3uInput and reloads. The package model is kept in saved state under
 * "model" and supplies the package id input.
 */
package app.ui.home.videos

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import app.data.repository.VideoRepository
import app.ui.listener.FavoriteListener
import app.listing.data.DataListener
import app.ui.base.ItemAdapter
import app.ui.base.listener.ItemClickListener
import app.listing.search.SearchListener
import app.ui.adapter.VideoAdapter
import app.ui.binding.ToolbarBinding
import app.ui.list.RecyclerListFragment
import com.app.core.utils.UrlValidator as StringFormatter
import app.viewmodel.M3uInput
import app.viewmodel.M3uViewModel
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.list.listItems
import com.app.data.model.NMVideoModel
import com.app.data.model.PackageModel
import com.brivetor.gnullatu.player.R
import java.util.ArrayList

class VideoListFragment : RecyclerListFragment<NMVideoModel,VideoRepository>() {

    private var toolbarBinding: ToolbarBinding? = null

    /**
     * Read from prefs in setupData and handed to every VideoAdapter. createAdapter therefore needs
     * setupData to have run first, or the lateinit read throws.
     */
    private lateinit var ulrHost: String

    /**
     * Stays null until the groups observer runs. showFilterDialog does nothing while it is null.
     */
    var groupNames: ArrayList<String>? = null

    private var packageModel:PackageModel? = null

    override fun getEmptyMessageRes(): Int {
        return R.string.title_no_video
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        packageModel?.let {
            outState.putParcelable("model", it)
        }
    }

    override fun restoreState(savedInstance: Bundle) {
        super.restoreState(savedInstance)
        packageModel = savedInstance.getParcelable("model")
    }

    override fun setupData() {
        viewModel = ViewModelProvider(this, mainActivity.viewModelFactory)[M3uViewModel::class.java]
        (viewModel.getInput() as M3uInput).packageId = packageModel?.id ?: 0L
        viewModel.videoLiveData.observe(this){
            mainActivity.notifyVideoUpdated(it)
        }
        viewModel.setDataListener(object : DataListener<NMVideoModel> {
            override fun onDataLoaded(list: ArrayList<NMVideoModel>, page: Int, isOnline: Boolean, canLoadMore: Boolean) {
                // Favorites are applied to each page before it reaches the adapter, so the
                // favorite marks show on first display.
                viewModel.applyFavorites(list)
                showItems(list, canLoadMore)
            }
        })
        (viewModel as M3uViewModel).groups.observe(this){
            // An observed null list counts as zero groups and leaves groupNames null, which hides
            // the filter.
            val size = it?.size ?: 0
            groupNames = it?.let { ArrayList(it) }
            if(size > 0){
                // The "all videos" entry goes into a copy of the list the observer received, and
                // only when there is at least one group. Index 0 of the filter dialog therefore
                // means "no filter".
                groupNames?.add(0,getString(R.string.title_all_videos))
            }
            viewModel.getListConfig()?.isEnabled = true
            // The filter is shown only when there is at least one group and no search keyword is
            // active.
            toolbarBinding?.layoutFilter?.visibility = if(size > 0 && !hasKeyword()){ View.VISIBLE } else { View.GONE}
            // The video load happens here after the groups arrive. It starts from the first page,
            // without a loading indicator, and uses the current keyword.
            viewModel.loadData(isShowLoading = false, refresh = true, keyword =getKeyword())
        }
        ulrHost = mainActivity.prefs.get("url_endpoint", String::class)
    }

    override fun createAdPlaceholder(position: Int): NMVideoModel {
        // An ad slot is a video model built from the position alone and marked as a native ad, so
        // it can share the list with the real videos.
        val model = NMVideoModel( position)
        model.nativeAds = true
        return model
    }

    override fun setupRecyclerView() {
        val smallMargin = mainActivity.resources.getDimensionPixelOffset(R.dimen.small_margin)
        val dialogMargin = mainActivity.resources.getDimensionPixelOffset(R.dimen.dialog_margin)
        val dividerLarge = ContextCompat.getDrawable(mainActivity, R.drawable.alpha_divider_large_verti)
        viewBinding.recyclerView.configureGrid(3,dividerLarge )
        viewBinding.recyclerView.setPadding(smallMargin,dialogMargin,smallMargin,dialogMargin)
    }

    override fun createAdapter(list: ArrayList<NMVideoModel>): ItemAdapter<NMVideoModel> {
        return VideoAdapter(mainActivity, list,getHeaderView(),ulrHost).also {
            it.itemClickListener = object : ItemClickListener<NMVideoModel> {
                override fun onItemClick(item: NMVideoModel) {
                    mainActivity.showEntity(item)
                }
            }
            it.setFavoriteListener(object : FavoriteListener {
                override fun onFavoriteChanged(item: NMVideoModel, favorite: Boolean) {
                    viewModel.setFavorite(item,favorite)
                }
            })
        }
    }

    override fun fetchData(refresh: Boolean, reloadRequest: Boolean) {
        prepareLoad(refresh, reloadRequest)
        // Only a reload without a keyword fetches the groups again. The filter is hidden until the
        // groups observer decides its visibility, and the observer then loads the videos.
        if(reloadRequest && !hasKeyword()){
            toolbarBinding?.layoutFilter?.visibility = View.GONE
            (viewModel as M3uViewModel).loadGroups()
        }else{
            viewModel.getListConfig()?.isEnabled = true
            // refresh is always passed as true here, whatever value the caller gave.
            viewModel.loadData(isShowLoading = false, refresh = true, keyword =getKeyword())
        }
    }

    override fun setupToolbar() {
        val toolbarBinding = DataBindingUtil.inflate<ToolbarBinding>(
            layoutInflater,
            R.layout.item_action_bar_with_filter, viewBinding.layoutTop, false
        ).also {
            it.toolbarTitle.text = StringFormatter.format(getTitle())
            it.backButton.setOnClickListener { handleBack(mainActivity) }
            it.filterButton.setOnClickListener { showFilterDialog() }
        }

        val params = RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT)
        viewBinding.layoutTop.addView(toolbarBinding.root,params)
        viewBinding.layoutTop.visibility = View.VISIBLE
        initSearch(mainActivity, toolbarBinding.searchView,R.string.title_search, false, object : SearchListener {
            override fun onSearchOpened() {
                toolbarBinding.toolbarTitle.visibility = View.GONE
                // INVISIBLE rather than GONE keeps the filter's space in the toolbar while the
                // search is open.
                toolbarBinding.layoutFilter.visibility = View.INVISIBLE
            }

            override fun onQuerySubmit(keyword: String) {
                super.onQuerySubmit(keyword)
                performSearch(keyword,false)
            }

            override fun onSearchClosed() {
                toolbarBinding.toolbarTitle.visibility = View.VISIBLE
                toolbarBinding.layoutFilter.visibility = View.VISIBLE
            }
        })
        // The field is set only after search is set up. Until then the observers' toolbarBinding?.
        // calls leave the filter untouched.
        this.toolbarBinding = toolbarBinding
    }

    fun updateFavorite(model: NMVideoModel) {
        try {
            if (getAdapter() != null) {
                // indexOfVideo finds the video by id among the shown items. A negative result
                // means the video is not on screen, so nothing is redrawn. Any exception is
                // printed and swallowed.
                val position = viewModel.indexOfVideo(items,model.id,model.isFavorite)
                if(position >= 0){
                    notifyItemAt(position)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun showFilterDialog() {
        // Example: groups [A, B] become the entries [All videos, A, B]. Picking position 2 sets
        // groupName to B, and picking position 0 sets it to null.
        groupNames?.let {
            // The first entry stands for all groups, so it clears the filter
            val onClickListener = { listDialog: MaterialDialog, position: Int, _: CharSequence ->
                listDialog.dismiss()
                val name = if(position > 0){ it[position] }else{null}
                (viewModel.getInput() as M3uInput).groupName = name
                reload()
            }
            val dialog = mainActivity.dialogManager.createDialog(R.string.title_filter,R.string.title_cancel)

            // With waitForPositiveButton false, the selection fires as soon as an entry is tapped,
            // so the lambda dismisses the dialog itself.
            dialog.listItems(items = it, waitForPositiveButton = false, selection = onClickListener)
            dialog.show()
        }
    }
}
