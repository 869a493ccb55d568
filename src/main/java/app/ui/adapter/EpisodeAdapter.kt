/*
 * Binds episode models into item_episode rows through the binding imported as ItemEpisodeBinding.
 * A model that has a creation date but no display string gets one formatted by DateFormatter with
 * the pattern MMM dd, yyyy. The result is written back to the model, so later binds skip the
 * formatting.
 */
package app.ui.adapter

import android.content.Context
import android.view.ViewGroup
import androidx.databinding.ViewDataBinding
import app.ui.base.BaseViewHolder
import app.ui.base.ItemAdapter
import app.ui.binding.EpisodeItemBinding as ItemEpisodeBinding
import app.util.DateFormatter
import com.app.data.model.NMEpisodeModel
import com.brivetor.gnullatu.player.R

class EpisodeAdapter(
    context: Context,
    list: ArrayList<NMEpisodeModel>
) : ItemAdapter<NMEpisodeModel>(context, list) {

    override fun getLayoutResId(position: Int): Int {
        return R.layout.item_episode
    }

    override fun createViewHolder(
        parent: ViewGroup,
        viewType: Int,
        dataBinding: ViewDataBinding
    ): BaseViewHolder {
        return EpisodeViewHolder(dataBinding)
    }

    override fun bindViewHolder(holder: BaseViewHolder, position: Int) {
        val model = listModels!![position]
        // createdAt is copied to a local so the null check can smart-cast it for the format call.
        val createdDate = model.createdAt
        // Format the creation date only once, when no display date is set yet
        if (createdDate != null && model.strDate.isNullOrEmpty()) {
            model.strDate = DateFormatter.format(createdDate, "MMM dd, yyyy")
        }
        (holder.dataBinding as ItemEpisodeBinding).setEpisode(model)
        (holder.dataBinding as ItemEpisodeBinding).setListener(listener)
    }
}
