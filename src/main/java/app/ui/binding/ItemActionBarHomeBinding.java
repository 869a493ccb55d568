/*
 * Binds the home toolbar: a menu button in its frame, a search view, and an add button in its
 * ripple frame. FragmentHomeBinding reaches it as toolbarHome.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.SearchView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class ItemActionBarHomeBinding extends ViewDataBinding {

    // Views
    public final FrameLayout layoutMenu;
    public final AppCompatTextView btnMenu;
    public final SearchView searchView;
    public final FrameLayout layoutRippleAdd;
    public final AppCompatTextView btnAdd;

    /**
     * Has no inflate method of its own; FragmentHomeBinding gets it from the include in its slot
     * 2.
     */
    public ItemActionBarHomeBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // There are six slots: the root at 0 and the five views at 1 to 5, with no includes.
        Object[] bindings = mapBindings(bindingComponent, root, 6, null, null);
        layoutMenu = (FrameLayout) bindings[1];
        btnMenu = (AppCompatTextView) bindings[2];
        searchView = (SearchView) bindings[3];
        layoutRippleAdd = (FrameLayout) bindings[4];
        btnAdd = (AppCompatTextView) bindings[5];
        setRootTag(root);
    }

    /**
     * With no variables, rebinding does nothing.
     */
    @Override public void invalidateAll() { }
    @Override public boolean hasPendingBindings() { return false; }
    @Override protected void executeBindings() { }
    @Override protected boolean onFieldChange(int localFieldId, Object object, int fieldId) { return false; }
    @Override public boolean setVariable(int variableId, Object variable) { return false; }
}
