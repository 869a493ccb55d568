/*
 * Binds video models for a list that can also host native ads. Each bound item gets a fallback
 * label and its model, layout type and host set on the ItemVideoBinding. It also gets a favorite
 * toggle and a cropped, rounded artwork image. The column width is handed to every
 * VideoViewHolder.
 */
package app.ui.adapter

import android.content.Context
import android.graphics.Bitmap
import android.view.View
import android.view.ViewGroup
import androidx.databinding.ViewDataBinding
import app.ui.base.BaseViewHolder
import app.ui.binding.ItemVideoBinding
import app.ui.listener.FavoriteListener
import app.util.DateFormatter
import com.app.data.model.NMVideoModel
import com.brivetor.gnullatu.player.R
import com.brivetor.gnullatu.player.libs.imageloader.GlideImageLoader
import java.util.ArrayList

/**
 * Adapter for video grid/list
 * */
class VideoAdapter(
    context: Context, items: ArrayList<NMVideoModel>, view: View? = null, val urlHost: String, val columnWidth: Int = 0
) : NativeAdAdapter<NMVideoModel>(context, items, view) {

    val cornerRadius: Int = context.resources.getDimensionPixelOffset(R.dimen.dialog_margin)

    /**
     * Crops first, then rounds the corners of the cropped bitmap using the dialog_margin size as
     * the radius.
     */
    val glideOptions = com.bumptech.glide.load.MultiTransformation<Bitmap>(com.bumptech.glide.load.resource.bitmap.CenterCrop(), jp.wasabeef.glide.transformations.RoundedCornersTransformation(cornerRadius, 0))

    override fun getLayoutResId(position: Int): Int {
        return R.layout.item_video
    }

    override fun createViewHolder(parent: ViewGroup, viewType: Int, binding: ViewDataBinding): BaseViewHolder {
        return VideoViewHolder(binding, columnWidth)
    }

    override fun getNativeAdLayoutId(): Int {
        return R.layout.item_grid_native_fb
    }

    override fun getNativeAdName(): String {
        return context.getString(R.string.fb_native)
    }

    override fun bindViewHolder(holder: BaseViewHolder, position: Int) {
        //Binding item data
        val item: NMVideoModel = listModels!![position]
        // An empty genres field is filled in on the model itself, so later binds skip this step.
        // It uses the creation date in "MMM dd, yyyy" form, or the unknown-title string when there
        // is no date.
        if (item.genres.isNullOrEmpty()) {
            item.genres = if (item.createdAt.isNullOrEmpty()) {
                context.getString(R.string.title_unknown)
            } else {
                DateFormatter.format(item.createdAt!!, "MMM dd, yyyy")
            }
        }

        //Bind item to layout
        val binding = holder.dataBinding as ItemVideoBinding
        binding.video = item
        binding.layoutType = layoutType
        binding.urlHost = urlHost

        // Toggle favorite state of the item
        binding.btnFavorite.setOnClickListener {
            // Passes the flipped flag without changing item.isFavorite here; nothing happens when
            // no listener is set.
            favoriteListener?.onFavoriteChanged(item, !item.isFavorite)
        }

        //Set media image
        val artWork = item.getArtWork(urlHost)
        GlideImageLoader.displayImage(
            context = context, view = binding.imgView, url = artWork, transformation = glideOptions, placeholder = R.drawable.ic_rect_video_default
        )

    }

}
