/*
 * Concrete series row that maps four views, fills the title and date string from the series on
 * each rebind, and forwards root taps to the listener. setSeries is the only setter that requests
 * a rebind. setUrlHost and setListener only store values for later reads.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingComponent;

import com.app.data.model.NMSeriesModel;

import app.ui.base.listener.ItemClickListener;

public class ItemSeriesViewBinding extends ItemSeriesBinding {
    private boolean dirty = true;

    public ItemSeriesViewBinding(DataBindingComponent bindingComponent, View root) {
        // The mapped array goes through a private constructor because super must run first and
        // needs the views as arguments.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, null, null));
    }

    private ItemSeriesViewBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 0 is used here, cast to the LinearLayout stored as layoutRoot, and slots 1 to 3
        // follow the base constructor's order.
        super(bindingComponent, root, 0, (LinearLayout) bindings[0], (AppCompatImageView) bindings[1],
                (AppCompatTextView) bindings[2], (AppCompatTextView) bindings[3]);
        // listener and series are read at tap time, so setting them after construction still takes
        // effect.
        root.setOnClickListener(v -> { if (listener != null) listener.onItemClick(series); });
        setRootTag(root);
    }

    @Override public void setSeries(NMSeriesModel series) { this.series = series; invalidateAll(); }
    @Override public void setUrlHost(String urlHost) { this.urlHost = urlHost; }
    @Override public void setListener(ItemClickListener listener) { this.listener = listener; }

    @Override public void invalidateAll() { dirty = true; requestRebind(); }
    @Override public boolean hasPendingBindings() { return dirty; }
    @Override protected void executeBindings() {
        dirty = false;
        // A null series sets both texts to null.
        tvTitle.setText(series == null ? null : series.getName());
        tvSubInfo.setText(series == null ? null : series.getStrDate());
    }
    @Override protected boolean onFieldChange(int localFieldId, Object object, int fieldId) { return false; }
    @Override public boolean setVariable(int variableId, Object variable) { return false; }
}
