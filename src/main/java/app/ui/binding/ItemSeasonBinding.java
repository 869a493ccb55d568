/*
 * Shows a season's name and date string in two text views, and forwards root taps to a listener
 * along with the season set at that moment. setSeason marks the binding dirty and requests a
 * rebind. executeBindings then clears the flag and copies both fields.
 */
package app.ui.binding;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.app.data.model.NMSeasonModel;

import app.ui.base.listener.ItemClickListener;

public class ItemSeasonBinding extends ViewDataBinding {

    // Views
    public final AppCompatTextView tvTitle;
    public final AppCompatTextView tvSubInfo;

    // Variables
    public NMSeasonModel season;
    public ItemClickListener listener;
    private boolean dirty = true;

    public ItemSeasonBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Slots 1 and 2 of the three-slot array hold the title and sub-info views. Slot 0 is not
        // read.
        Object[] bindings = mapBindings(bindingComponent, root, 3, null, null);
        tvTitle = (AppCompatTextView) bindings[1];
        tvSubInfo = (AppCompatTextView) bindings[2];
        root.setOnClickListener(v -> { if (listener != null) listener.onItemClick(season); });
        setRootTag(root);
    }

    public void setSeason(NMSeasonModel season) { this.season = season; invalidateAll(); }
    public void setListener(ItemClickListener listener) { this.listener = listener; }

    @Override public void invalidateAll() { dirty = true; requestRebind(); }
    @Override public boolean hasPendingBindings() { return dirty; }
    @Override protected void executeBindings() {
        dirty = false;
        // With no season, both views get null text, so a reused row shows nothing from its
        // previous season.
        tvTitle.setText(season == null ? null : season.getName());
        tvSubInfo.setText(season == null ? null : season.getStrDate());
    }
    @Override protected boolean onFieldChange(int localFieldId, Object object, int fieldId) { return false; }
    @Override public boolean setVariable(int variableId, Object variable) { return false; }
}
