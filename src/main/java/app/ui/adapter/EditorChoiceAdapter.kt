/*
 * Binds video models into item_editor_choice rows. Each row gets the model, the urlHost string
 * given to the constructor and the adapter's listener. Unlike the other adapters here, it accepts
 * a nullable list and a nullable host, and forwards both unchanged.
 */
package app.ui.adapter

import android.content.Context
import android.view.ViewGroup
import androidx.databinding.ViewDataBinding
import app.ui.base.BaseViewHolder
import app.ui.base.ItemAdapter
import app.ui.binding.ItemEditorChoiceBinding
import com.app.data.model.NMVideoModel
import com.brivetor.gnullatu.player.R

class EditorChoiceAdapter(
    context: Context,
    list: ArrayList<NMVideoModel>?,
    private val urlHost: String?
) : ItemAdapter<NMVideoModel>(context, list) {

    override fun getLayoutResId(position: Int): Int {
        return R.layout.item_editor_choice
    }

    override fun createViewHolder(
        parent: ViewGroup,
        viewType: Int,
        dataBinding: ViewDataBinding
    ): BaseViewHolder {
        // Every view type gets the same holder class, because getLayoutResId returns one layout
        // for all positions.
        return EditorChoiceViewHolder(dataBinding)
    }

    override fun bindViewHolder(holder: BaseViewHolder, position: Int) {
        val model = listModels!![position]
        (holder.dataBinding as ItemEditorChoiceBinding).setVideo(model)
        (holder.dataBinding as ItemEditorChoiceBinding).setUrlHost(urlHost)
        (holder.dataBinding as ItemEditorChoiceBinding).setListener(listener)
    }
}
