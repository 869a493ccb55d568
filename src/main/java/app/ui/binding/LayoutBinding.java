/*
 * Abstract base holding four container views for a screen: a touch overlay, an ad container, a
 * content container and the root frame. It answers no field changes and accepts no variables, and
 * it leaves invalidation and binding to subclasses.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.ViewDataBinding;

public abstract class LayoutBinding extends ViewDataBinding {

    // Views
    public final AppCompatImageView touchOverlay;
    public final RelativeLayout adContainer;
    public final FrameLayout layoutContainer;
    public final FrameLayout layoutRoot;

    public LayoutBinding(Object dataBindingComponent, View root, int localFieldCount, AppCompatImageView touchOverlay,
                         RelativeLayout adContainer, FrameLayout layoutContainer, FrameLayout layoutRoot) {
        super(dataBindingComponent, root, localFieldCount);
        this.touchOverlay = touchOverlay;
        this.adContainer = adContainer;
        this.layoutContainer = layoutContainer;
        this.layoutRoot = layoutRoot;
    }

    /**
     * Both methods return false, so no observed field triggers a rebind and every variable id is
     * rejected.
     */
    @Override protected boolean onFieldChange(int localFieldId, Object object, int fieldId) { return false; }
    @Override public boolean setVariable(int variableId, Object variable) { return false; }
}
