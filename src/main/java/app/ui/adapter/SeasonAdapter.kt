/*
 * Binds season models into item_season rows. A model that has createdAt but an empty strDate gets
 * strDate filled by DateFormatter with the pattern MMM dd, yyyy. Because the string is written
 * back to the model, formatting happens at most once per model while that string stays non-empty.
 */
package app.ui.adapter

import android.content.Context
import android.view.ViewGroup
import androidx.databinding.ViewDataBinding
import app.ui.base.BaseViewHolder
import app.ui.base.ItemAdapter
import app.ui.binding.ItemSeasonBinding
import app.util.DateFormatter
import com.app.data.model.NMSeasonModel
import com.brivetor.gnullatu.player.R

class SeasonAdapter(
    context: Context,
    list: ArrayList<NMSeasonModel>
) : ItemAdapter<NMSeasonModel>(context, list) {

    override fun getLayoutResId(position: Int): Int {
        return R.layout.item_season
    }

    override fun createViewHolder(
        parent: ViewGroup,
        viewType: Int,
        dataBinding: ViewDataBinding
    ): BaseViewHolder {
        return SeasonViewHolder(dataBinding)
    }

    override fun bindViewHolder(holder: BaseViewHolder, position: Int) {
        val model = listModels!![position]
        // The local copy lets the compiler smart-cast the nullable property after the null check.
        val createdDate = model.createdAt
        // Format the creation date only once, when no display date is set yet
        if (createdDate != null && model.strDate.isNullOrEmpty()) {
            model.strDate = DateFormatter.format(createdDate, "MMM dd, yyyy")
        }
        (holder.dataBinding as ItemSeasonBinding).setSeason(model)
        (holder.dataBinding as ItemSeasonBinding).setListener(listener)
    }
}
