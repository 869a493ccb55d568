/*
 * Binds a toolbar that has a filter area by passing five mapped views to ToolbarBinding and
 * tagging the root. With no variables, every binding hook does nothing.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.SearchView;
import androidx.databinding.DataBindingComponent;

public class ItemActionBarWithFilterBinding extends ToolbarBinding {

    public ItemActionBarWithFilterBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, null, null));
    }

    private ItemActionBarWithFilterBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots 1 to 5 go in ToolbarBinding's parameter order: back button, title, search view,
        // filter container and filter button. Slot 0 of the six-slot array is not read.
        super(bindingComponent, root, 0, (AppCompatTextView) bindings[1], (AppCompatTextView) bindings[2],
                (SearchView) bindings[3], (FrameLayout) bindings[4], (AppCompatTextView) bindings[5]);
        setRootTag(root);
    }

    @Override public void invalidateAll() { }
    @Override public boolean hasPendingBindings() { return false; }
    @Override protected void executeBindings() { }
    @Override protected boolean onFieldChange(int localFieldId, Object object, int fieldId) { return false; }
    @Override public boolean setVariable(int variableId, Object variable) { return false; }
}
