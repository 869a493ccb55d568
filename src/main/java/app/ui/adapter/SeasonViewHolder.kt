/*
 * Holds an item_season binding; alignTitleEnd sets Gravity.END on the title and the sub-info text
 * views.
 */
package app.ui.adapter

import android.view.Gravity
import androidx.databinding.ViewDataBinding
import app.ui.base.BaseViewHolder
import app.ui.binding.ItemSeasonBinding

class SeasonViewHolder(dataBinding: ViewDataBinding) : BaseViewHolder(dataBinding) {
    override fun alignTitleEnd() {
        (dataBinding as ItemSeasonBinding).tvTitle.gravity = Gravity.END
        (dataBinding as ItemSeasonBinding).tvSubInfo.gravity = Gravity.END
    }

}
