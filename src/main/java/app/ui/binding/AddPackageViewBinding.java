/*
 * Concrete binding for the add-package layout. It maps the inflated tree into a five-slot array,
 * casts the slots for the base class and nests the included action bar binding. It has no
 * variables of its own, so its dirty flags only show that a rebind is pending, and each rebind
 * just forwards to the action bar.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.brivetor.gnullatu.player.R;

public class AddPackageViewBinding extends AddPackageBinding {

    // Views
    public final RelativeLayout rootLayout;

    public static final ViewDataBinding.IncludedLayouts sIncludes;
    public static final SparseIntArray sViewsWithIds;

    static {
        ViewDataBinding.IncludedLayouts includes;
        // Five slots: slot 0 is the root, slot 1 the included action bar, and slots 2 to 4 the
        // views found by id. The include tagged item_action_bar_with_back inside slot 0 is bound
        // as its own binding into slot 1.
        includes = new ViewDataBinding.IncludedLayouts(5);
        sIncludes = includes;

        // included layouts
        includes.setIncludes(
                0,
                new String[]{"item_action_bar_with_back"},
                new int[]{1},
                new int[]{R.layout.item_action_bar_with_back});

        // ids with views
        SparseIntArray sViewsWithIds1;
        sViewsWithIds1 = new SparseIntArray();
        sViewsWithIds1.put(R.id.edUri, 2);
        sViewsWithIds1.put(R.id.edName, 3);
        sViewsWithIds1.put(R.id.btn_add_package, 4);

        sViewsWithIds = sViewsWithIds1;
    }

    public AddPackageViewBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(
                bindingComponent,
                root,
                5,
                sIncludes,
                sViewsWithIds));
    }

    public AddPackageViewBinding(DataBindingComponent bindingComponent,
                           View root,
                           Object[] bindings) {
        // One observable field slot is reserved, although onFieldChange always returns false. Slot
        // 4 is the add button, slot 3 the name input and slot 2 the URI input, matching the id map
        // above.
        super(bindingComponent, root, 1,
                (LinearLayout) bindings[4],
                (AppCompatEditText) bindings[3],
                (AppCompatEditText) bindings[2],
                (ActionBarBinding) bindings[1]);

        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);

        setContainedBinding(this.actionBar);
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Starts with all bits set and is then replaced by 2 when the constructor calls invalidateAll;
     * any nonzero value means a rebind is pending.
     */
    public long mDirtyFlags = -1L;

    @Override
    public void invalidateAll() {
        synchronized(this) {
            this.mDirtyFlags = 2;
        }
        actionBar.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0L) {
                return true;
            }
        }
        if (actionBar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0L;
        }
        // The flags are cleared without being read because no view here depends on a variable;
        // only the action bar's own pending bindings run.
        executeBindingsOn(actionBar);
    }

    @Override protected boolean onFieldChange(int localFieldId, Object object, int fieldId) { return false; }
    @Override public boolean setVariable(int variableId, Object variable) { return false; }
}
