/*
 * Shows one video's name in a row, stores a URL host alongside it, and passes root taps to a
 * listener along with the current video. Only setVideo schedules a rebind. The host and listener
 * setters just store their values.
 */
package app.ui.binding;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.app.data.model.NMVideoModel;

import app.ui.base.listener.ItemClickListener;

public class ItemEditorChoiceBinding extends ViewDataBinding {

    // Views
    public final AppCompatTextView tvTitle;

    // Variables
    public NMVideoModel video;
    public String urlHost;
    public ItemClickListener listener;
    private boolean dirty = true;

    public ItemEditorChoiceBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        tvTitle = (AppCompatTextView) mapBindings(bindingComponent, root, 2, null, null)[1];
        // Both listener and video are read at tap time, so a tap with no listener does nothing.
        root.setOnClickListener(v -> { if (listener != null) listener.onItemClick(video); });
        setRootTag(root);
    }

    public void setVideo(NMVideoModel video) { this.video = video; invalidateAll(); }
    public void setUrlHost(String urlHost) { this.urlHost = urlHost; }
    public void setListener(ItemClickListener listener) { this.listener = listener; }

    @Override public void invalidateAll() { dirty = true; requestRebind(); }
    @Override public boolean hasPendingBindings() { return dirty; }
    @Override protected void executeBindings() {
        // The flag is cleared before the views are written, so a setVideo call made after this
        // point marks the binding dirty again.
        dirty = false;
        // A null video clears the title instead of keeping the last one.
        tvTitle.setText(video == null ? null : video.getName());
    }
    @Override protected boolean onFieldChange(int localFieldId, Object object, int fieldId) { return false; }
    @Override public boolean setVariable(int variableId, Object variable) { return false; }
}
