/*
 * Shows series models in item_series cells on top of the native-ad-aware base adapter. Ad cells
 * use the item_grid_native_fb layout and the name held in the fb_native string resource. Binding
 * first formats a missing display date once, then hands the model, host and listener to the
 * binding. It then loads the artwork through GlideImageLoader, using a center-crop and
 * rounded-corner transformation that is built once per adapter and shared by all cells.
 */
package app.ui.adapter

import android.content.Context
import android.graphics.Bitmap
import android.view.View
import android.view.ViewGroup
import androidx.databinding.ViewDataBinding
import app.ui.base.BaseViewHolder
import app.ui.binding.ItemSeriesBinding
import app.util.DateFormatter
import com.app.data.model.NMSeriesModel
import com.brivetor.gnullatu.player.R
import com.brivetor.gnullatu.player.libs.imageloader.GlideImageLoader
import com.bumptech.glide.load.MultiTransformation
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import jp.wasabeef.glide.transformations.RoundedCornersTransformation

/**
 * A series grid with native ads. columnWidth defaults to 0 and is passed unchanged to every
 * SeriesViewHolder.
 */
class SeriesAdapter(
    context: Context,
    list: ArrayList<NMSeriesModel>,
    view: View? = null,
    private val urlHost: String,
    private val columnWidth: Int = 0
) : NativeAdAdapter<NMSeriesModel>(context, list, view) {
    /**
     * The dialog_margin dimension is reused as the corner radius, in whole pixels from
     * getDimensionPixelOffset. The transformation below rounds the corners with a margin of zero.
     */
    private val cornerRadius = context.resources.getDimensionPixelOffset(R.dimen.dialog_margin)
    /**
     * CenterCrop runs first, so the corners are rounded on the cropped bitmap rather than on the
     * source image.
     */
    private val imageOptions = MultiTransformation<Bitmap>(
        CenterCrop(),
        RoundedCornersTransformation(cornerRadius, 0)
    )

    override fun getNativeAdLayoutId(): Int {
        return R.layout.item_grid_native_fb
    }

    override fun getNativeAdName(): String {
        return context.getString(R.string.fb_native)
    }

    override fun getLayoutResId(position: Int): Int {
        return R.layout.item_series
    }

    override fun createViewHolder(
        parent: ViewGroup,
        viewType: Int,
        dataBinding: ViewDataBinding
    ): BaseViewHolder {
        // Each holder receives the column width given to this adapter.
        return SeriesViewHolder(dataBinding, columnWidth)
    }

    override fun bindViewHolder(holder: BaseViewHolder, position: Int) {
        val model = listModels!![position]
        val createdDate = model.createdAt
        // Format the creation date only once, when no display date is set yet
        if (createdDate != null && model.strDate.isNullOrEmpty()) {
            model.strDate = DateFormatter.format(createdDate, "MMM dd, yyyy")
        }
        (holder.dataBinding as ItemSeriesBinding).setSeries(model)
        (holder.dataBinding as ItemSeriesBinding).setUrlHost(urlHost)
        (holder.dataBinding as ItemSeriesBinding).setListener(listener)
        // getArtWork receives urlHost to build the image address that is loaded into imgView.
        val videoImg = model.getArtWork(urlHost)
        GlideImageLoader.displayImage(
            context, (holder.dataBinding as ItemSeriesBinding).imgView, videoImg, imageOptions,
            placeholder = R.drawable.ic_rect_video_default
        )
    }

}
