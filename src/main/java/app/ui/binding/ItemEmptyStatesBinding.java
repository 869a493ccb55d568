/*
 * Binds an empty-state layout by passing its animation view and its text view to
 * EmptyStatesBinding and tagging the root. There are no variables, so nothing is ever pending.
 */
package app.ui.binding;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingComponent;

import com.airbnb.lottie.LottieAnimationView;

public class ItemEmptyStatesBinding extends EmptyStatesBinding {

    public ItemEmptyStatesBinding(DataBindingComponent bindingComponent, View root) {
        // Only slots 1 and 2 of the three-slot array are read. A view of another type in either
        // slot throws ClassCastException at construction.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, null, null));
    }

    private ItemEmptyStatesBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (LottieAnimationView) bindings[1], (AppCompatTextView) bindings[2]);
        setRootTag(root);
    }

    @Override public void invalidateAll() { }
    @Override public boolean hasPendingBindings() { return false; }
    @Override protected void executeBindings() { }
    @Override protected boolean onFieldChange(int localFieldId, Object object, int fieldId) { return false; }
    @Override public boolean setVariable(int variableId, Object variable) { return false; }
}
