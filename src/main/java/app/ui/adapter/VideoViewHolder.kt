/*
 * Holds an item_video binding. enableMarquee selects the title and sub-info views so that marquee
 * text can scroll, and it can also set the root layout's width to itemWidth. alignTitleEnd
 * end-aligns both text views.
 */
package app.ui.adapter

import android.view.Gravity
import androidx.databinding.ViewDataBinding
import app.ui.base.BaseViewHolder
import app.ui.binding.ItemVideoBinding

class VideoViewHolder(dataBinding: ViewDataBinding, private val itemWidth: Int) : BaseViewHolder(dataBinding) {

    override fun enableMarquee() {
        super.enableMarquee()
        (dataBinding as ItemVideoBinding).tvTitle.isSelected = true
        (dataBinding as ItemVideoBinding).tvSubInfo.isSelected = true
        // A width of 0 or less leaves the root layout's own width unchanged.
        if(itemWidth>0){
            var  params = (dataBinding as ItemVideoBinding).layoutRoot.layoutParams
            params.width = itemWidth
            (dataBinding as ItemVideoBinding).layoutRoot.layoutParams = params
        }

    }

    override fun alignTitleEnd() {
        (dataBinding as ItemVideoBinding).tvTitle.gravity = Gravity.END
        (dataBinding as ItemVideoBinding).tvSubInfo.gravity = Gravity.END
    }
}
