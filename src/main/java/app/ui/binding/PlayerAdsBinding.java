/*
 * Binding for the player ads layout. It maps the root and four id-located views into five slots
 * and passes four of them to LayoutBinding's constructor. It tracks no variables, so its dirty
 * flags only mark a pending rebind, which executeBindings clears.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.brivetor.gnullatu.player.R;

public class PlayerAdsBinding extends LayoutBinding {

    // Views
    public final RelativeLayout rootLayout;

    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    public static final SparseIntArray sViewsWithIds;

    static {
        // Slots 1 to 4 are the ids below and slot 0 holds the root view, which is why mapBindings
        // receives five.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.layout_root, 1);
        sViewsWithIds.put(R.id.layout_container, 2);
        sViewsWithIds.put(R.id.img_touch, 3);
        sViewsWithIds.put(R.id.layoutAds, 4);
    }

    public PlayerAdsBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(
                bindingComponent,
                root,
                5,
                sIncludes,
                sViewsWithIds));
    }

    public PlayerAdsBinding(DataBindingComponent bindingComponent,
                           View root,
                           Object[] bindings) {
        // Arguments go in the order img_touch (slot 3), layoutAds (slot 4), layout_container (slot
        // 2), layout_root (slot 1); LayoutBinding's constructor must take them in that order and
        // with those types.
        super(bindingComponent, root, 0,
                (AppCompatImageView) bindings[3],
                (RelativeLayout) bindings[4],
                (FrameLayout) bindings[2],
                (FrameLayout) bindings[1]);

        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);

        setRootTag(root);
        invalidateAll();
    }

    /**
     * All bits are set until the constructor's invalidateAll sets this to 1.
     */
    public long mDirtyFlags = -1L;

    @Override
    public void invalidateAll() {
        synchronized(this) {
            this.mDirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0L) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0L;
        }
    }
}
