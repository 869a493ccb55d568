/*
 * Holds an item_episode binding; alignTitleEnd sets Gravity.END on both the name and the date text
 * views.
 */
package app.ui.adapter

import android.view.Gravity
import androidx.databinding.ViewDataBinding
import app.ui.base.BaseViewHolder
import app.ui.binding.EpisodeItemBinding as ItemEpisodeBinding

class EpisodeViewHolder(dataBinding: ViewDataBinding) : BaseViewHolder(dataBinding) {
    override fun alignTitleEnd() {
        (dataBinding as ItemEpisodeBinding).nameText.gravity = Gravity.END
        (dataBinding as ItemEpisodeBinding).dateText.gravity = Gravity.END
    }

}
