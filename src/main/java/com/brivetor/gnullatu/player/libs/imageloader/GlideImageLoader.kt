/*
 * Loads an image URL into a view with the given bitmap transformation, showing the placeholder
 * resource while loading. Glide ties the request to the context's lifecycle.
 */
package com.brivetor.gnullatu.player.libs.imageloader

import android.content.Context
import android.graphics.Bitmap
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.Transformation

object GlideImageLoader {
    fun displayImage(context: Context, view: ImageView, url: String?, transformation: Transformation<Bitmap>, placeholder: Int) {
        Glide.with(context).load(url).transform(transformation).placeholder(placeholder).into(view)
    }
}
