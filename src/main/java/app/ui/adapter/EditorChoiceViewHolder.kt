/*
 * Adds no behaviour to BaseViewHolder; it only gives its rows a distinct holder type.
 */
package app.ui.adapter

import androidx.databinding.ViewDataBinding
import app.ui.base.BaseViewHolder

class EditorChoiceViewHolder(dataBinding: ViewDataBinding) : BaseViewHolder(dataBinding)
