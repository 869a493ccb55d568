/*
 * Concrete binding for the loading dialog. It maps the root, the progress bar and the message into
 * three slots and passes the latter two to the base class. With no variables, its dirty flags only
 * signal a pending rebind, and that rebind simply clears them.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.brivetor.gnullatu.player.R;
import com.brivetor.gnullatu.player.libs.view.CircularProgressBar;

public class LoadingDialogViewBinding extends LoadingDialogBinding {

    // Views
    public final RelativeLayout rootLayout;

    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    public static final SparseIntArray sViewsWithIds;

    static {
        // Slot 1 is the progress bar and slot 2 the message; slot 0 is the root, hence three slots
        // below.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.mDialogProgressBar, 1);
        sViewsWithIds.put(R.id.mTvMessage, 2);
    }

    public LoadingDialogViewBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(
                bindingComponent,
                root,
                3,
                sIncludes,
                sViewsWithIds));
    }

    public LoadingDialogViewBinding(DataBindingComponent bindingComponent,
                               View root,
                               Object[] bindings) {
        // No observable fields are tracked; slot 1 is cast to CircularProgressBar and slot 2 to
        // AppCompatTextView.
        super(bindingComponent, root, 0,
                (CircularProgressBar) bindings[1],
                (AppCompatTextView) bindings[2]);

        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);

        setRootTag(root);
        invalidateAll();
    }

    /**
     * Starts with all bits set and becomes 1 when the constructor calls invalidateAll.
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
        // No view depends on a variable, so only the flags are reset.
        synchronized(this) {
            mDirtyFlags = 0L;
        }
    }

    @Override protected boolean onFieldChange(int localFieldId, Object object, int fieldId) { return false; }
    @Override public boolean setVariable(int variableId, Object variable) { return false; }
}
