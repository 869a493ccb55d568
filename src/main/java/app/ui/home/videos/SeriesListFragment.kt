/*
 * Shows series in a three-column grid through the shared list base class, with a SeriesVM from the
 * activity's app component. Its data listener passes each loaded list straight to showItems. For
 * local data read while online, it also posts a synthetic 204 result. The adapter receives the
 * url_endpoint host that setupData reads from prefs, and the class also supplies ad placeholder
 * items and the empty-list message.
 */
package app.ui.home.videos

import android.graphics.drawable.Drawable
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import com.app.core.config.ApiConfig
import com.app.data.model.NMSeriesModel
import com.app.domain.entity.AppResult
import com.brivetor.gnullatu.player.R
import app.ui.base.ItemAdapter
import app.ui.base.listener.ItemClickListener as OnItemClickListener
import app.listing.data.DataListener
import com.brivetor.gnullatu.player.base.util.NetworkUtil
import app.ui.adapter.SeriesAdapter
import app.ui.list.RecyclerListFragment
import com.brivetor.gnullatu.player.viewmodel.SeriesVM
import java.net.HttpURLConnection

class SeriesListFragment :
    RecyclerListFragment<NMSeriesModel, ApiConfig?>() {
    override fun setupData() {
        // The fragment is the store owner, so the view model is kept per fragment and also stored
        // in the base class's viewModel field.
        val viewModel = ViewModelProvider(this, mainActivity.getAppComponent()).get(
            SeriesVM::class.java
        )
        this.viewModel = viewModel
        viewModel.setDataListener(object : DataListener<NMSeriesModel> {
            override fun onDataLoaded(
                series: java.util.ArrayList<NMSeriesModel>?,
                page: Int,
                isOnline: Boolean,
                hasMore: Boolean
            ) {
                // showItems runs on every callback. The synthetic 204 result below is posted as
                // well, and only for local data while connected.
                showItems(
                    series,
                    false
                )
                // This is the same condition as in CategoryListFragment, so online data, and local
                // data read while disconnected, post nothing here.
                if (!isOnline && NetworkUtil.isConnected(mainActivity)) {
                    // make result
                    val result: AppResult<NMSeriesModel> =
                        AppResult(HttpURLConnection.HTTP_NO_CONTENT, "read from cache")
                    result.datas = series
                    // The posted result carries the same list that showItems has just received.
                    viewModel.getResultData().postValue(result)
                }
            }
        })
        // ulrHost is a lateinit set here, and createAdapter reads it. If createAdapter runs before
        // setupData, it throws UninitializedPropertyAccessException.
        ulrHost = mainActivity.prefs
            .get("url_endpoint", String::class)
    }

    /**
     * Passed to SeriesAdapter as urlHost each time createAdapter builds an adapter.
     */
    private lateinit var ulrHost: String
    override fun createAdapter(entities: java.util.ArrayList<NMSeriesModel>): ItemAdapter<NMSeriesModel> {
        val adapter: ItemAdapter<NMSeriesModel> = SeriesAdapter(
            mainActivity, entities,
            urlHost = ulrHost
        )
        // Each tapped series model is handed to the activity's showEntity.
        adapter.setItemClickListener(object : OnItemClickListener<NMSeriesModel> {
            override fun onItemClick(model: NMSeriesModel) {
                mainActivity.showEntity(model)
            }
        })
        return adapter
    }

    /**
     * The order value goes into the model's constructor, and the native-ads flag is set on the
     * returned item.
     */
    override fun createAdPlaceholder(order: Int): NMSeriesModel {
        val model = NMSeriesModel(order)
        model.setNativeAds(true)
        return model
    }

    /**
     * Resource id of the text shown when the list has no series.
     */
    override fun getEmptyMessageRes(): Int {
        return R.string.title_no_series
    }

    override fun setupRecyclerView() {
        val margin = mainActivity.getResources()
            .getDimensionPixelOffset(R.dimen.small_margin)
        val dialogMargin =
            mainActivity.getResources().getDimensionPixelOffset(R.dimen.dialog_margin)
        // initView for small one
        val divider: Drawable? =
            ContextCompat.getDrawable(mainActivity, R.drawable.alpha_divider_small_verti)
        // Three columns with the small divider, against two columns and the large divider for
        // categories.
        viewBinding.recyclerView.configureGrid(3, divider)
        viewBinding.recyclerView.setPadding(margin, dialogMargin, margin, dialogMargin)
    }
}
