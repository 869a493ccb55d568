/*
 * Concrete binding for the child video tab. It maps the inflated tree into thirteen slots, casts
 * each slot to its view type for the base class and nests the empty-state binding. There are no
 * variables, so a rebind only clears its flags and runs the empty-state binding's pending work.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.chip.ChipGroup;
import com.brivetor.gnullatu.player.R;
import com.brivetor.gnullatu.player.libs.view.CircularProgressBar;

public class ChildTabVideosViewBinding extends ChildTabVideosBinding {

    // Views
    public final RelativeLayout rootLayout;

    public static final ViewDataBinding.IncludedLayouts sIncludes;
    public static final SparseIntArray sViewsWithIds;

    static {
        ViewDataBinding.IncludedLayouts includes;
        // Thirteen slots: slot 0 is the root, slot 1 the included empty-state binding, and slots 2
        // to 12 the views in the id map. The count must exceed the highest index used.
        includes = new ViewDataBinding.IncludedLayouts(13);
        sIncludes = includes;

        // included layouts
        includes.setIncludes(
                0,
                new String[]{"item_empty_states"},
                new int[]{1},
                new int[]{R.layout.item_empty_states});

        // ids with views
        SparseIntArray sViewsWithIds1;
        // Each id gets a fixed slot that the constructor reads back; for example, progressbar is
        // slot 10 and is cast to CircularProgressBar.
        sViewsWithIds1 = new SparseIntArray();
        sViewsWithIds1.put(R.id.layout_total_cats, 2);
        sViewsWithIds1.put(R.id.chip_group_genre, 3);
        sViewsWithIds1.put(R.id.refresh_layout, 4);
        sViewsWithIds1.put(R.id.scroll_view, 5);
        sViewsWithIds1.put(R.id.layout_editor_choice, 6);
        sViewsWithIds1.put(R.id.view_pager_editor, 7);
        sViewsWithIds1.put(R.id.layout_page, 8);
        sViewsWithIds1.put(R.id.layout_content, 9);
        sViewsWithIds1.put(R.id.progressbar, 10);
        sViewsWithIds1.put(R.id.layout_child_container, 11);
        sViewsWithIds1.put(R.id.img_touch_child, 12);

        sViewsWithIds = sViewsWithIds1;
    }

    public ChildTabVideosViewBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(
                bindingComponent,
                root,
                13,
                sIncludes,
                sViewsWithIds));
    }

    public ChildTabVideosViewBinding(DataBindingComponent bindingComponent,
                               View root,
                               Object[] bindings) {
        // Arguments follow the base constructor's parameter order, not slot order: slot 3 comes
        // first, then slots 12, 11, 9, 6, 1, 8, 2, 10, 4, 5 and 7. If either side is reordered,
        // views land in the wrong fields or a cast fails.
        super(bindingComponent, root, 1,
                (ChipGroup) bindings[3],
                (AppCompatImageView) bindings[12],
                (FrameLayout) bindings[11],
                (LinearLayout) bindings[9],
                (ConstraintLayout) bindings[6],
                (EmptyStatesBinding) bindings[1],
                (LinearLayout) bindings[8],
                (HorizontalScrollView) bindings[2],
                (CircularProgressBar) bindings[10],
                (SwipeRefreshLayout) bindings[4],
                (NestedScrollView) bindings[5],
                (ViewPager2) bindings[7]);

        // Registers the empty-state binding as a child of this binding; the base constructor has
        // already stored it in layoutEmptyState.
        this.setContainedBinding(this.layoutEmptyState);
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);

        setRootTag(root);
        invalidateAll();
    }

    /**
     * All bits are set until the constructor's invalidateAll sets this to 2; only zero versus
     * nonzero matters here.
     */
    public long mDirtyFlags = -1L;

    @Override
    public void invalidateAll() {
        synchronized(this) {
            this.mDirtyFlags = 0x2L;
        }
        layoutEmptyState.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0L) {
                return true;
            }
        }
        // A pending rebind in the nested empty-state binding also counts as pending for this
        // binding.
        if (layoutEmptyState.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0L;
        }
        // Runs the empty-state binding's pending bindings right after this binding's flags are
        // cleared.
        executeBindingsOn(layoutEmptyState);
    }

    @Override protected boolean onFieldChange(int localFieldId, Object object, int fieldId) { return false; }
    @Override public boolean setVariable(int variableId, Object variable) { return false; }
}
