/*
 * Abstract base holding the views of a home screen section: the title, the see-more button and the
 * horizontal list.
 */
package app.ui.binding;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;

import com.balysv.materialripple.MaterialRippleLayout;
import com.brivetor.gnullatu.player.libs.view.AppRecyclerView;

public abstract class HomeSectionBinding extends ViewDataBinding {

    // Views
    public final AppCompatTextView btnSeeMore;
    public final AppRecyclerView horizontalRecyclerView;
    public final AppCompatTextView titleView;

    /**
     * Parameters come in the order see-more button, list, see-more ripple layout, then title; the
     * subclass passes slots 3, 4, 2 and 1 in that order.
     */
    public HomeSectionBinding(Object dataBindingComponent, View root, int localFieldCount,
                                 AppCompatTextView seeMoreButton, AppRecyclerView recyclerView, MaterialRippleLayout layoutSeeMore,
                                 AppCompatTextView titleView) {
        super(dataBindingComponent, root, localFieldCount);

        this.btnSeeMore = seeMoreButton;
        this.horizontalRecyclerView = recyclerView;
        this.titleView = titleView;
    }
}
