/*
 * Shows the details of one video, read back from the saved bundle under "model". initViews first
 * casts the host activity to MainActivity and builds DetailVideoVM, whose video updates are passed
 * on to notifyVideoUpdated. Only when a video is present does it fill the data binding and then
 * wire the play, back and like controls, the native ad, the header image and the genre chips. The
 * ad is released in onDestroyView.
 */
package app.ui.home.videos

import android.os.Bundle
import android.text.TextUtils
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import app.ads.NativeAdLoader
import app.listing.fragment.BaseListFragment
import com.brivetor.gnullatu.player.base.util.NetworkUtil
import app.ui.binding.FragmentDetailVideoBinding
import app.viewmodel.DetailVideoVM
import com.app.data.model.NMVideoModel
import com.facebook.ads.NativeAd
import com.facebook.ads.NativeAdLayout
import com.google.android.material.chip.Chip
import com.google.android.material.chip.ChipGroup
import com.brivetor.gnullatu.player.R
import com.brivetor.gnullatu.player.libs.imageloader.GlideImageLoader
import com.brivetor.gnullatu.player.ui.main.MainActivity
import com.like.LikeButton
import com.like.OnLikeListener

class VideoDetailFragment : BaseListFragment<FragmentDetailVideoBinding>(), View.OnClickListener {
    /**
     * While this is null, initViews binds nothing and registers no listeners, so the !! uses in
     * the click handlers are only reached with a video set.
     */
    private var videoModel: NMVideoModel? = null
    lateinit var viewModel: DetailVideoVM

    /**
     * Assigned in initViews, and reading it before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var context: MainActivity
    private var nativeAd: NativeAd? = null

    override fun onDestroyView() {
        super.onDestroyView()
        // The ad is unregistered from its views before it is destroyed, and any exception is
        // printed instead of thrown. nativeAd stays null when the device was offline.
        try {
            if (nativeAd != null) {
                nativeAd!!.unregisterView()
            }
            if (nativeAd != null) {
                nativeAd!!.destroy()
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.btn_back -> handleBack(context)

            // Safe to force-unwrap because bindViews, which registers this listener, only runs
            // when videoModel is non-null.
            R.id.layout_click_play -> context.showLanguageChooser(videoModel!!)

            R.id.btn_share -> videoModel?.let { context.shareEntity(it) }
        }
    }

    /**
     * Builds a plain, non-checkable chip with inactive colours, takes its sizes from dimension
     * resources as pixel offsets, and appends it to chipGroup at wrap-content size.
     */
    private fun addGenreChip(genre: String) {
        //Dynamic Add Tags
        val chip = Chip(context).apply {
            isCloseIconVisible = false
            isCheckedIconVisible = false
            isChipIconVisible = false
            setEnsureMinTouchTargetSize(false)
            isCheckable = false

            text = genre
            // Qualified so it names the fragment's MainActivity field rather than the chip's own
            // context property inside apply.
            chipStrokeWidth = this@VideoDetailFragment.context.resources.getDimensionPixelOffset(R.dimen.divider).toFloat()
            typeface = ResourcesCompat.getFont(this@VideoDetailFragment.context, R.font.ft_app_medium)
            setTextSize(
                TypedValue.COMPLEX_UNIT_PX,
                this@VideoDetailFragment.context.resources.getDimensionPixelOffset(R.dimen.text_size_body).toFloat()
            )

            chipStartPadding = this@VideoDetailFragment.context.resources.getDimensionPixelOffset(R.dimen.dialog_margin).toFloat()
            chipEndPadding = this@VideoDetailFragment.context.resources.getDimensionPixelOffset(R.dimen.dialog_margin).toFloat()

            setTextColor(ContextCompat.getColor(this@VideoDetailFragment.context, R.color.chip_color_text_inactive))
            chipBackgroundColor = ContextCompat.getColorStateList(this@VideoDetailFragment.context, R.color.chip_color_bg_inactive)
            chipStrokeColor = ContextCompat.getColorStateList(this@VideoDetailFragment.context, R.color.chip_color_text_inactive)
        }
        val params = ChipGroup.LayoutParams(
            ChipGroup.LayoutParams.WRAP_CONTENT,
            ChipGroup.LayoutParams.WRAP_CONTENT
        )
        binding.chipGroup.addView(chip, params)
    }

