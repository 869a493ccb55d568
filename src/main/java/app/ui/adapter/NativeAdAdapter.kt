/*
 * Base adapter for lists that mix content rows with native ad rows, where each model marks an ad
 * row through isNativeAds. getItemViewType reports -1, -2 or -3 for header, footer and ad rows,
 * and onCreateViewHolder inflates item_native_ads for -3. onBindViewHolder fills ad holders first
 * and then hands every holder to the base adapter. Each model keeps its loaded ad and ad view, so
 * a row that scrolls back into view reuses them instead of loading again. Subclasses supply the ad
 * layout and the ad name.
 */
package app.ui.adapter

import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.ads.NativeAdLoader
import app.ui.base.ItemAdapter
import com.app.data.model.BaseNativeModel
import com.brivetor.gnullatu.player.R

abstract class NativeAdAdapter<T : BaseNativeModel>(
    context: Context,
    list: ArrayList<T>,
    view: View?
) : ItemAdapter<T>(
    context, list, view
) {

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is NativeAdViewHolder) {
            // With a header, adapter position 1 maps to list index 0, which is why one is
            // subtracted.
            bindNativeAd(listModels!![if (hasHeader()) position - 1 else position], holder)
        }
        super.onBindViewHolder(holder, position)
    }

    fun bindNativeAd(model: T, holder: NativeAdViewHolder) {
        holder.adContainer.removeAllViews()
        var ad = model.getNativeAd()
        if (ad == null) {
            // The loader's callback stores the inflated ad view on the model. Until that callback
            // runs, getNativeAdsView may still return null, and nothing is added to the container
            // below.
            ad = NativeAdLoader.loadNativeAd(
                context, getNativeAdLayoutId(), getNativeAdName(), holder.adContainer, holder.adView
            ) {
                model.setNativeAdsView(it)
            }
            model.setNativeAd(ad)
        }
        try {
            val view = model.getNativeAdsView()
            // Detach the ad view from a previously bound holder before reusing it
            if (view != null && view.parent != null) {
                (view.parent as ViewGroup).removeAllViews()
            }
            if (view != null) {
                holder.adView.visibility = View.GONE
                holder.adContainer.addView(view)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    abstract fun getNativeAdLayoutId(): Int
    abstract fun getNativeAdName(): String

    override fun getItemViewType(position: Int): Int {
        // -1: header, -2: footer, -3: native ad
        if (hasHeader() && position == 0) return -1
        if (hasFooter() && position == itemCount - 1) return -2

        var model: BaseNativeModel? = null
        if (position > 0 && hasHeader()) {
            model = listModels?.get(position - 1)
        } else if (!hasHeader()) {
            model = listModels?.get(position)
        }
        return if (model?.isNativeAds == true) -3 else super.getItemViewType(
            position
        )
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == -3) {
            val view = layoutInflater.inflate(R.layout.item_native_ads, parent, false)
            NativeAdViewHolder(view)
        } else {
            super.onCreateViewHolder(parent, viewType)
        }
    }
}
