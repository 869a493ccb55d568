/*
 * Series item holder that scrolls the title as a marquee, can force the root to a fixed width, and
 * can right-align the title and sub-info text; it always treats its binding as an
 * ItemSeriesBinding.
 */
package app.ui.adapter

import android.view.Gravity
import androidx.databinding.ViewDataBinding
import app.ui.base.BaseViewHolder
import app.ui.binding.ItemSeriesBinding

class SeriesViewHolder(dataBinding: ViewDataBinding, val itemWidth: Int) : BaseViewHolder(dataBinding) {

    override fun enableMarquee() {
        super.enableMarquee()
        (dataBinding as ItemSeriesBinding).tvTitle.run {
            isSelected = true
        }
        // A zero or negative itemWidth keeps the layout's own width.
        if (itemWidth > 0) {
            val params = (dataBinding as ItemSeriesBinding).layoutRoot.layoutParams
            params.width = itemWidth
            (dataBinding as ItemSeriesBinding).layoutRoot.layoutParams = params
        }
    }

    override fun alignTitleEnd() {
        (dataBinding as ItemSeriesBinding).tvTitle.gravity = Gravity.END
        (dataBinding as ItemSeriesBinding).tvSubInfo.gravity = Gravity.END
    }

}
