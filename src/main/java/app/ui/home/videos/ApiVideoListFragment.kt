/*
 * Shows a three-column grid of videos whose source depends on config type. setupData picks the
 * view model, sets up a data listener that marks favorites before showing each page, and stores
 * the endpoint host that createAdapter hands to VideoAdapter. Item clicks open the entity through
 * mainActivity, and favorite toggles go to the view model. onItemFavoriteChanged then reloads or
 * refreshes the favorites list, or redraws only the changed row elsewhere. The category model
 * survives recreation through onSaveInstanceState and restoreState, and becomes the category
 * input's catId.
 */
package app.ui.home.videos

import android.os.Bundle
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import app.ui.base.ItemAdapter
import app.ui.base.listener.ItemClickListener
import app.listing.data.DataListener
import com.brivetor.gnullatu.player.base.util.NetworkUtil
import app.ui.adapter.VideoAdapter
import app.ui.list.RecyclerListFragment
import app.ui.listener.FavoriteListener
import app.viewmodel.DetailCatViewModel
import app.viewmodel.FavoriteViewModel
import app.viewmodel.FeaturedViewModel
import app.viewmodel.NewReleaseViewModel
import app.viewmodel.VideoPageInput
import com.app.data.model.NMCategoryModel
import com.app.data.model.NMVideoModel
import com.app.data.repository.ApiRepository
import com.app.domain.base.VideoInput
import com.app.domain.entity.AppResult
import com.brivetor.gnullatu.player.R
import java.net.HttpURLConnection
import java.util.ArrayList

class ApiVideoListFragment : RecyclerListFragment<NMVideoModel, ApiRepository>() {
	private var categoryModel: NMCategoryModel? = null
	/**
	 * Read from the "url_endpoint" preference at the end of setupData.
	 */
	private lateinit var ulrHost: String

	override fun createAdapter(list: ArrayList<NMVideoModel>): ItemAdapter<NMVideoModel> {
		// createAdapter reads ulrHost, which is lateinit and set only at the end of setupData.
		// Building the adapter before setupData throws UninitializedPropertyAccessException.
		return VideoAdapter(mainActivity, list, getHeaderView(), ulrHost).also {
			it.setItemClickListener(object : ItemClickListener<NMVideoModel> {
				override fun onItemClick(model: NMVideoModel) {
					mainActivity.showEntity(model)
				}
			})
			it.setFavoriteListener(object : FavoriteListener {
				override fun onFavoriteChanged(model: NMVideoModel, isFavorite: Boolean) {
					viewModel.setFavorite(model, isFavorite)
				}
			})
		}
	}
	
	override fun initViews() {
		super.initViews()
	}
	
	override fun setupData() {
		// content types: 4 new releases, 5 featured, 6 category, 7 favorites
		when (config!!.type) {
			4 -> {
				viewModel = ViewModelProvider(this, mainActivity.viewModelFactory).get(NewReleaseViewModel::class.java)
			}
			5 -> {
				viewModel = ViewModelProvider(this, mainActivity.viewModelFactory).get(FeaturedViewModel::class.java)
			}
			6 -> {
				// With no category stored yet, catId falls back to 0L.
				viewModel = ViewModelProvider(this, mainActivity.viewModelFactory).get(DetailCatViewModel::class.java)
				(viewModel.getInput() as VideoPageInput).catId = categoryModel?.id ?: 0L
			}
			7 -> {
				viewModel = ViewModelProvider(this, mainActivity.viewModelFactory).get(FavoriteViewModel::class.java)
			}
		}
		// Bound to the fragment's lifecycle; every updated video is forwarded to the activity.
		viewModel.videoLiveData.observe(this, Observer {
			mainActivity.notifyVideoUpdated(it)
		})
		viewModel.setDataListener(object : DataListener<NMVideoModel> {
			override fun onDataLoaded(
				list: ArrayList<NMVideoModel>,
				page: Int,
				isFromNetwork: Boolean,
				more: Boolean
			) {
				// Favorite flags are applied before showItems so the first draw already shows
				// them.
				viewModel.applyFavorites(list)
				showItems(list, more)
				// A page read from cache while the device is online is also posted to the result
				// LiveData as a 204 result carrying the same list.
				if (!isFromNetwork && NetworkUtil.isConnected(mainActivity)) {
					val appResult = AppResult<NMVideoModel>(HttpURLConnection.HTTP_NO_CONTENT, "read from cache")
					appResult.datas = list
					viewModel.getResultData().postValue(appResult)
				}
			}
		})
		// The cast requires the resolved preference to be a non-null String, otherwise it throws.
		ulrHost = mainActivity.prefs.resolve("url_endpoint", String::class) as String
	}
	
	override fun onSaveInstanceState(outState: Bundle) {
		super.onSaveInstanceState(outState)
		// Only written when a category is set; restoreState then reads null and setCategory stores
		// null.
		categoryModel?.let {
			outState.putParcelable("model", it)
		}
	}
	
	override fun createAdPlaceholder(position: Int): NMVideoModel {
		// The position passed to the model's constructor marks a native ad slot in the list.
		return NMVideoModel(position).also {
			it.isNativeAds = true
		}
	}
	
	fun onItemFavoriteChanged(model: NMVideoModel) {
		// Any failure, such as a null config, is printed and swallowed, so a favorite toggle never
		// crashes the screen.
		try {
			when (config!!.type) {
				// favorites
				7 -> {
					val size = items?.size ?: 0
					// With no adapter or an empty list the whole favorites page is reloaded,
					// otherwise the adapter is refreshed in place.
					if (getAdapter() == null || size == 0) {
						refreshData()
					} else if (getAdapter() != null) {
						refreshAdapter()
					}
				}
				else -> {
					if (getAdapter() != null) {
						// A negative index means the video is not in this list, so nothing is
						// redrawn.
						val indexOf = viewModel.indexOfVideo(items, model.id, model.isFavorite)
						if (indexOf >= 0) {
							notifyItemAt(indexOf)
						}
					}
				}
			}
		} catch (e: Exception) {
			e.printStackTrace()
		}
	}
	
	override fun getEmptyMessageRes(): Int {
		return when (config!!.type) {
			// favorites
			7 -> R.string.title_no_fav_data
			else -> R.string.title_no_video
		}
	}
	
	override fun setupRecyclerView() {
		val smallMargin = mainActivity.resources.getDimensionPixelOffset(R.dimen.small_margin)
		val dialogMargin = mainActivity.resources.getDimensionPixelOffset(R.dimen.dialog_margin)
		val divider = ContextCompat.getDrawable(mainActivity, R.drawable.alpha_divider_large_verti)
		binding.recyclerView.configureGrid(3, divider)
		// Small margin on the sides, dialog margin on top and bottom.
		binding.recyclerView.setPadding(smallMargin, dialogMargin, smallMargin, dialogMargin)
	}
	
	fun setCategory(model: NMCategoryModel?) {
		categoryModel = model
		// Before the fragment is resumed, only the model is stored; setupData applies it later.
		// Afterwards the input's catId changes, but no reload starts here.
		if (isResumed) {
			// viewModel is only assigned in setupData, so this branch relies on setupData having
			// run before resume.
			val input: VideoInput = viewModel.getInput()
			if (input is VideoPageInput) {
				input.catId = model?.id ?: 0L
			}
		}
	}
	
	override fun restoreState(savedInstance: Bundle) {
		super.restoreState(savedInstance)
		setCategory(savedInstance.getParcelable("model"))
	}
}
