/*
 * Shows the episodes of one season as a linear list and opens a picked episode as a movie entity.
 * The season is read back from the saved bundle under "model", and its id becomes the view model's
 * seasonId, so the season must be restored before setupData runs. A click converts the episode
 * through the season and hands the result to mainActivity.showEntity.
 */
package app.ui.home.videos

import android.os.Bundle
import androidx.lifecycle.ViewModelProvider
import com.app.core.config.ApiConfig
import app.ui.base.ItemAdapter
import app.ui.base.listener.ItemClickListener
import app.ui.adapter.EpisodeAdapter
import app.ui.list.RecyclerListFragment
import app.viewmodel.EpisodePageModelInput
import app.viewmodel.EpisodeVM
import com.app.data.model.NMEpisodeModel
import com.app.data.model.NMSeasonModel
import com.brivetor.gnullatu.player.R

class EpisodeListFragment : RecyclerListFragment<NMEpisodeModel, ApiConfig>() {
    private var season: NMSeasonModel? = null

    override fun getEmptyMessageRes(): Int =
        R.string.title_no_episodes

    override fun createAdapter(list: ArrayList<NMEpisodeModel>): ItemAdapter<NMEpisodeModel> {
        return EpisodeAdapter(mainActivity, list).apply {
            setItemClickListener(object : ItemClickListener<NMEpisodeModel> {
                override fun onItemClick(t: NMEpisodeModel) {
                    val model = t.convertToMovieModel(season)
                    // The converted model's description and image are replaced with the season's,
                    // or with empty strings when no season is set.
                    model.des = season?.des ?: ""
                    model.img = season?.img ?: ""
                    mainActivity.showEntity(model)
                }
            })
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Uses the same "model" key that restoreState reads, and nothing is written while the
        // season is null.
        if (season != null) outState.putParcelable("model", season)
    }

    override fun setupRecyclerView() {
        binding.recyclerView.resetPaging()
        binding.recyclerView.setupLinearLayout()
    }

    override fun setupData() {
        // With no season restored the id falls back to 0L.
        viewModel = ViewModelProvider(this, mainActivity.getViewModelFactory()).get(EpisodeVM::class.java)
        (viewModel.getInput() as EpisodePageModelInput).seasonId = season?.id ?: 0L
    }

    override fun restoreState(savedInstance: Bundle) {
        super.restoreState(savedInstance)
        season = savedInstance.getParcelable("model")
    }
}