    override fun createBinding(inflater: LayoutInflater, parent: ViewGroup?): FragmentDetailVideoBinding {
        return FragmentDetailVideoBinding.inflate(inflater)
    }

    override fun initViews() {
        // Throws ClassCastException under any other activity, and must come before initViewModel,
        // which needs its view model factory.
        context = activity as MainActivity

        initViewModel()
        if (videoModel != null) {
            attachData()
            bindViews()
        }
    }

    private fun initViewModel() {
        viewModel = ViewModelProvider(this, context.getViewModelFactory()).get(DetailVideoVM::class.java)

        // A null entity throws at the force-unwrap.
        viewModel.getVideoLiveData().observe(this, Observer { entity ->
            context.notifyVideoUpdated(entity!!)
        })
    }

    private fun loadNativeAd(
        layoutRootNativeAds: RelativeLayout,
        layoutNativeAds: NativeAdLayout,
        titleAds: AppCompatTextView
    ): NativeAd? {

        // When offline, the ad container is hidden and null is returned, so onDestroyView has
        // nothing to release.
        if(!NetworkUtil.isConnected(context)) {
            layoutRootNativeAds.visibility = View.GONE
            return null
        }
        return NativeAdLoader.loadNativeAd(
            context,
            R.layout.list_native_ad_fb_layout,
            context.getString(R.string.fb_native), layoutNativeAds, titleAds
        )
    }

    private fun attachData() {
        binding.video = videoModel
        binding.owner = this
        // Applies the bound video immediately rather than on the next frame, so the views hold its
        // data before listeners and images are set up.
        binding.executePendingBindings()
    }

    private fun bindViews() {
        binding.actionBar.layoutClickPlay.setOnClickListener(this)
        binding.actionBar.btnBack.setOnClickListener(this)
        nativeAd = loadNativeAd(binding.layoutRootNativeAds, binding.layoutNativeAds, binding.titleAds)
        binding.actionBar.btnLike.setOnLikeListener(object : OnLikeListener {
            override fun liked(likeButton: LikeButton) {
                // Both callbacks pass the same video with the new like state, true on like and
                // false on unlike.
                viewModel.updateLike(videoModel!!, true)
            }

            override fun unLiked(likeButton: LikeButton) {
                viewModel.updateLike(videoModel!!, false)
            }
        })
        loadHeaderImage()

        // For example, "Drama,Comedy" gives two chips. Parts are not trimmed, so "Drama, Comedy"
        // gives " Comedy". Null or empty genres give no chip.
        val genreString = videoModel?.genres ?: ""
        genreString.split(",").filter { it.isNotEmpty() }.forEach {
            addGenreChip(it)
        }
    }

    private fun loadHeaderImage() {
        // An image quality of 0 or less skips the header image entirely.
        if (context.getImageQuality() <= 0) return
        // Applied in order: center crop first, then the bg_mask_default mask over the cropped
        // bitmap.
        val options = com.bumptech.glide.load.MultiTransformation(com.bumptech.glide.load.resource.bitmap.CenterCrop(), jp.wasabeef.glide.transformations.MaskTransformation(R.drawable.bg_mask_default))
        val img = videoModel?.img ?: ""
        // Only values starting with "http", which includes "https", are loaded. Empty or other
        // paths leave the header untouched.
        if (TextUtils.isEmpty(img) || !img.startsWith("http")) return
        // The background is made transparent before loading, and the same drawable is the
        // placeholder while the image arrives.
        binding.imgHeaderBg.setBackgroundResource(R.drawable.bg_transparent)
        GlideImageLoader.displayImage(context, binding.imgHeaderBg, img, options, placeholder = R.drawable.bg_transparent)
    }

    override fun restoreState(savedInstance: Bundle) {
        super.restoreState(savedInstance)
        // Reads the key written by onSaveInstanceState and leaves videoModel null when it is
        // absent.
        videoModel = savedInstance.getParcelable("model")
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Skipped while videoModel is null, so a restore then finds no video and initViews binds
        // nothing.
        if (videoModel != null) outState.putParcelable("model", videoModel)
    }
}
