/*
 * Shows one category as a title row with an optional background color, and reports taps on the
 * root to a listener. Setting the category marks the binding dirty and asks for a rebind, and
 * executeBindings later copies the model into the views.
 */
package app.ui.binding;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.app.data.model.NMCategoryModel;

import app.ui.base.listener.ItemClickListener;

public class ItemCategoryBinding extends ViewDataBinding {

    // Views
    public final AppCompatTextView tvTitle;

    // Variables
    public NMCategoryModel category;
    public ItemClickListener listener;
    private boolean dirty = true;

    public ItemCategoryBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        tvTitle = (AppCompatTextView) mapBindings(bindingComponent, root, 2, null, null)[1];
        // The lambda reads listener and category at tap time, so values set after construction
        // apply without registering again. A tap with no listener is ignored.
        root.setOnClickListener(v -> { if (listener != null) listener.onItemClick(category); });
        setRootTag(root);
    }

    public void setCategory(NMCategoryModel category) { this.category = category; invalidateAll(); }
    public void setListener(ItemClickListener listener) { this.listener = listener; }

    @Override public void invalidateAll() { dirty = true; requestRebind(); }
    @Override public boolean hasPendingBindings() { return dirty; }
    @Override protected void executeBindings() {
        dirty = false;
        // A null category returns early, and the title and background from the previous bind stay
        // in place.
        if (category == null) return;
        tvTitle.setText(category.getName());
        // A color of 0 skips the call, and the background stays as it was.
        if (category.genreColor != 0) getRoot().setBackgroundColor(category.genreColor);
    }
    @Override protected boolean onFieldChange(int localFieldId, Object object, int fieldId) { return false; }
    @Override public boolean setVariable(int variableId, Object variable) { return false; }
}
