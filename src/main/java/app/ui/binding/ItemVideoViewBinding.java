/*
 * Concrete video row that maps five views and, on each rebind, writes the name, the genres and the
 * favorite state of the current video. Only setVideo requests a rebind. The layout type and URL
 * host are stored for the getters. No click handling is set up here.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingComponent;

import com.app.data.model.NMVideoModel;

public class ItemVideoViewBinding extends ItemVideoBinding {
    private boolean dirty = true;

    public ItemVideoViewBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, null, null));
    }

    private ItemVideoViewBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 0 becomes layoutRoot, and slots 1 to 4 follow the base order: image, favorite
        // button, title, sub-info.
        super(bindingComponent, root, 0, (LinearLayout) bindings[0], (AppCompatImageView) bindings[1],
                (AppCompatTextView) bindings[2], (AppCompatTextView) bindings[3], (AppCompatTextView) bindings[4]);
        setRootTag(root);
    }

    @Override public void setVideo(NMVideoModel video) { mVideo = video; invalidateAll(); }
    @Override public void setLayoutType(int layoutType) { mLayoutType = layoutType; }
    @Override public void setUrlHost(String urlHost) { mUrlHost = urlHost; }

    @Override public void invalidateAll() { dirty = true; requestRebind(); }
    @Override public boolean hasPendingBindings() { return dirty; }
    @Override protected void executeBindings() {
        dirty = false;
        tvTitle.setText(mVideo == null ? null : mVideo.getName());
        tvSubInfo.setText(mVideo == null ? null : mVideo.genres);
        // A null video counts as not favorite, so the button ends up deselected.
        btnFavorite.setSelected(mVideo != null && mVideo.isFavorite);
    }
    @Override protected boolean onFieldChange(int localFieldId, Object object, int fieldId) { return false; }
    @Override public boolean setVariable(int variableId, Object variable) { return false; }
}
