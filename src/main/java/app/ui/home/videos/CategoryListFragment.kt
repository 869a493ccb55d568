/*
 * Shows categories in a two-column grid through the shared list base class, backed by a CatVM
 * created through the activity's app component. setupData installs a data listener for one case:
 * when data was read locally while the device is online, the listener wraps it in a synthetic 204
 * AppResult and posts that to the view model's result data. Tapping a category passes its model to
 * the activity's showEntity.
 */
package app.ui.home.videos

import android.graphics.drawable.Drawable
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import com.app.core.config.ApiConfig
import com.app.core.utils.log.Logger
import com.app.data.model.NMCategoryModel
import com.app.domain.entity.AppResult
import com.brivetor.gnullatu.player.R
import app.ui.base.ItemAdapter
import app.ui.base.listener.ItemClickListener as OnItemClickListener
import app.listing.data.DataListener
import com.brivetor.gnullatu.player.base.util.NetworkUtil
import app.ui.adapter.CategoryAdapter
import app.ui.list.RecyclerListFragment
import com.brivetor.gnullatu.player.viewmodel.CatVM
import java.net.HttpURLConnection

class CategoryListFragment :
    RecyclerListFragment<NMCategoryModel, ApiConfig?>() {
    override fun setupData() {
        // The fragment is the store owner, so the view model lives as long as this fragment, and
        // it is also stored in the base class's viewModel field.
        val viewModel = ViewModelProvider(this, mainActivity.getAppComponent()).get(
            CatVM::class.java
        )
        this.viewModel = viewModel
        viewModel.setDataListener(object : DataListener<NMCategoryModel> {
            override fun onDataLoaded(
                genres: java.util.ArrayList<NMCategoryModel>?,
                page: Int,
                isOnline: Boolean,
                hasMore: Boolean
            ) {
                Logger.debug("IPTV", "======>genres = " + isOnline + " size =" + genres?.size)
                // Online data, and local data read while disconnected, post nothing from this
                // listener.
                if (!isOnline && NetworkUtil.isConnected(mainActivity)) {
                    // make result
                    val result: AppResult<NMCategoryModel> =
                        AppResult(HttpURLConnection.HTTP_NO_CONTENT, "read from cache")
                    result.datas = genres
                    // postValue may be called from any thread, and observers receive the value
                    // later on the main thread.
                    viewModel.getResultData().postValue(result)
                }
            }
        })
    }

    override fun createAdapter(entities: java.util.ArrayList<NMCategoryModel>): ItemAdapter<NMCategoryModel> {
        val adapter: ItemAdapter<NMCategoryModel> =
            CategoryAdapter(mainActivity, entities)
        adapter.setItemClickListener(object : OnItemClickListener<NMCategoryModel> {
            override fun onItemClick(model: NMCategoryModel) {
                mainActivity.showEntity(model)
            }
        })
        return adapter
    }

    override fun setupRecyclerView() {
        val dialogMargin = mainActivity.getResources().getDimensionPixelOffset(
            R.dimen.dialog_margin
        )
        val margin = mainActivity.getResources().getDimensionPixelOffset(
            R.dimen.small_margin
        )
        val divider: Drawable? =
            ContextCompat.getDrawable(mainActivity, R.drawable.alpha_divider_large_verti)
        // Two columns with the large vertical divider, whereas SeriesListFragment uses three
        // columns with the small one.
        viewBinding.recyclerView.configureGrid(2, divider)
        // Horizontal padding uses small_margin and vertical padding uses dialog_margin, so the top
        // and bottom edges get the dialog_margin gap.
        viewBinding.recyclerView.setPadding(margin, dialogMargin, margin, dialogMargin)
    }
}
