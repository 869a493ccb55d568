/*
 * Concrete binding for a home section. It finds the title, the see-more views and the list by id,
 * places them in a five-slot array and passes them to the base class. It has no variables, so a
 * rebind only clears the dirty flags and changes no view.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.balysv.materialripple.MaterialRippleLayout;
import com.brivetor.gnullatu.player.R;
import com.brivetor.gnullatu.player.libs.view.AppRecyclerView;

public class HomeSectionViewBinding extends HomeSectionBinding {

    // Views
    public final LinearLayout rootLayout;

    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    public static final SparseIntArray sViewsWithIds;

    static {
        // The ids take slots 1 to 4 and slot 0 holds the root, so mapBindings is called with five
        // slots.
        SparseIntArray sViewsWithIds1;
        sViewsWithIds1 = new SparseIntArray();
        sViewsWithIds1.put(R.id.tvTitleHeader, 1);
        sViewsWithIds1.put(R.id.layout_see_more, 2);
        sViewsWithIds1.put(R.id.btnSeeMore, 3);
        sViewsWithIds1.put(R.id.horizontalRecyclerView, 4);
        sViewsWithIds = sViewsWithIds1;
    }

    public HomeSectionViewBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(
                bindingComponent,
                root,
                5,
                sIncludes,
                sViewsWithIds));
    }

    public HomeSectionViewBinding(DataBindingComponent bindingComponent,
                               View root,
                               Object[] bindings) {
        // No observable fields are tracked. Each cast must match the layout; for example, a
        // btnSeeMore view that is not an AppCompatTextView fails here with ClassCastException.
        super(bindingComponent, root, 0,
                (AppCompatTextView) bindings[3],
                (AppRecyclerView) bindings[4],
                (MaterialRippleLayout) bindings[2],
                (AppCompatTextView) bindings[1]);

        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);

        setRootTag(root);
        invalidateAll();
    }

    /**
     * All bits are set until the constructor's invalidateAll sets this to 1; hasPendingBindings
     * reports true until executeBindings clears it.
     */
    public long mDirtyFlags = -1L;

    @Override
    public void invalidateAll() {
        synchronized(this) {
            this.mDirtyFlags = 0x1L;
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
        // Nothing depends on variables, so clearing the flags is the whole rebind.
        synchronized (this) {
            mDirtyFlags = 0L;
        }
    }

    @Override protected boolean onFieldChange(int localFieldId, Object object, int fieldId) { return false; }
    @Override public boolean setVariable(int variableId, Object variable) { return false; }
}
