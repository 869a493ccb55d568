/*
 * Holds a row's ad container and title views; the !! makes construction throw if the inflated
 * layout lacks either id.
 */
package app.ui.adapter

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.brivetor.gnullatu.player.R

class NativeAdViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    val adContainer: ViewGroup = view.findViewById(R.id.layout_native_ads)!!
    val adView: View = view.findViewById(R.id.title_ads)!!
}
