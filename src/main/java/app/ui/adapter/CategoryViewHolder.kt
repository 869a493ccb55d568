/*
 * Holds an item_category binding and, when alignTitleEnd is called, sets the title text view's
 * gravity to Gravity.END.
 */
package app.ui.adapter

import android.view.Gravity
import androidx.databinding.ViewDataBinding
import app.ui.base.BaseViewHolder
import app.ui.binding.ItemCategoryBinding

class CategoryViewHolder(
    dataBinding: ViewDataBinding
) : BaseViewHolder(dataBinding) {

    override fun alignTitleEnd() {
        (dataBinding as ItemCategoryBinding).tvTitle.gravity = Gravity.END
    }
}
