/*
 * Binds the detail screen's action bar row, with back, like and play controls;
 * FragmentDetailVideoBinding sets the like state through btnLike.
 */
package app.ui.binding;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.like.LikeButton;

public class ItemActionBarDetailVideoBinding extends ViewDataBinding {

    // Views
    public final AppCompatTextView btnBack;
    public final LikeButton btnLike;
    public final AppCompatTextView layoutClickPlay;

    /**
     * Has no inflate method of its own; FragmentDetailVideoBinding gets it as the include binding
     * in its slot 1.
     */
    public ItemActionBarDetailVideoBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // There are four slots, the root first and then the three views; there are no includes.
        Object[] bindings = mapBindings(bindingComponent, root, 4, null, null);
        btnBack = (AppCompatTextView) bindings[1];
        btnLike = (LikeButton) bindings[2];
        layoutClickPlay = (AppCompatTextView) bindings[3];
        setRootTag(root);
    }

    /**
     * With no variables, these methods stay empty.
     */
    @Override public void invalidateAll() { }
    @Override public boolean hasPendingBindings() { return false; }
    @Override protected void executeBindings() { }
    @Override protected boolean onFieldChange(int localFieldId, Object object, int fieldId) { return false; }
    @Override public boolean setVariable(int variableId, Object variable) { return false; }
}
