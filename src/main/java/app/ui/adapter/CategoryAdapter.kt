/*
 * Binds category models into item_category rows and gives each model a colour from the
 * array_genres_colors palette. The palette is read once, when the adapter is built. bindViewHolder
 * picks a palette entry from the model id and stores it on the model, so later binds of the same
 * model reuse that colour.
 */
package app.ui.adapter

import android.content.Context
import android.view.ViewGroup
import androidx.databinding.ViewDataBinding
import app.ui.base.BaseViewHolder
import app.ui.base.ItemAdapter
import app.ui.binding.ItemCategoryBinding
import com.app.data.model.NMCategoryModel
import com.brivetor.gnullatu.player.R

class CategoryAdapter(
    context: Context,
    list: ArrayList<NMCategoryModel>
) : ItemAdapter<NMCategoryModel>(context, list) {

    private val genreColors: IntArray = context.resources.getIntArray(R.array.array_genres_colors)

    private val genreCount = genreColors.size

    override fun getLayoutResId(position: Int): Int {
        return R.layout.item_category
    }

    override fun createViewHolder(
        parent: ViewGroup,
        viewType: Int,
        dataBinding: ViewDataBinding
    ): BaseViewHolder {
        return CategoryViewHolder(dataBinding)
    }

    override fun bindViewHolder(holder: BaseViewHolder, position: Int) {
        val model = listModels!![position]
        // Assign a colour from the palette once, chosen by the category id
        if (model.genreColor == 0) {
            // The id is reduced modulo the palette size before it is narrowed to Int. For example,
            // id 19 with 8 colours gives index 3.
            val index = (model.id % genreCount).toInt()
            model.genreColor = genreColors[index]
        }
        (holder.dataBinding as ItemCategoryBinding).setCategory(model)
        (holder.dataBinding as ItemCategoryBinding).setListener(listener)
    }

}
