/*
 * Wraps a data binding as a RecyclerView row; both hooks are empty unless overridden.
 */
package app.ui.base

import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView

open class BaseViewHolder(val dataBinding: ViewDataBinding) : RecyclerView.ViewHolder(dataBinding.root) {
    open fun enableMarquee() {}

    open fun alignTitleEnd() {}
}
