/*
 * Binds a header layout with no bound views or variables. The constructor only tags the root, and
 * every binding hook does nothing.
 */
package app.ui.binding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class NavHeaderMainBinding extends ViewDataBinding {

    public NavHeaderMainBinding(DataBindingComponent bindingComponent, View root) {
        // No views are mapped, so the binding exposes only its root.
        super(bindingComponent, root, 0);
        setRootTag(root);
    }

    @Override public void invalidateAll() { }
    @Override public boolean hasPendingBindings() { return false; }
    @Override protected void executeBindings() { }
    @Override protected boolean onFieldChange(int localFieldId, Object object, int fieldId) { return false; }
    @Override public boolean setVariable(int variableId, Object variable) { return false; }
}
