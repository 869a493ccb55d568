/*
 * Binds package models into item_package rows. Each row receives the model and two handlers from
 * the base adapter: listener and actionListener. Of the adapters here, only this one passes
 * actionListener.
 */
package app.ui.adapter

import android.content.Context
import android.view.ViewGroup
import androidx.databinding.ViewDataBinding
import app.ui.base.BaseViewHolder
import app.ui.base.ItemAdapter
import app.ui.binding.PackageItemBinding as ItemPackageBinding
import com.app.data.model.PackageModel
import com.brivetor.gnullatu.player.R

class PackageAdapter(
    context: Context,
    list: ArrayList<PackageModel>
) : ItemAdapter<PackageModel>(context, list) {

    override fun getLayoutResId(position: Int): Int {
        return R.layout.item_package
    }

    override fun createViewHolder(
        parent: ViewGroup,
        viewType: Int,
        dataBinding: ViewDataBinding
    ): BaseViewHolder {
        // One holder type serves all positions, because getLayoutResId always returns
        // item_package.
        return PackageViewHolder(dataBinding)
    }

    override fun bindViewHolder(holder: BaseViewHolder, position: Int) {
        val model = listModels!![position]
        (holder.dataBinding as ItemPackageBinding).setPackage(model)
        (holder.dataBinding as ItemPackageBinding).setListener(listener)
        (holder.dataBinding as ItemPackageBinding).setActionListener(actionListener)
    }
}
