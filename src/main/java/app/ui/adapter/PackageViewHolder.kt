/*
 * Holds an item_package binding and aligns its name text view to the end when alignTitleEnd is
 * called.
 */
package app.ui.adapter

import android.view.Gravity
import androidx.databinding.ViewDataBinding
import app.ui.base.BaseViewHolder
import app.ui.binding.PackageItemBinding as ItemPackageBinding

class PackageViewHolder(dataBinding: ViewDataBinding) : BaseViewHolder(dataBinding) {

    override fun alignTitleEnd() {
        (dataBinding as ItemPackageBinding).nameText.gravity = Gravity.END
    }
}
