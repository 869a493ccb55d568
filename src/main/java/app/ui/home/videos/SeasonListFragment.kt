/*
 * Lists the seasons of one series through a SeasonViewModel whose input carries the series id. The
 * series model is written to and read back from the instance state under the key "model", and
 * setupData reads its id, which falls back to 0 when no series is known. Tapping a season copies
 * the series' image, description and name into that season before it is opened.
 */
package app.ui.home.videos

import android.os.Bundle
import androidx.lifecycle.ViewModelProvider
import com.app.core.config.ApiConfig
import app.ui.base.ItemAdapter
import app.ui.base.listener.ItemClickListener
import app.ui.adapter.SeasonAdapter
import app.ui.list.RecyclerListFragment
import app.viewmodel.SeasonPageModelInput
import app.viewmodel.SeasonViewModel
import com.app.data.model.NMSeasonModel
import com.app.data.model.NMSeriesModel
import com.brivetor.gnullatu.player.R
import java.util.ArrayList

class SeasonListFragment : RecyclerListFragment<NMSeasonModel, ApiConfig>() {

    /**
     * Within this class only restoreState assigns it, and onSaveInstanceState writes it back only
     * when it is non-null.
     */
    private var seriesModel:NMSeriesModel? = null

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        seriesModel?.let {
            outState.putParcelable("model", it)
        }
    }

    override fun restoreState(savedInstance: Bundle) {
        super.restoreState(savedInstance)
        seriesModel = savedInstance.getParcelable("model")
    }

    override fun getEmptyMessageRes(): Int {
        return R.string.title_no_seasons
    }

    override fun setupData() {
        viewModel = ViewModelProvider(this, mainActivity.viewModelFactory)[SeasonViewModel::class.java]
        (viewModel.getInput() as SeasonPageModelInput).seriesId = seriesModel?.id ?: 0L
    }

    override fun setupRecyclerView() {
        viewBinding.recyclerView.setupLinearLayout()
    }

    override fun createAdapter(list: ArrayList<NMSeasonModel>): ItemAdapter<NMSeasonModel> {
        return SeasonAdapter(mainActivity,list).also {
            it.itemClickListener = object : ItemClickListener<NMSeasonModel> {
                override fun onItemClick(item: NMSeasonModel) {
                    // also() mutates the tapped list item itself, so the copied fields stay on the
                    // adapter's entry. Series values that are missing become empty strings.
                    val season = item.also { model ->
                        model.img = seriesModel?.img ?: ""
                        model.des = seriesModel?.des ?: ""
                        model.series = seriesModel?.name ?: ""
                    }
                    mainActivity.showEntity(season)
                }
            }
        }
    }
}
