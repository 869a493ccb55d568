package app.ui.home.videos

import android.os.Bundle
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import app.core.adapter.ItemAdapter
import app.core.adapter.ItemClickListener
import app.core.data.DataListener
import app.core.util.NetworkUtil
import app.ui.adapter.VideoAdapter
import app.ui.binding.FragmentEpisodeListBinding
import app.ui.list.BaseListFragment
import app.usecase.FavoriteListener
import app.viewmodel.DetailCatViewModel
import app.viewmodel.FavoriteViewModel
import app.viewmodel.FeaturedViewModel
import app.viewmodel.NewReleaseViewModel
import app.viewmodel.PagedVideoViewModel
import app.viewmodel.VideoPageInput
import com.app.data.model.NMCategoryModel
import com.app.data.model.NMVideoModel
import com.app.data.repository.ApiRepository
import com.app.domain.base.VideoInput
import com.app.domain.entity.AppResult
import com.brivetor.gnullatu.player.R
import java.util.ArrayList

class VideoListFragment2 : BaseListFragment<NMVideoModel, ApiRepository>() {
	private var categoryModel: NMCategoryModel? = null
	private lateinit var ulrHost: String

	override fun newAdapter(list: ArrayList<NMVideoModel>): ItemAdapter<NMVideoModel> {
		// newAdapter reads ulrHost, which is lateinit and set only at the end of loadData.
		// Building the adapter before loadData throws UninitializedPropertyAccessException.
		return VideoAdapter(mainActivity, list, recyclerView, ulrHost).also {
			it.setDataListener(object : ItemClickListener<NMVideoModel> {
				override fun onItemClick(model: NMVideoModel) {
					mainActivity.replaceVideos(model)
				}
			})
			it.setFavoriteListener(object : FavoriteListener {
				override fun onFavoriteChange(model: NMVideoModel, isFavorite: Boolean) {
					(viewModel as PagedVideoViewModel<ApiRepository>).updateFavorite(model, isFavorite)
				}
			})
		}
	}
	
	override fun initControllers() {
		super.initControllers()
	}
	
	override fun loadData() {
		// content types: 4 new releases, 5 featured, 6 category, 7 favorites
		when (config!!.type) {
			4 -> {
				viewModel = ViewModelProvider(this, mainActivity.viewModelFactory).get(NewReleaseViewModel::class.java)
			}
			5 -> {
				viewModel = ViewModelProvider(this, mainActivity.viewModelFactory).get(FeaturedViewModel::class.java)
			}
			6 -> {
				viewModel = ViewModelProvider(this, mainActivity.viewModelFactory).get(DetailCatViewModel::class.java)
				(viewModel.getInput() as VideoPageInput).catId = categoryModel?.id ?: 0L
			}
			7 -> {
				viewModel = ViewModelProvider(this, mainActivity.viewModelFactory).get(FavoriteViewModel::class.java)
			}
		}
		(viewModel as PagedVideoViewModel<ApiRepository>).refVideo().observe(this, Observer {
			mainActivity.notifyVideoUpdated(it)
		})
		(viewModel as PagedVideoViewModel<ApiRepository>).setDataListener(object : DataListener<NMVideoModel> {
			override fun onData(
				list: ArrayList<NMVideoModel>,
				page: Int,
				isFromNetwork: Boolean,
				more: Boolean
			) {
				(viewModel as PagedVideoViewModel<ApiRepository>).logHistory(list)
				reload(list, more)
				// Cached data shown while the network is available is also posted as a 204 result
				// carrying that list. Network data, or cache read offline, posts nothing.
				if (!isFromNetwork && NetworkUtil.isNetworkAvailable(mainActivity)) {
					val appResult = AppResult<NMVideoModel>(204, "read from cache")
					appResult.datas = list
					viewModel.refResult().postValue(appResult)
				}
			}
		})
		ulrHost = mainActivity.endpointResolver.resolve("url_endpoint", String::class) as String
	}
	
	override fun onSaveInstanceState(outState: Bundle) {
		super.onSaveInstanceState(outState)
		// The model is saved only when set. A missing key restores as null, so catId becomes 0.
		categoryModel?.let {
			outState.putParcelable("model", it)
		}
	}
	
	override fun newLoadingData(position: Int): NMVideoModel {
		// Placeholder rows are flagged as native ads, and their id comes from the position.
		return NMVideoModel(position).also {
			it.isNativeAds = true
		}
	}
	
	fun updateVideo(model: NMVideoModel) {
		try {
			// Any exception here is printed and swallowed, so a failed update leaves the list as
			// it was.
			when (config!!.type) {
				// favorites
				7 -> {
					// A null list counts as empty, which forces a full refresh.
					val size = listVideo?.size ?: 0
					if (rvAdapter == null || size == 0) {
						refreshData()
					} else if (rvAdapter != null) {
						notifyDataChanged()
					}
				}
				else -> {
					if (rvAdapter != null) {
						// Other lists redraw only the matching row. A negative index means the
						// video is not shown.
						val indexOf = (viewModel as PagedVideoViewModel<ApiRepository>).findVideoIndex(listVideo, model.id, model.isFavorite)
						if (indexOf >= 0) {
							notifyItemChanged(indexOf)
						}
					}
				}
			}
		} catch (e: Exception) {
			e.printStackTrace()
		}
	}
	
	override fun getNoDataRes(): Int {
		return when (config!!.type) {
			// favorites
			7 -> R.string.title_no_fav_data
			else -> R.string.title_no_video
		}
	}
	
	override fun initBinding() {
		val smallMargin = mainActivity.resources.getDimensionPixelOffset(R.dimen.small_margin)
		val dialogMargin = mainActivity.resources.getDimensionPixelOffset(R.dimen.dialog_margin)
		val divider = ContextCompat.getDrawable(mainActivity, R.drawable.alpha_divider_large_verti)
		val itemBinding = binding as FragmentEpisodeListBinding
		// Three-column grid.
		itemBinding.recyclerView.setupGrid(3, divider)
		itemBinding.recyclerView.setPadding(smallMargin, dialogMargin, smallMargin, dialogMargin)
	}
	
	fun setCategory(model: NMCategoryModel?) {
		categoryModel = model
		// Before the adapter exists, only the model is stored; loadData applies it later.
		// Afterwards the input's catId changes, but no reload starts here.
		if (rvAdapter != null) {
			val input: VideoInput = viewModel.getInput()
			if (input is VideoPageInput) {
				(input as? VideoPageInput)?.catId = model?.id ?: 0L
			}
		}
	}
	
	override fun onRestoreState(savedInstance: Bundle) {
		super.onRestoreState(savedInstance)
		setCategory(savedInstance.getParcelable("model"))
	}
}
